package com.zenbefen.android.library.baidumap.bean;

import com.baidu.location.BDLocation;

/** Part of the Baidu map stand-in (the SDK is not served): the answer of a location request. */
public interface CurrentLocationListener {

    void onReceiveLocationSuccess(BDLocation location);

    void onReceiveLocationFail();
}
