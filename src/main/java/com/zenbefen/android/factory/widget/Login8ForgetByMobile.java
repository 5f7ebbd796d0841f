/*
 * Runs the mobile-based password recovery screen and mirrors the email version with phone checks.
 * init binds views into the inherited fields and shows or hides the link to email recovery
 * according to a configuration flag. getVerify validates the phone, has widgetUtil check the
 * account, and only in that callBack stores platBean, starts the countdown and requests an SMS
 * code. btnClick verifies the code with checkVerifyMobile, and on success next posts a
 * "PWD_SETTING" Bundle with the account, the code and any platBean.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;

/**
 * 手机找回密码
 */

public class Login8ForgetByMobile extends Login8BaseWidget {
    private ImageView forget_mobile_iv1;
    private ImageView forget_mobile_iv2;
    private TextView forget_mobile_to_email;
    public Login8ForgetByMobile(Context mContext, View rootView) {
        super(mContext, rootView);
    }

    @Override
    public void init() {
        animView = rootView.findViewById(R.id.forget_mobile_anim_root);
        forget_mobile_to_email = (TextView) rootView.findViewById(R.id.forget_mobile_to_email);
        setTextColor(forget_mobile_to_email);
        // The email link depends on "attrs/openEmailRegister" in ConfigureUtils.config_map, which
        // defaults to 0. A value of 0 hides the link with GONE, and any other value, such as 1,
        // shows it.
        if(ConfigureUtils.getMultiNum(ConfigureUtils.config_map,"attrs/openEmailRegister",0) == 0){
            Util.setVisibility(forget_mobile_to_email,View.GONE);
        }else{
            Util.setVisibility(forget_mobile_to_email,View.VISIBLE);
        }
        forget_mobile_iv1 = (ImageView) rootView.findViewById(R.id.forget_mobile_iv1);
        input1 = (EditText) rootView.findViewById(R.id.forget_mobile_input1);
        forget_mobile_iv2 = (ImageView) rootView.findViewById(R.id.forget_mobile_iv2);
        input2 = (EditText) rootView.findViewById(R.id.forget_mobile_input2);
        btn = (CircularProgressButton) rootView.findViewById(R.id.forget_mobile_btn);
        setProgressButton(btn);
        input1Clear = (ImageView) rootView.findViewById(R.id.forget_mobile_input1_clear);
        input2Clear = (ImageView) rootView.findViewById(R.id.forget_mobile_input2_clear);
        verifyTv = (TextView) rootView.findViewById(R.id.forget_mobile_input2_verify);
        // The verify button starts disabled, and input1TextChanged enables it once the phone field
        // has text.
        setEnableState(verifyTv,false);
    }

    @Override
    public void setListener() {
        super.setListener();
        forget_mobile_to_email.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Switching to email recovery is ignored while an animation is in progress.
                if (isAnimating()) { return;}
                postEvent("FORGET_BY_EMAIL");
            }
        });
    }

    @Override
    protected void input1TextChanged(String input1Content) {
        super.input1TextChanged(input1Content);
        forget_mobile_iv1.setImageResource(TextUtils.isEmpty(input1Content)?R.drawable.login8_icon_mobile:R.drawable.login8_icon_mobile_press);
        // Only emptiness is tested here. Phone format is checked by CheckUtil.checkPHONE when the
        // user asks for a code or submits.
        setEnableState(verifyTv,!TextUtils.isEmpty(input1Content));
    }

    @Override
    protected void input2TextChanged(String input2Content) {
        super.input2TextChanged(input2Content);
        forget_mobile_iv2.setImageResource(TextUtils.isEmpty(input2Content)?R.drawable.login8_icon_verification:R.drawable.login8_icon_verification_press);
    }

    @Override
    protected void getVerify() {
        super.getVerify();
        // An invalid number shows login8_error_mobile and stops before any network call.
        if(!CheckUtil.checkPHONE(input1Content)){
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        // The number is captured before the async check, so the SMS goes to the number that was
        // validated.
        final String userMobile = input1Content;
        // true selects the mobile form of the account check, where the email screen passes false.
        // On failure the server message is shown on the progress button.
        widgetUtil.checkAccountByForgetPassword(input1Content, true, new ILogin8WidgetCallBack() {
            @Override
            public void failed(String message) {
                setProgessButtonError(message);
            }

            @Override
            public void callBack(BindPlatBean platBean) {
                // platBean is stored for next(), and the countdown and SMS request are started
                // only after this success.
                Login8ForgetByMobile.this.platBean = platBean;
                countDown();
                widgetUtil.getVerifyCodeMobile(userMobile, "forget");
            }
        });
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        if(!CheckUtil.checkPHONE(input1Content)){
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        // The loading state is entered only after the phone passes validation.
        setProgessButtonLoading();
        final String name = input1Content;
        final String verifyCode = input2Content;
        widgetUtil.checkVerifyMobile(name, verifyCode, "forget", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                next(name,verifyCode);
            }

            @Override
            public void failed(String message) {
                // Unlike the email screen, the server's own failure message is shown here.
                setProgessButtonError(message);
            }
        });
    }

    /**
     * setting_account_type "1" marks the mobile recovery path for the password-setting screen.
     */
    private void next(String name, String verifyCode){
        Bundle bundle = new Bundle();
        bundle.putString("setting_type","2");
        bundle.putString("setting_account_type","1");
        bundle.putString("setting_account",name);
        bundle.putString("setting_verify",verifyCode);
        // If no account check has succeeded, platBean is null and the plat type and member id keys
        // are omitted.
        if(platBean != null){
            bundle.putString("setting_plat_type",platBean.getType());
            bundle.putString("setting_plat_member_id",platBean.getMember_id());
        }
        postEvent("PWD_SETTING",bundle);
    }
}
