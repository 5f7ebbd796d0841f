/*
 * Runs the email-based password recovery screen. init binds this screen's views into the fields
 * inherited from Login8BaseWidget, and the overridden hooks then drive two server round trips
 * through widgetUtil. The first round trip requests a code: getVerify checks the email format and
 * then the account, and only in the account check's callBack does it store platBean, start the
 * countdown and ask for the email code. The second round trip submits: btnClick verifies the code,
 * and next posts a "PWD_SETTING" Bundle that carries the account, the code and any platBean.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.circular.CircularProgressButton;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 邮箱找回密码
 */

public class Login8ForgetByEmail extends Login8BaseWidget{
    private ImageView forget_email_iv1;
    private ImageView forget_email_iv2;
    private TextView forget_email_to_mobile;
    public Login8ForgetByEmail(Context mContext, View rootView) {
        super(mContext, rootView);
    }

    @Override
    public void init() {
        animView = rootView.findViewById(R.id.forget_email_anim_root);
        forget_email_to_mobile = (TextView) rootView.findViewById(R.id.forget_email_to_mobile);
        setTextColor(forget_email_to_mobile);
        forget_email_iv1 = (ImageView) rootView.findViewById(R.id.forget_email_iv1);
        input1 = (EditText) rootView.findViewById(R.id.forget_email_input1);
        forget_email_iv2 = (ImageView) rootView.findViewById(R.id.forget_email_iv2);
        input2 = (EditText) rootView.findViewById(R.id.forget_email_input2);
        btn = (CircularProgressButton) rootView.findViewById(R.id.forget_email_btn);
        setProgressButton(btn);
        input1Clear = (ImageView) rootView.findViewById(R.id.forget_email_input1_clear);
        input2Clear = (ImageView) rootView.findViewById(R.id.forget_email_input2_clear);
        verifyTv = (TextView) rootView.findViewById(R.id.forget_email_input2_verify);
        // The verify button starts disabled and stays so until input1TextChanged sees a non-empty
        // email.
        setEnableState(verifyTv,false);
    }

    @Override
    public void setListener() {
        super.setListener();
        forget_email_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps on the link are dropped while an animation is running, so no screen switch
                // is posted during a transition.
                if (isAnimating()) { return;}
                postEvent("FORGET_BY_MOBILE");
            }
        });
    }

    @Override
    protected void input1TextChanged(String input1Content) {
        super.input1TextChanged(input1Content);
        // An empty field shows login8_icon_email and any text shows the pressed icon. The verify
        // button only needs non-empty text here, because the email format is checked later in
        // getVerify.
        forget_email_iv1.setImageResource(TextUtils.isEmpty(input1Content)?R.drawable.login8_icon_email:R.drawable.login8_icon_email_press);
        setEnableState(verifyTv,!TextUtils.isEmpty(input1Content));
    }

    @Override
    protected void input2TextChanged(String input2Content) {
        super.input2TextChanged(input2Content);
        forget_email_iv2.setImageResource(TextUtils.isEmpty(input2Content)?R.drawable.login8_icon_verification:R.drawable.login8_icon_verification_press);
    }

    @Override
    protected void getVerify() {
        super.getVerify();
        // A non-empty but malformed address gets a toast, and nothing is sent to the server.
        if(!CheckUtil.checkEMAIL(input1Content)){
            showToast(ResourceUtils.getString(R.string.login8_error_email));
            return;
        }
        // The address is captured before the async call, so the code is sent to the address that
        // was checked even if the field changes before callBack runs.
        final String userEmail = input1Content;
        // The mobile screen passes true at this spot. A failed account check shows the server's
        // message on the progress button, and no countdown starts.
        widgetUtil.checkAccountByForgetPassword(input1Content, false, new ILogin8WidgetCallBack() {
            @Override
            public void failed(String message) {
                setProgessButtonError(message);
            }

            @Override
            public void callBack(BindPlatBean platBean) {
                // platBean is kept for next(). The countdown and the code request happen only
                // after the account check succeeds.
                Login8ForgetByEmail.this.platBean = platBean;
                countDown();
                widgetUtil.getVerifyCodeByEmail(userEmail, "forget");
            }
        });
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        if(!CheckUtil.checkEMAIL(input1Content)){
            showToast(ResourceUtils.getString(R.string.login8_error_email));
            return;
        }
        setProgessButtonLoading();
        // Copies are taken before the async check, so the Bundle holds exactly the pair that was
        // verified.
        final String name = input1Content;
        final String verifyCode = input2Content;
        widgetUtil.checkVerifyEmail(name, verifyCode, "forget", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                next(name, verifyCode);
            }

            @Override
            public void failed(String message) {
                // A failure always shows the fixed login8_error_verify_error text, and the server
                // message is not shown.
                setProgessButtonError(ResourceUtils.getString(R.string.login8_error_verify_error));
            }
        });
    }

    /**
     * Builds the hand-off to the password-setting screen. setting_account_type is "2" here and "1"
     * on the mobile screen, and setting_type is "2" on both screens.
     */
    private void next(String name, String verifyCode){
        Bundle bundle = new Bundle();
        bundle.putString("setting_type","2");
        bundle.putString("setting_account_type","2");
        bundle.putString("setting_account",name);
        bundle.putString("setting_verify",verifyCode);
        // platBean stays null if no account check has succeeded on this widget, and then both plat
        // keys are left out of the Bundle.
        if(platBean != null){
            bundle.putString("setting_plat_type",platBean.getType());
            bundle.putString("setting_plat_member_id",platBean.getMember_id());
        }
        postEvent("PWD_SETTING",bundle);
    }
}
