/*
 * Registered at an ARouter path so callers can look the service up by it; init does no setup.
 */
package com.dravator.basic.subscribe.service

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.SubscribeModuleService

@Route(path = "/subscribe/mediaService")
class SubscribeServiceImp : SubscribeModuleService {

    override fun init(context: Context?) {
    }
}
