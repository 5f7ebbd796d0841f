/*
 * Shares through the DingTalk app package with AppShare's send intent; the DingTalk SDK answers
 * whether the app is installed.
 */
package com.zenbefen.android.factory.utils.share;

import android.app.Activity;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.zenbefen.android.factory.variable.Variable;

/** Share to DingTalk. */
public class DingTalk extends AppShare {
    private final boolean checkSignature;

    public DingTalk(Activity activity, boolean checkSignature) {
        super(activity, "com.alibaba.android.rimet");
        this.checkSignature = checkSignature;
    }

    @Override
    public String getName() {
        return "钉钉";
    }

    @Override
    public boolean isAvailable() {
        // A new SDK api object is built on every check, from Variable.DINGTALK_APP_ID and the
        // checkSignature flag given to the constructor.
        return DDShareApiFactory.createDDShareApi(activity, Variable.DINGTALK_APP_ID, checkSignature).isDDAppInstalled();
    }
}
