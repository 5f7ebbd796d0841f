/*
 * Turns a JSON string of live-push settings into a LivePushSettingBean and opens the live-push
 * activity by route, handing the bean over as a parcelable extra; the class itself is registered
 * as a routed service.
 */
package com.dravator.push.service

import android.content.Context
import android.os.Bundle
import app.scan.NavigationHelper
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dravator.basic.common.service.AliLivePushService
import com.dravator.basic.dao.model.response.allivepush.LivePushSettingBean

@Route(path = "/al_live_push/service/AliLivePushServiceImp")
class AliLivePushServiceImp : AliLivePushService {

    override fun init(context: Context?) {

    }

    override fun openLivePushActivity(pushParam: String?) {
        try {
            // A null string opens nothing, and any exception here, such as malformed JSON, is
            // caught below and only printed, so no screen opens.
            pushParam?.apply {
                val settingBean = Gson().fromJson<LivePushSettingBean>(pushParam, object : TypeToken<LivePushSettingBean>() {}.type)
                val bundle = Bundle()
                bundle.putParcelable("ALI_LIVE_PUSH_SETTING", settingBean)
                NavigationHelper.navigate("/al_live_push/activity/AliLivePushActivity", bundle)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
