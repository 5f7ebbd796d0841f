/*
 * Drives the password step shared by registration and the forgotten-password flow. setConfig reads
 * the account, the earlier verification code and the mode from a Bundle, then adapts the tip, the
 * switch link and the button text. The two inputs hold a new password and its repeat. btnClick
 * checks that the password is 6 to 12 characters and that both match, then calls
 * widgetUtil.setPassword when setting_type is "1" or widgetUtil.resetPassword otherwise. The
 * shared callback posts the next event on success or shows the error on the progress button.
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
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.widget.callback.ILogin8WidgetCallBack;
import com.zenbefen.android.util.ResourceUtils;

public class Login8Password extends Login8BaseWidget {

    private ImageView forget_step2_iv1;
    private ImageView forget_step2_iv2;
    private TextView forget_step2_to_mobile;
    private TextView forget_step2_tip;
    private ImageView forget_step2_iv_right;
    private ImageView forget_step2_iv2_right;

    /**
     * Account (mobile number or email) from setting_account; it is passed to both setPassword and
     * resetPassword.
     */
    private String name;
    /**
     * Code from the earlier verification step. It is distinct from the local verifyCode in
     * btnClick, which holds the repeated password.
     */
    private String verifyCode;
    /**
     * Read only by the forgotten-password branch of btnClick, together with plat_type.
     */
    private String plat_member_id;
    private String plat_type;

    /**
     * True only when setting_account_type is "1". It picks the mobile texts and makes registration
     * send 1 rather than 2 to setPassword.
     */
    private boolean isMobile;

    /**
     * Whether each password field shows clear text; each eye icon toggles its own flag, and reset
     * forces both back to false.
     */
    private boolean openEye1 = false;
    private boolean openEye2 = false;

    /**
     * 传进来的状态
     * 1->注册
     * 其他->忘记密码
     */
    private String type;

    public Login8Password(Context context, View root) {
        super(context, root);
    }

    @Override
    public void init() {

        animView = rootView.findViewById(R.id.forget_step2_anim_root);

        forget_step2_tip = (TextView) rootView.findViewById(R.id.forget_step2_tip);

        forget_step2_iv1 = (ImageView) rootView.findViewById(R.id.forget_step2_iv1);
        input1 = (EditText) rootView.findViewById(R.id.forget_step2_input1);
        input1Clear = (ImageView) rootView.findViewById(R.id.forget_step2_input1_clear);
        forget_step2_iv_right = (ImageView) rootView.findViewById(R.id.forget_step2_iv_right);

        forget_step2_iv2 = (ImageView) rootView.findViewById(R.id.forget_step2_iv2);
        input2 = (EditText) rootView.findViewById(R.id.forget_step2_input2);
        input2Clear = (ImageView) rootView.findViewById(R.id.forget_step2_input2_clear);
        forget_step2_iv2_right = (ImageView) rootView.findViewById(R.id.forget_step2_iv2_right);

        btn = (CircularProgressButton) rootView.findViewById(R.id.forget_step2_btn);
        setProgressButton(btn);

        forget_step2_to_mobile = (TextView) rootView.findViewById(R.id.forget_step2_to_mobile);
        setTextColor(forget_step2_to_mobile);
    }

    @Override
    public void setListener() {
        super.setListener();
        // The link always offers the other account kind: with isMobile true it leads to the email
        // variant, otherwise to mobile. The event names differ between registration and the
        // forgotten-password flow.
        forget_step2_to_mobile.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Taps are ignored while isAnimating reports true, so no second navigation event
                // is posted during a transition.
                if (isAnimating()) {
                    return;
                }
                if (TextUtils.equals("1", type)) {//注册去邮箱或者手机
                    if (isMobile) {
                        postEvent("REGISTER_TO_EMAIL");
                    } else {
                        postEvent("REGISTER_TO_MOBILE");
                    }
                } else {//忘记密码去邮箱或者手机
                    if (isMobile) {
                        postEvent("FORGET_BY_EMAIL");
                    } else {
                        postEvent("FORGET_BY_MOBILE");
                    }
                }
            }
        });

        // 设置眼睛的点击事件
        forget_step2_iv_right.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The flag is flipped before it is applied, so the field and its icon follow the
                // new state.
                openEye1 = !openEye1;
                setPasswordState(input1, openEye1, forget_step2_iv_right);
            }
        });

        // 设置眼睛的点击事件
        forget_step2_iv2_right.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                openEye2 = !openEye2;
                setPasswordState(input2, openEye2, forget_step2_iv2_right);
            }
        });

    }

    @Override
    protected void reset() {
        // After the base reset, both fields are hidden again, so a reused page starts with masked
        // passwords and closed-eye icons.
        super.reset();
        openEye1 = false;
        openEye2 = false;
        setPasswordState(input1, openEye1, forget_step2_iv_right);
        setPasswordState(input2, openEye2, forget_step2_iv2_right);
    }

    @Override
    protected void input1TextChanged(String string) {
        super.input1TextChanged(string);
        // The icon switches to the pressed drawable as soon as the field has text and back when it
        // is emptied.
        forget_step2_iv1.setImageResource(TextUtils.isEmpty(string) ? R.drawable.login8_icon_pwd
                : R.drawable.login8_icon_pwd_press);
        // verifyTv is enabled only while the first field is non-empty.
        setEnableState(verifyTv, !TextUtils.isEmpty(string));
    }

    @Override
    protected void input2TextChanged(String string) {
        super.input2TextChanged(string);
        forget_step2_iv2.setImageResource(TextUtils.isEmpty(string) ? R.drawable.login8_icon_pwd
                : R.drawable.login8_icon_pwd_press);
    }

    @Override
    public void setConfig(Bundle cBundle) {
        super.setConfig(cBundle);
        if (cBundle == null) {
            return;
        }

        type = cBundle.getString("setting_type");
        // Any other value, including null, is treated as an email account.
        isMobile = TextUtils.equals("1", cBundle.getString("setting_account_type"));
        name = cBundle.getString("setting_account");
        verifyCode = cBundle.getString("setting_verify");
        plat_member_id = cBundle.getString("setting_plat_member_id");
        plat_type = cBundle.getString("setting_plat_type");

        // Defaults to 0 when the key is missing. That hides the switch link in both mobile
        // branches below.
        int openEmailRegister = ConfigureUtils.getMultiNum(ConfigureUtils.config_map, "attrs/openEmailRegister", 0);//邮箱主题切换按钮是否显示

        if (TextUtils.equals("1", type)) {//注册
            if (isMobile) {//手机号注册
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_register_mobile));
                if (openEmailRegister == 0) {//本地配置的邮箱注册不可用
                    Util.setVisibility(forget_step2_to_mobile, View.GONE);
                } else {
                    Util.setVisibility(forget_step2_to_mobile, View.VISIBLE);
                    forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_register_use_email));
                }
            } else {//邮箱注册
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_register_email));
                forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_register_use_mobile));
            }
            // Both branches use the same confirm string for btnInitText.
            btnInitText = ResourceUtils.getString(R.string.login8_register_button_confirm);
        } else {//忘记密码
            if (isMobile) {//手机号
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_forgot_password_tip_mobile));
                if (openEmailRegister == 0) {//本地配置的邮箱注册不可用
                    Util.setVisibility(forget_step2_to_mobile, View.GONE);
                } else {
                    Util.setVisibility(forget_step2_to_mobile, View.VISIBLE);
                    forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_forgot_password_email));
                }
            } else {//邮箱
                forget_step2_tip.setText(ResourceUtils.getString(R.string.login8_forgot_password_tip_email));
                forget_step2_to_mobile.setText(ResourceUtils.getString(R.string.login8_forgot_password_mobile));
            }
            btnInitText = ResourceUtils.getString(R.string.login8_register_button_confirm);
        }
        // Applied here because the button text depends on the mode read above.
        btn.setText(btnInitText);
    }

    @Override
    protected void btnClick() {
        super.btnClick();
        // input1 holds the password and input2 its repeat. The local verifyCode shadows the field,
        // which is why the server calls below use this.verifyCode.
        final String password = input1Content;
        final String verifyCode = input2Content;
        // Example: 5 characters gives the too-short toast and 13 the too-long toast. Any length
        // from 6 to 12 reaches the equality check.
        if (password.length() < 6) {
            showToast(ResourceUtils.getString(R.string.login8_pwd_tip_less_6));
            return;
        }
        if (password.length() > 12) {
            showToast(ResourceUtils.getString(R.string.login8_pwd_tip_over_12));
            return;
        }
        if (!TextUtils.equals(password, verifyCode)) {
            showToast(ResourceUtils.getString(R.string.login8_pwd_tip_again));
            return;
        }
        // The button enters its loading state before the asynchronous request. The callback later
        // either moves on or switches the button to its error state.
        setProgessButtonLoading();
        if (TextUtils.equals("1", type)) {//注册
            // Sends 1 for mobile and 2 for email. These mirror the setting_account_type values
            // that the register widgets put in their Bundle.
            widgetUtil.setPassword(name, password, this.verifyCode, isMobile ? 1 : 2, iLogin8WidgetCallBack);
        } else {//忘记密码
            // The reset call also carries plat_type and plat_member_id from setConfig. The
            // argument order differs from setPassword, with the code before the password.
            widgetUtil.resetPassword(name, plat_type, this.verifyCode, password, plat_member_id, iLogin8WidgetCallBack);
        }
    }

    private ILogin8WidgetCallBack iLogin8WidgetCallBack = new ILogin8WidgetCallBack() {
        @Override
        public void success() {
            if (TextUtils.equals("1", type)) {
                // Registration continues with PWD_SETTING_SUCCESS, while a reset returns to
                // LOGIN_TO_ACCOUNT. Both forward configBundle.
                postEvent("PWD_SETTING_SUCCESS", configBundle);
            } else {
                postEvent("LOGIN_TO_ACCOUNT", configBundle);
            }
        }

        @Override
        public void failed(String errorMsg) {
            setProgessButtonError(errorMsg);
        }
    };
}
