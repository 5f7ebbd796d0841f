/*
 * Declares an ARouter provider contract that joins a meeting channel, given an Activity.
 */
package com.dravator.basic.common.service;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AliRtcService extends IProvider {

    void joinMeeting(Activity activity,String channelId);
}
