/*
 * Runs the mobile registration step: the first input takes a phone number and the second the code
 * sent by SMS. init also builds the protocol checkbox drawables and hides the email link unless
 * attrs/openEmailRegister is non-zero. getVerify validates the number and calls checkBind, then
 * starts the countdown and requests a register code. btnClick validates again and checks the code
 * with checkVerifyMobile. It then posts PWD_SETTING with the keys Login8Password.setConfig reads.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.circular.CircularProgressButton;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.CheckUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;

//手机号注册
public class Login8RegisterMobile extends Login8BaseWidget {

    private TextView register_mobile_to_email;
    private ImageView register_mobile_iv1;
    private ImageView register_mobile_iv2;

    public Login8RegisterMobile(Context context, View root) {
        super(context, root);
    }

    @Override
    public void init() {
        animView = rootView.findViewById(R.id.register_mobile_anim_root);

        register_mobile_to_email = (TextView) rootView.findViewById(R.id.register_mobile_to_email);
        setTextColor(register_mobile_to_email);
        // A missing key counts as 0, so the link stays hidden unless the config sets a non-zero
        // value; the variable name reads opposite to its meaning.
        boolean openEmailRegister = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/openEmailRegister", 0) == 0;//为true时邮箱注册未开启，隐藏切换按钮
        if (openEmailRegister) {
            Util.setVisibility(register_mobile_to_email, View.GONE);
        } else {
            Util.setVisibility(register_mobile_to_email, View.VISIBLE);
        }

        register_mobile_iv1 = (ImageView) rootView.findViewById(R.id.register_mobile_iv1);
        input1 = (EditText) rootView.findViewById(R.id.register_mobile_input1);

        register_mobile_iv2 = (ImageView) rootView.findViewById(R.id.register_mobile_iv2);
        input2 = (EditText) rootView.findViewById(R.id.register_mobile_input2);

        // getMultiColor receives the default as a string. A result of -1 is then replaced by the
        // same colour parsed directly.
        int userProtColor = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#22ade6");
        userProtColor = userProtColor == -1 ? Color.parseColor("#22ade6") : userProtColor;
        protocalChoose = (ImageView) rootView.findViewById(R.id.login1_register_user_protocal_choose);
        // Two drawables for the protocol checkbox are built from dip2px sizes. The checked one
        // uses the scheme colour and the unchecked one a fixed grey.
        protocalNoChooseBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(1), Color.parseColor("#808080"));
        protocalChoosedBg = ShapeUtil.getDrawable(Util.dip2px(6), Color.TRANSPARENT, Util.dip2px(3), userProtColor);
        // The selected state and the image are set separately here, so both must start in the
        // unchecked state to agree.
        protocalChoose.setSelected(false);
        protocalChoose.setImageDrawable(protocalNoChooseBg);

        btn = (CircularProgressButton) rootView.findViewById(R.id.register_mobile_btn);
        setProgressButton(btn);

        input1Clear = (ImageView) rootView.findViewById(R.id.register_mobile_input1_clear);
        input2Clear = (ImageView) rootView.findViewById(R.id.register_mobile_input2_clear);

        verifyTv = (TextView) rootView.findViewById(R.id.register_mobile_input2_verify);
        // Starts disabled; this class's input1TextChanged does not enable it.
        setEnableState(verifyTv, false);
    }

    @Override
    public void setListener() {
        super.setListener();
        register_mobile_to_email.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                if (isAnimating()) {
                    return;
                }
                postEvent("REGISTER_TO_EMAIL");
            }
        });
    }

    @Override
    protected void input1TextChanged(String text) {
        super.input1TextChanged(text);
        // Only emptiness is checked here; the phone format is checked when the code is requested
        // or the button is pressed.
        register_mobile_iv1.setImageResource(TextUtils.isEmpty(text) ? R.drawable.login8_icon_mobile
                : R.drawable.login8_icon_mobile_press);
    }

    @Override
    protected void input2TextChanged(String text) {
        super.input2TextChanged(text);
        register_mobile_iv2.setImageResource(TextUtils.isEmpty(text) ? R.drawable.login8_icon_verification
                : R.drawable.login8_icon_verification_press);
    }

    @Override
    protected void getVerify() {
        super.getVerify();
        // Captured once, so the asynchronous callbacks use the number as it was at the tap.
        final String userMobile = input1Content;
        if (!CheckUtil.checkPHONE(userMobile)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }

        // The mobile number goes in the first argument with an empty second one, the reverse of
        // the email widget's call.
        widgetUtil.checkBind(userMobile, "", new ILogin8WidgetCallBack() {
            @Override
            public void success() {
                // The countdown starts only after checkBind succeeds and before the code request
                // is sent.
                countDown();
                // This sends the userMobile checked above.
                widgetUtil.getVerifyCodeMobile(userMobile,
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
        final String userMobile = input1Content;
        final String verifyCode = input2Content;
        // Validated again because the field may have been edited after the code was requested.
        if (!CheckUtil.checkPHONE(userMobile)) {
            showToast(ResourceUtils.getString(R.string.login8_error_mobile));
            return;
        }
        setProgessButtonLoading();
        widgetUtil.checkVerifyMobile(userMobile, verifyCode,
                "register",
                new ILogin8WidgetCallBack() {
                    @Override
                    public void success() {
                        next(userMobile, verifyCode);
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
        bundle.putString("setting_type", "1");//注册
        // With setting_account_type "1", Login8Password treats the account as mobile, passes 1 to
        // setPassword and offers the email switch when it is enabled.
        bundle.putString("setting_account_type", "1");//手机号注册
        bundle.putString("setting_account", account);//注册账号
        bundle.putString("setting_verify", verifyCode);//注册验证码
        postEvent("PWD_SETTING", bundle);
    }
}
