/*
 * Entry point for WeChat SDK callbacks: onCreate and onNewIntent hand each incoming intent to the
 * IWXAPI, which calls back onReq or onResp here. onResp sorts a response by error code and type
 * into a login code event sent through LoginUtil, a share success event, a failure event with a
 * toast, or a mini program event carrying extMsg, then finishes. isSend is set and cleared within
 * a single onResp call, only to keep a successful share off the failure path.
 */
package com.evterio.maanshan.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evterio.maanshan.R;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity";
    // IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
    /**
     * Set only for a successful share inside onResp and reset before onResp returns, so it never
     * carries over to the next response.
     */
    private boolean isSend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //创建IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, Variable.WEIXIN_APP_ID, false);

        // 将该app注册到微信
        api.registerApp(Variable.WEIXIN_APP_ID);

        // handleIntent 返回 false 说明入参未被SDK处理，直接关闭当前界面
        try {
            // An intent the SDK does not recognise closes the screen at once; an exception is only
            // logged and leaves the screen open.
            if (!api.handleIntent(getIntent(), this)) {
                finish();
            }
        } catch (Exception e) {
            Log.e(TAG, "exception occurred when handleIntent in onCreate menthod");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent in step with the latest callback when this
        // activity is reused instead of recreated.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    /**
     * 发送到微信请求的响应结果
     */
    @Override
    public void onResp(BaseResp resp) {
        // 0 means no toast and no failure event; successful login and mini program responses leave
        // it at 0.
        int result = 0;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    String code = "";
                    SendAuth.Resp sr = (SendAuth.Resp) resp;
                    // An empty auth code posts nothing and result stays 0, so the screen just
                    // closes.
                    if (!TextUtils.isEmpty(sr.code)) {
                        code = sr.code;
                        EventBean eventBean = new EventBean("weixin", "weixin_entry_action", code);
                        LoginUtil.getInstance(WXEntryActivity.this).post(eventBean);
                    }
                } else if (!(resp instanceof WXLaunchMiniProgram.Resp)) {
                    // A successful response that is not an auth or mini program response is
                    // treated as a share.
                    // Setting isSend skips the fail branch below for this response.
                    isSend = true;
                    EventBean wxEvent = new EventBean("weixin", "weixin_share_action", resp.errCode);
                    EventUtil.getInstance().post(wxEvent);
                    result = R.string.errcode_success;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }

        // Example: a user cancel sets result to the cancel message with isSend false, so a fail
        // event carrying the cancel code is posted and the toast shown; a successful share has a
        // non-zero result but isSend true, so this block is skipped.
        if (result != 0 && !isSend) {
            EventBean wxEvent = new EventBean("weixin", "weixin_share_fail_action", resp.errCode);
            EventUtil.getInstance().post(wxEvent);
            CustomToast.showToast(WXEntryActivity.this, result, Toast.LENGTH_SHORT);
        }

        isSend = false;

        // 19: launch mini program response
        if (resp.getType() == 19) {
            // A successful mini program response skips the share branch above, so only this
            // event is posted for it.
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            // The type check ignores errCode, so a failed mini program response posts both the
            // failure event above and this event.
            String extMsg = launchMiniProgramResp.extMsg;
            EventBean eventBean = new EventBean("weixin", "weixin_launch_mini_program", extMsg);
            EventUtil.getInstance().post(eventBean);
            Log.i(TAG, "WXLaunchMiniProgram resp: " + extMsg);
        }
        
        // Every response closes the screen, whichever branch ran.
        finish();
    }
}
