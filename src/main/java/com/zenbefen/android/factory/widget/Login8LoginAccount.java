/*
 * Runs the account-and-password login screen. init binds views into the inherited fields, and
 * setConfig can prefill the account from an incoming Bundle. Links post "LOGIN_TO_MOBILE" or
 * "FORGET_BY_MOBILE" unless an animation is running, and the eye icon toggles password visibility
 * through openEye. btnClick accepts either a phone number or an email, sends both inputs to
 * widgetUtil.loginWithAccountPWD, and shows success or the error on the progress button.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.os.Bundle;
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
 * 账号密码登陆
 */

public class Login8LoginAccount extends Login8BaseWidget{
    private ImageView login_account_iv1;
    private ImageView login_account_iv2;
    private ImageView login_account_iv2_right;
    private TextView login_account_to_mobile;
    private TextView login_account_forget_pwd;
    /**
     * The state of the password-visibility toggle. It starts false and is set back to false by
     * reset.
     */
    private boolean openEye = false;
    public Login8LoginAccount(Context mContext, View rootView) {
        super(mContext, rootView);
    }

    @Override
    public void init() {
        animView = rootView.findViewById(R.id.login_account_anim_view);
        login_account_to_mobile = (TextView) rootView.findViewById(R.id.login_account_to_mobile);
        login_account_forget_pwd = (TextView) rootView.findViewById(R.id.login_account_forget_pwd);
        setTextColor(login_account_to_mobile);
        // This screen has no verify button, so verifyTv is never assigned here, unlike on the
        // code-based screens.
        setTextColor(login_account_forget_pwd);
        login_account_iv1 = (ImageView) rootView.findViewById(R.id.login_account_iv1);
        input1 = (EditText) rootView.findViewById(R.id.login_account_input1);
        login_account_iv2 = (ImageView) rootView.findViewById(R.id.login_account_iv2);
        login_account_iv2_right = (ImageView) rootView.findViewById(R.id.login_account_iv2_right);
        input2 = (EditText) rootView.findViewById(R.id.login_account_input2);
        btn = (CircularProgressButton) rootView.findViewById(R.id.login_account_btn);
        setProgressButton(btn);
        input1Clear = (ImageView) rootView.findViewById(R.id.login_account_input1_clear);
        input2Clear = (ImageView) rootView.findViewById(R.id.login_account_input2_clear);
    }

    @Override
    public void setConfig(Bundle bundle) {
        super.setConfig(bundle);
        // A null Bundle leaves the field untouched. A missing or empty "setting_account", the key
        // the recovery screens put into their PWD_SETTING Bundle, clears input1 to "".
        if(bundle != null){
            String account = bundle.getString("setting_account");
            input1.setText(TextUtils.isEmpty(account)?"":account);
        }
    }

    @Override
    public void setListener() {
        super.setListener();
        login_account_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isAnimating()) { return;}
                postEvent("LOGIN_TO_MOBILE");
            }
        });
        login_account_forget_pwd.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isAnimating()) { return;}
                // Password recovery always opens on the mobile screen, which then offers email if
                // the configuration allows it.
                postEvent("FORGET_BY_MOBILE");
            }
        });
        login_account_iv2_right.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The flag is flipped before the call, so the first tap passes true and the second
                // tap passes false.
                openEye = !openEye;
                setPasswordState(input2, openEye, login_account_iv2_right);
            }
        });
    }

    @Override
    protected void reset() {
        super.reset();
        // The toggle is forced back to the hidden state so that a reused screen does not start
        // with the password revealed.
        openEye = false;
        setPasswordState(input2,openEye,login_account_iv2_right);
    }

    @Override
    protected void input1TextChanged(String input1Content) {
        super.input1TextChanged(input1Content);
        login_account_iv1.setImageResource(TextUtils.isEmpty(input1Content)?R.drawable.login8_icon_username:R.drawable.login8_icon_username_press);
    }

    @Override
    protected void input2TextChanged(String input2Content) {
        super.input2TextChanged(input2Content);
        login_account_iv2.setImageResource(TextUtils.isEmpty(input2Content)?R.drawable.login8_icon_pwd:R.drawable.login8_icon_pwd_press);
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        // The input is rejected only when it is neither a valid phone nor a valid email. The
        // password is not checked locally.
        if(!CheckUtil.checkPHONE(input1Content) && !CheckUtil.checkEMAIL(input1Content)){
            showToast(ResourceUtils.getString(R.string.login8_error_mobile_email));
            return;
        }
        setProgessButtonLoading();
        widgetUtil.loginWithAccountPWD(input1Content, input2Content, new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                // The true argument is passed along with the success text, and its effect is
                // decided in setProgressButtonSuccess.
                setProgressButtonSuccess(ResourceUtils.getString(R.string.login8_error_account_login_success),true);
            }

            @Override
            public void failed(String message) {
                setProgessButtonError(message);
            }
        });
    }

}
