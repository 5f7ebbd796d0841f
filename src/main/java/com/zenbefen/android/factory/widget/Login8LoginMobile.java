/*
 * Runs the mobile verification-code login screen. init binds views into the inherited fields and
 * disables the verify button until a number is typed. getVerify validates the phone and, with no
 * account check, starts the countdown and requests a "login" SMS code. Login takes two steps:
 * btnClick first verifies the code with checkVerifyMobile, and only on success does login call
 * loginWithMobileVerify with the same number and code. Both steps report failure on the progress
 * button.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.circular.CircularProgressButton;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 手机登陆
 */

public class Login8LoginMobile extends Login8BaseWidget{
    private ImageView login_mobile_iv1;
    private ImageView login_mobile_iv2;
    private TextView login_mobile_to_account;
    public Login8LoginMobile(Context mContext, View rootView) {
        super(mContext, rootView);
    }

    @Override
    public void init() {
        animView = rootView.findViewById(R.id.login_mobile_anim_root);
        login_mobile_to_account = (TextView) rootView.findViewById(R.id.login_mobile_to_account);
        setTextColor(login_mobile_to_account);
        login_mobile_iv1 = (ImageView) rootView.findViewById(R.id.login_mobile_iv1);
        input1 = (EditText) rootView.findViewById(R.id.login_mobile_input1);
        login_mobile_iv2 = (ImageView) rootView.findViewById(R.id.login_mobile_iv2);
        input2 = (EditText) rootView.findViewById(R.id.login_mobile_input2);
        btn = (CircularProgressButton) rootView.findViewById(R.id.login_mobile_btn);
        setProgressButton(btn);
        input1Clear = (ImageView) rootView.findViewById(R.id.login_mobile_input1_clear);
        input2Clear = (ImageView) rootView.findViewById(R.id.login_mobile_input2_clear);
        verifyTv = (TextView) rootView.findViewById(R.id.login_mobile_input2_verify);
        // Disabled at start, and input1TextChanged enables it when the number field is non-empty.
        setEnableState(verifyTv,false);
    }

    @Override
    public void setListener() {
        super.setListener();
        login_mobile_to_account.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isAnimating()) { return;}
                // Switching to account login is ignored during an animation.
                postEvent("LOGIN_TO_ACCOUNT");
            }
        });
    }

    @Override
    protected void input1TextChanged(String input1Content) {
        super.input1TextChanged(input1Content);
        login_mobile_iv1.setImageResource(TextUtils.isEmpty(input1Content)?R.drawable.login8_icon_mobile:R.drawable.login8_icon_mobile_press);
        // Only emptiness is tested here, and the real phone format check happens in getVerify and
        // btnClick.
        setEnableState(verifyTv,!TextUtils.isEmpty(input1Content));
    }

    @Override
    protected void input2TextChanged(String input2Content) {
        super.input2TextChanged(input2Content);
        login_mobile_iv2.setImageResource(TextUtils.isEmpty(input2Content)?R.drawable.login8_icon_verification:R.drawable.login8_icon_verification_press);
    }

    @Override
    protected void getVerify() {
        super.getVerify();
        if(!CheckUtil.checkPHONE(input1Content)){
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        // Unlike the recovery screens, the countdown starts at once, before any server response,
        // because no account lookup comes first.
        countDown();
        widgetUtil.getVerifyCodeMobile(input1Content, "login");
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        // An invalid number shows a toast and submits nothing.
        if(!CheckUtil.checkPHONE(input1Content)){
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        setProgessButtonLoading();
        // The number and code are captured so that login() uses exactly the pair the server has
        // just verified.
        final String name = input1Content;
        final String verifyCode = input2Content;
        widgetUtil.checkVerifyMobile(input1Content, verifyCode, "login", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                login(name,verifyCode);
            }

            @Override
            public void failed(String message) {
                setProgessButtonError(message);
            }
        });
    }

    /**
     * The second step of mobile login. It is reached only after the code check succeeds, and its
     * result ends the button's loading state with either success or the error message.
     */
    private void login(String name,String verifyCode){
        widgetUtil.loginWithMobileVerify(name, verifyCode, new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                setProgressButtonSuccess(ResourceUtils.getString(R.string.login8_error_account_login_success),true);
            }

            @Override
            public void failed(String message) {
                setProgessButtonError(message);
            }
        });
    }
}
