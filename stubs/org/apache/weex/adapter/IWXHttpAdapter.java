package org.apache.weex.adapter;

import org.apache.weex.common.WXRequest;
import org.apache.weex.common.WXResponse;

/** Stand-in for Apache Weex (not served): the app's HTTP transport for a page's fetch. */
public interface IWXHttpAdapter {
    void sendRequest(WXRequest request, OnHttpListener listener);

    interface OnHttpListener {
        void onHttpFinish(WXResponse response);
    }
}
