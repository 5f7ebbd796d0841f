/*
 * Runs the email registration step: the first input takes an address and the second the code sent
 * to it. getVerify validates the address and asks widgetUtil.checkBind whether it may be used.
 * Only on success does it start the countdown and request a register code. btnClick validates
 * again, checks the code with checkVerifyEmail, then posts PWD_SETTING with the keys that
 * Login8Password.setConfig reads. The bottom link switches to the mobile variant.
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

//邮箱注册
public class Login8RegisterEmail extends Login8BaseWidget {

    private TextView register_email_to_mobile;
    private ImageView register_email_iv1;
    private ImageView register_email_iv2;

    public Login8RegisterEmail(Context context, View root) {
        super(context, root);
    }

    @Override
    public void init() {
        animView = rootView.findViewById(R.id.register_email_anim_root);

        register_email_to_mobile = (TextView) rootView.findViewById(R.id.register_email_to_mobile);
        setTextColor(register_email_to_mobile);

        register_email_iv1 = (ImageView) rootView.findViewById(R.id.register_email_iv1);
        input1 = (EditText) rootView.findViewById(R.id.register_email_input1);

        register_email_iv2 = (ImageView) rootView.findViewById(R.id.register_email_iv2);
        input2 = (EditText) rootView.findViewById(R.id.register_email_input2);

        btn = (CircularProgressButton) rootView.findViewById(R.id.register_email_btn);
        setProgressButton(btn);

        input1Clear = (ImageView) rootView.findViewById(R.id.register_email_input1_clear);
        input2Clear = (ImageView) rootView.findViewById(R.id.register_email_input2_clear);
        verifyTv = (TextView) rootView.findViewById(R.id.register_email_input2_verify);
        // Starts disabled; input1TextChanged enables it once any text is typed.
        setEnableState(verifyTv, false);
    }

    @Override
    public void setListener() {
        super.setListener();
        register_email_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isAnimating()) {
                    return;
                }
                // Unlike the mobile widget, this link is always shown.
                postEvent("REGISTER_TO_MOBILE");
            }
        });
    }

    @Override
    protected void input1TextChanged(String text) {
        super.input1TextChanged(text);
        register_email_iv1.setImageResource(TextUtils.isEmpty(text) ? R.drawable.login8_icon_email
                : R.drawable.login8_icon_email_press);
        // Only emptiness is checked here; the email format is checked when the code is requested.
        setEnableState(verifyTv, !TextUtils.isEmpty(text));
    }

    @Override
    protected void input2TextChanged(String text) {
        super.input2TextChanged(text);
        register_email_iv2.setImageResource(TextUtils.isEmpty(text) ? R.drawable.login8_icon_verification
                : R.drawable.login8_icon_verification_press);
    }


    @Override
    protected void getVerify() {
        super.getVerify();
        // Captured once, so the asynchronous callbacks use the address as it was at the tap even
        // if the field changes.
        final String userEmail = input1Content;
        if (!CheckUtil.checkEMAIL(userEmail)) {
            showToast(ResourceUtils.getString(R.string.login8_error_email));
            return;
        }

        // The email goes in the second argument with an empty first one, the reverse of the mobile
        // widget's call.
        widgetUtil.checkBind("", userEmail, new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                // The countdown starts only after checkBind succeeds and before the code request
                // is sent.
                countDown();
                // This sends to userEmail, the address that was checked above.
                widgetUtil.getVerifyCodeByEmail(userEmail,
                        "register");
            }

            @Override
            public void failed(String errorMsg) {
                // A checkBind failure shows the server's message on the progress button.
                setProgessButtonError(errorMsg);
            }
        });
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        final String userEmail = input1Content;
        final String verifyCode = input2Content;
        // Validated again because the field may have been edited after the code was requested.
        if (!CheckUtil.checkEMAIL(userEmail)) {
            showToast(ResourceUtils.getString(R.string.login8_error_email));
            return;
        }
        setProgessButtonLoading();
        widgetUtil.checkVerifyEmail(userEmail, verifyCode,
                "register",
                new ILogin8WidgetCallBack() {
                    @Override
                    public void success() {
                        next(userEmail, verifyCode);
                    }

                    @Override
                    public void failed(String errorMsg) {
                        // Any verification failure shows a fixed message; errorMsg is not used.
                        setProgessButtonError(ResourceUtils.getString(R.string.login8_error_verify_error));
                    }
                }
        );
    }

    private void next(String account, String verifyCode) {
        Bundle bundle = new Bundle();
        // With setting_account_type "2", Login8Password treats the account as email, passes 2 to
        // setPassword and offers the mobile switch.
        bundle.putString("setting_type", "1");//注册
        bundle.putString("setting_account_type", "2");//邮箱注册
        bundle.putString("setting_account", account);//注册账号
        bundle.putString("setting_verify", verifyCode);//注册验证码
        postEvent("PWD_SETTING", bundle);
    }

}
