/*
 * Builds the request for starting or stopping a live push from a LivePushSettingBean, wraps each
 * server call in queryFlow and turns the resulting flow into LiveData for the screen to observe.
 */
package com.dravator.push.viewmodel

import androidx.lifecycle.asLiveData
import com.dravator.basic.common.base.BaseResponse
import com.dravator.basic.dao.model.params.alilivepush.LiveStartParam
import com.dravator.basic.dao.model.response.allivepush.LivePushSettingBean
import com.dravator.basic.dao.model.response.allivepush.PushResponse
import com.dravator.push.base.AliLivePushViewModel

class LivePushViewModel : AliLivePushViewModel() {

    /**
     * 开始推流
     */
    fun startPush(settingBean: LivePushSettingBean) = queryFlow<PushResponse>(false) {
        val param = LiveStartParam().apply {
            id = settingBean.id
            liveStyle = settingBean.liveStyle
            liveType = settingBean.liveType
            pushUrl = settingBean.pushStreamUrl
            reporterId = settingBean.reporterId
            // The setting's resolution is sent in the showType field.
            showType = settingBean.resolution
        }
        startLivePush(param)
    }.asLiveData()

    /**
     * 停止推流
     */
    fun stopPush(settingBean: LivePushSettingBean) = queryFlow<BaseResponse>(false) {
        val param = LiveStartParam().apply {
            // Stopping names the push by recordId rather than the id used when starting, and sends
            // only that and liveType.
            id = settingBean.recordId
            liveType = settingBean.liveType
        }
        stopLivePush(param)
    }.asLiveData()
}
