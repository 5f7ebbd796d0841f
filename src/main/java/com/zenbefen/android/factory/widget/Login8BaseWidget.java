/*
 * Base for login sub-screens that have two text inputs, each with a clear icon, a circular
 * progress button, an optional verification-code label and an optional protocol checkbox. Callers
 * first construct it and call prepare, which loads the colors and flags for the sign. A subclass
 * must then assign the views before setListener and setProgressButton are used, because these
 * dereference btn, input1, input2 and both clear icons. Switching screens goes through show: the
 * previous widget fades out, its reset clears inputs, button and countdown, and then this root
 * view fades in. The loading, isAnimating and TIME fields are written from UI callbacks and from
 * ThreadPoolUtil tasks.
 */
package com.zenbefen.android.factory.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.circular.CircularProgressButton;
import com.zenbefen.android.factory.circular.OnAnimationEndListener;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.LoginBaseUtil;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.widget.util.Login8WidgetUtil;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.KeyboardUtils;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public abstract class Login8BaseWidget implements ILogin8Widget {

    protected Context mContext;
    protected Activity mActivity;
    protected View rootView;
    protected Map<String, String> api_data;
    /**
     * Module config for the current sign; it is null when ConfigureUtils has no module for the
     * sign, and then api_data is null too.
     */
    protected Map<String, String> module_data;
    protected CircularProgressButton btn;
    protected EditText input1;
    protected ImageView input1Clear;
    protected EditText input2;
    protected ImageView input2Clear;
    protected ImageView protocalChoose;
    protected int textBlack;
    /**
     * Kept so that the background can be reapplied after the progress button reverts from its
     * loading animation.
     */
    protected Drawable btnBg;
    protected Drawable protocalNoChooseBg;
    protected Drawable protocalChoosedBg;
    protected int btnColor;
    protected boolean open_user_protocol;
    protected Login8WidgetUtil widgetUtil;
    protected View animView;
    protected Bundle configBundle;
    /**
     * Captured by setProgressButton and written back every time the button leaves the loading or
     * message state.
     */
    protected String btnInitText = "";
    protected String sign;
    protected BindPlatBean platBean;
    protected boolean init = false;
    /**
     * True from setProgessButtonLoading until the button is restored; while it is set, button
     * clicks are ignored and isAnimating reports busy.
     */
    protected boolean loading = false;
    protected boolean isCardStyle = false;
    protected boolean isAnimating = false;
    protected AlphaAnimation mShowAnimation;
    protected AlphaAnimation mHideAnimation;
    /**
     * Latest input texts, cached by the text watchers so that checkButtonState can test them
     * without reading the views.
     */
    protected String input1Content = "";
    protected String input2Content = "";

    //验证码
    protected TextView verifyTv;
    /**
     * Countdown seconds for the verification code: 60 means no countdown has started or it was
     * reset, and 0 means it has finished. Values in between mean a countdown is running, and
     * clicks on verifyTv are ignored.
     */
    protected int TIME = 60;
    /**
     * Fixed-rate task of the running countdown; it is released when TIME reaches 0 or in reset.
     */
    protected ScheduledExecutorService scheduled;

    public Login8BaseWidget(Context mContext, View rootView) {
        this.mContext = mContext;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        mActivity = (Activity) this.mContext;
        this.rootView = rootView;
    }

    protected void showToast(String msg) {
        CustomToast.showToast(mContext, msg);
    }

    @Override
    public void prepare(String sign, boolean isCardStyle) {
        this.sign = sign;
        this.isCardStyle = isCardStyle;
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = module_data != null ? ConfigureUtils.toMap(module_data.get("api")) : null;
        // The button color comes from the module's button_backgroundcolor, falling back to the
        // global colorScheme and then to "#ffffff".
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
        textBlack = ResourceUtils.getColor(R.color.login8_text_main);
        widgetUtil = Login8WidgetUtil.getInstance(mContext);
        // Global flag; a missing value defaults to "0", and a value that cannot be converted
        // yields false.
        open_user_protocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/open_user_protocol", "0"), false);
    }

    protected void setTextColor(TextView textView) {
        // Card style paints text in the configured button color; the plain style uses the main
        // text color.
        if (isCardStyle) {
            textView.setTextColor(btnColor);
        } else {
            textView.setTextColor(textBlack);
        }
    }

    /**
     * 设置btn状态
     */
    protected void setProgressButton(CircularProgressButton progressButton) {
        // Must run after btn is assigned and before any loading, so that the captured text is the
        // idle label.
        btnInitText = btn.getText().toString();
        btnBg = ShapeUtil.getDrawable(SizeUtils.dp2px(22), btnColor);
        progressButton.setBackgroundDrawable(btnBg);
        // This step does nothing when btn or protocalChoose is still null at this point.
        checkButtonState();
    }

    /**
     * 通用的恢复状态
     */
    protected void setProgessButtonCommon() {
        // setEnableState leaves alpha at 1.0 only when the inputs are valid. So alpha serves as
        // the validity flag: the button is re-enabled only when validation allows it, for example
        // after the temporary setEnabled(false) in setProgressButtonSuccess.
        if (btn.getAlpha() == 1.0f) {
            btn.setEnabled(true);
        }
        // When the button is morphed into its spinner, loading stays true until the revert
        // finishes, so clicks made during the revert are still ignored.
        if (btn.isAnimating()) {
            btn.revertAnimation(new OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    btn.setBackgroundDrawable(btnBg);
                    btn.setText(btnInitText);
                    loading = false;
                }
            });
        } else {
            btn.setText(btnInitText);
            loading = false;
        }
    }

    protected void setProgessButtonLoading() {
        loading = true;
        btn.startAnimation();
    }

    protected void setProgessButtonError(final String msg) {
        // An empty message restores the button at once; any other message is shown on the button
        // for 1.5 s and is then restored without posting an event.
        if (TextUtils.isEmpty(msg)) {
            setProgessButtonCommon();
        } else {
            setProgressButtonSuccess(msg, false);
        }
    }

    /**
     * @param finish true 延迟后发送登录成功事件，false 恢复按钮状态
     */
    public void setProgressButtonSuccess(final String msg, final boolean finish) {
        if (mActivity.isFinishing()) {
            return;
        }
        // With an empty message the button is restored directly and finish is not acted on, so no
        // LOGIN_SUCCESS event is posted on this path.
        if (TextUtils.isEmpty(msg)) {
            setProgessButtonCommon();
            return;
        }
        // The button work is posted to the UI thread, so this method can be called from a worker
        // thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Disabled while the message is displayed; setProgessButtonCommon enables it again
                // later, because this call leaves alpha unchanged.
                btn.setEnabled(false);
                btn.revertAnimation(new OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        btn.setBackgroundDrawable(btnBg);
                        btn.setText(msg);
                        delayReset(finish);
                    }
                });
            }
        });
    }

    /**
     * Runs 1500 ms later on a ThreadPoolUtil thread. It clears loading there, then goes back to
     * the UI thread to either post LOGIN_SUCCESS or restore the button; nothing is posted if the
     * activity is finishing.
     */
    private void delayReset(final boolean finish) {
        ThreadPoolUtil.executeScheduledThread(new Runnable() {
            @Override
            public void run() {
                loading = false;
                if (mActivity.isFinishing()) {
                    return;
                }
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (finish) {
                            postEvent("LOGIN_SUCCESS");
                        } else {
                            setProgessButtonCommon();
                        }
                    }
                });
            }
        }, 1500);
    }

    //状态变化
    protected void setPasswordState(EditText editText, boolean showPwd, ImageView clear) {
        if (showPwd) {
            // HideReturnsTransformationMethod shows the text in plain form; the icon is swapped to
            // match the state.
            editText.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            ThemeUtil.setImageResource(clear,
                    R.drawable.login8_icon_pwd_open);
        } else {
            editText.setTransformationMethod(
                    PasswordTransformationMethod.getInstance());
            ThemeUtil.setImageResource(clear,
                    R.drawable.login8_icon_pwd_close);
        }
    }

    /**
     * 检测button状态
     */
    private void checkButtonState() {
        if (btn == null || protocalChoose == null) {
            return;
        }
        // Both inputs must be non-empty, and the checkbox must also be selected when the user
        // protocol is switched on. For example, with input1 "a", input2 "" and the box ticked, the
        // button is disabled at alpha 0.5.
        if (open_user_protocol) {
            setEnableState(btn, !TextUtils.isEmpty(input1Content) && !TextUtils.isEmpty(input2Content) && protocalChoose.isSelected());
        } else {
            setEnableState(btn, !TextUtils.isEmpty(input1Content) && !TextUtils.isEmpty(input2Content));
        }
    }

    //设置alpha
    protected void setEnableState(View btn, boolean enable) {
        if (btn == null) {
            return;
        }
        btn.setEnabled(enable);
        // Alpha 0.5 marks the disabled state, which setProgessButtonCommon later reads back.
        btn.setAlpha(enable ? 1f : 0.5f);
    }

    @Override
    public void setConfig(Bundle bundle) {
        this.configBundle = bundle;
    }

    @Override
    public void setListener() {
        input1.setLongClickable(false);
        input2.setLongClickable(false);
        input1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher reads the field's full current text instead of the s argument.
                input1TextChanged(input1.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        input2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                input2TextChanged(input2.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Secure mode is requested while input2 holds any text and released when it is
                // emptied.
                LoginBaseUtil.setWindowSecure(mActivity.getWindow(),
                        s != null && s.length() > 0);
            }
        });
        btn.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The keyboard is hidden before the loading check, so clicks that are ignored also
                // close it.
                KeyboardUtils.hideSoftInput((Activity) mContext);
                if (loading) {
                    return;
                }
                btnClick();
            }
        });
        input1Clear.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                input1.setText("");
            }
        });
        input2Clear.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                input2.setText("");
            }
        });
        if (verifyTv != null) {
            verifyTv.setTextColor(btnColor);
            verifyTv.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    KeyboardUtils.hideSoftInput(mActivity);
                    // Example: after countDown starts, TIME is 59, 58 and so on, so clicks do
                    // nothing until TIME reaches 0 or reset sets it back to 60.
                    if (TIME == 0 || TIME == 60) {
                        getVerify();
                    }
                }
            });
        }
        if (protocalChoose != null) {
            protocalChoose.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Each tap flips the selection and its image and then re-evaluates the button,
                    // because the protocol tick is one of its conditions.
                    if (protocalChoose.isSelected()) {
                        protocalChoose.setSelected(false);
                        protocalChoose.setImageDrawable(protocalNoChooseBg);
                        checkButtonState();
                    } else {
                        protocalChoose.setSelected(true);
                        protocalChoose.setImageDrawable(protocalChoosedBg);
                        checkButtonState();
                    }
                }
            });
        }
    }

    //input1按钮变化
    protected void input1TextChanged(String content) {
        this.input1Content = content;
        input1Clear.setVisibility(TextUtils.isEmpty(input1Content) ? View.GONE : View.VISIBLE);
        // The code label is clickable only while input1 has text; setEnableState ignores a null
        // verifyTv.
        setEnableState(verifyTv, !TextUtils.isEmpty(content));
        checkButtonState();
    }

    //input2按钮变化
    protected void input2TextChanged(String content) {
        this.input2Content = content;
        input2Clear.setVisibility(TextUtils.isEmpty(input2Content) ? View.GONE : View.VISIBLE);
        checkButtonState();
    }

    @Override
    public synchronized void show(ILogin8Widget lastWidget) {
        if (lastWidget == null) {
            startShowAnim();
            return;
        }
        lastWidget.hide(new OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                startShowAnim();
            }
        });
    }

    protected void startShowAnim() {
        // The root view is made visible before the fade, so the view fades in from alpha 0.
        rootView.setVisibility(View.VISIBLE);
        // A non-null animation means a show is already in progress. A second call ends it
        // immediately instead of stacking another fade.
        if (mShowAnimation != null) {
            showAnimEnd();
            return;
        }
        mShowAnimation = new AlphaAnimation(0.0f, 1.0f);
        mShowAnimation.setDuration(400);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setFillBefore(false);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showAnimEnd();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // isAnimating stays true until showAnimEnd runs, so isAnimating() reports busy for the
        // whole 400 ms fade.
        isAnimating = true;
        animView.startAnimation(mShowAnimation);
    }

    private void showAnimEnd() {
        isAnimating = false;
        if (mShowAnimation != null) {
            mShowAnimation.cancel();
            mShowAnimation = null;
        }
        animView.clearAnimation();
        animView.invalidate();
    }

    @Override
    public synchronized void hide(final OnAnimEndListener onAnimEndListener) {
        // If a hide is already running, this call completes it at once through animEnd, which
        // calls this call's listener.
        if (mHideAnimation != null) {
            animEnd(onAnimEndListener);
            return;
        }
        mHideAnimation = new AlphaAnimation(1.0f, 0.0f);
        mHideAnimation.setDuration(400);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setFillBefore(false);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animEnd(onAnimEndListener);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        isAnimating = true;
        animView.startAnimation(mHideAnimation);
    }

    /**
     * reset runs before the listener, so the next widget's fade-in starts only after this root
     * view is gone and its inputs are cleared.
     */
    private void animEnd(OnAnimEndListener onAnimEndListener) {
        reset();
        isAnimating = false;
        onAnimEndListener.onAnimEnd();
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
            mHideAnimation = null;
        }
        animView.clearAnimation();
        animView.invalidate();
    }

    /**
     * 清理show和hide状态
     */
    protected void reset() {
        rootView.setVisibility(View.GONE);
        // Clearing the text fires the watchers, which empty the cached contents, hide the clear
        // icons and disable the button.
        input1.setText("");
        input2.setText("");
        setProgessButtonCommon();
        if (verifyTv != null) {
            // Stops any countdown and sets TIME back to 60 so that the next tap can request a
            // code. The label is restored, but it stays disabled because input1 is now empty.
            ThreadPoolUtil.releaseThreadPool(scheduled);
            TIME = 60;
            setCode(0);
            setEnableState(verifyTv, false);
        }
    }

    @Override
    public void destory() {
        // Only the progress button is disposed; other views and any countdown are left as they
        // are.
        btn.dispose();
    }

    /**
     * loading 存在登陆的loading，因此加入
     */
    @Override
    public boolean isAnimating() {
        // Includes a login in progress, so the widget reports busy while waiting for a login as
        // well as during a fade.
        return isAnimating || loading;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getAnimView() {
        return animView;
    }

    protected void postEvent(String type) {
        postEvent(type, null);
    }

    protected void postEvent(String type, Bundle bundle) {
        // Every event goes to the "login" channel with the given type and an optional bundle,
        // which may be null.
        EventUtil.getInstance().post("login", type, bundle);
    }

    //按钮的点击事件
    protected void btnClick() {

    }

    //获取验证码
    protected void getVerify() {
    }

    /**
     * Starts a one-second tick with no initial delay. The first tick moves TIME from 60 to 59,
     * which disables verifyTv; the sixtieth tick reaches 0, releases the task and re-enables the
     * label.
     */
    public void countDown() {
        if (verifyTv == null || mActivity.isFinishing()) {
            return;
        }
        try {
            TIME = 60;
            scheduled = ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    TIME--;
                    if (TIME <= 0) {
                        TIME = 0;
                        // The task releases its own scheduler from inside the tick, so no further
                        // ticks follow.
                        ThreadPoolUtil.releaseThreadPool(scheduled);
                    }
                    setCode(TIME);
                }
            }, 0, 1000);
        } catch (Exception e) {
            // If scheduling fails, any partial scheduler is released and the label goes back to
            // its idle, clickable state.
            e.printStackTrace();
            if (scheduled != null) {
                ThreadPoolUtil.releaseThreadPool(scheduled);
                scheduled = null;
            }
            setCode(0);
        }
    }

    /**
     * Updates the label on the UI thread. Code 0 shows the get-code text and enables it; any other
     * value shows the retry text with the number. Only 59 disables the label, which means only the
     * first tick of a countdown disables it.
     */
    private void setCode(final int code) {
        if (mActivity.isFinishing()) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    verifyTv.setText(ResourceUtils.getString(R.string.login8_get_verify_code));
                    verifyTv.setEnabled(true);
                } else {
                    if (code == 59) {
                        verifyTv.setEnabled(false);
                    }
                    verifyTv.setText(String.format(ResourceUtils.getString(R.string.login8_get_verify_code_retry), code + ""));
                }
            }
        });
    }
}
