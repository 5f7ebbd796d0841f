/*
 * Receives the result of a DingTalk share. onCreate builds the share API with the app's DingTalk
 * id and hands it the launching intent, which the SDK dispatches to onReq or onResp on this
 * activity. onResp turns the error code into a toast, posts a share event to the app's event bus
 * only on success, and then closes the screen.
 */
package com.evterio.maanshan.ddshare;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDAPIEventHandler;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.BaseReq;
import com.android.dingtalk.share.ddsharemodule.message.BaseResp;
import com.evterio.maanshan.R;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

public class DDShareActivity extends Activity implements IDDAPIEventHandler {

    private IDDShareApi api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while creating the API or handling the intent is only printed, and finish is
        // reached only from onResp.
        try {
            api = DDShareApiFactory.createDDShareApi(this, Variable.DINGTALK_APP_ID, false);
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errMsg;
        // 0 is success and -2 is a user cancel; every other code falls to the generic error
        // message.
        switch (baseResp.mErrCode) {
            // success
            case 0:
                errMsg = R.string.share_success;
                EventBean event = new EventBean("dingtalk", "dingtalk_share_action", baseResp.mErrCode);
                EventUtil.getInstance().post(event);
                break;

            // cancelled by user
            case -2:
                errMsg = R.string.share_cancle;
                break;

            default:
                errMsg = R.string.share_error;
                break;
        }

        // Every branch above assigns a non-zero string resource id, so a toast is shown for each
        // response.
        if (errMsg != 0) {
            CustomToast.showToast(DDShareActivity.this, errMsg, Toast.LENGTH_SHORT);
        }

        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }
}
