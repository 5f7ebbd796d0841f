/*
 * Provides the TtsService registered under route "/tts/TtsService" for lookup through ARouter.
 */
package net.dravator.tts

import android.content.Context

import com.alibaba.android.arouter.facade.annotation.Route
import com.dravator.basic.common.service.TtsService

@Route(path = "/tts/TtsService")
class TtsServiceImpl : TtsService {

    override fun init(context: Context?) {
    }
}
