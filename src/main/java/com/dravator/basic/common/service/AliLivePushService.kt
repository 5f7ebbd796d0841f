package com.dravator.basic.common.service

import com.alibaba.android.arouter.facade.template.IProvider

/** Opens the live push screen with the push settings given as JSON. */
interface AliLivePushService : IProvider {
    fun openLivePushActivity(pushParam: String?)
}
