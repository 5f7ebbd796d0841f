/*
 * Hosts the login, registration and password-reset screens, swapping between seven ILogin8Widget
 * panels in one layout. onCreate builds the account-login panel first and the other six about 100
 * ms later, once the first layout pass has measured the account panel. Navigation arrives as
 * EventBean actions in onEventMainThread, from the panels themselves or from the right menu, and
 * each action goes through showThisWidget. Login goes through LoginPresenter and ThirdPlatUtil,
 * which report back through the ILoginView and IThirdPlat callbacks. A success either posts a
 * LoginEvent to a waiting caller through LoginUtil or finishes the activity. Third-party platform
 * buttons are fetched from the network into a grid, and a success overlay fades in after
 * registration or a password reset.
 */
package com.zenbefen.android.factory;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenbefen.android.core.dialog.MMProgress;
import com.zenbefen.android.factory.adapter.CompLogin8ThirdPlatAdapter;
import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.bean.ThirdBean;
import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.bean.UserConfigBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.interfaces.DoNextListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.login.LoginEvent;
import com.zenbefen.android.factory.login.LoginUtil;
import com.zenbefen.android.factory.presenter.LoginPresenter;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.LoginConstant;
import com.zenbefen.android.factory.util.ThirdPlatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ValidateHelper;
import com.zenbefen.android.factory.util.fusion.SubscribeActionUtil;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.util.system.AntiHijackingUtil;
import com.zenbefen.android.factory.util.ui.SystemBarTintUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.view.ILoginView;
import com.zenbefen.android.factory.views.LoginGridView;
import com.zenbefen.android.factory.widget.CustomDialog;
import com.zenbefen.android.factory.widget.ILogin8Widget;
import com.zenbefen.android.factory.widget.Login8ForgetByEmail;
import com.zenbefen.android.factory.widget.Login8ForgetByMobile;
import com.zenbefen.android.factory.widget.Login8LoginAccount;
import com.zenbefen.android.factory.widget.Login8LoginMobile;
import com.zenbefen.android.factory.widget.Login8Password;
import com.zenbefen.android.factory.widget.Login8RegisterEmail;
import com.zenbefen.android.factory.widget.Login8RegisterMobile;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.BarUtils;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.HGLNet;
import com.zenbefen.android.util.KeyboardUtils;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.ResourceUtils;
import com.zenbefen.android.util.ShapeUtil;
import com.zenbefen.android.util.SizeUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录模块
 */
@SuppressLint("NewApi")
public class CompLoginStyle8Activity extends BaseSimpleActivity implements ThirdPlatUtil.IThirdPlat, ILoginView {

    private LinearLayout login8_root;
    /**
     * True when a drawable named login8_bg exists (see checkIsCardStyle). It decides the card or
     * plain look here and is passed to every panel in widgetInit.
     */
    private boolean isCard = true;
    /**
     * Tracks which label the right menu shows. While true, the menu reads "register" and a click
     * switches to the registration flow; while false, a click switches back to login.
     */
    private boolean isLogin = true;

    private ILogin8Widget loginAccount;
    /**
     * The panel currently on screen. showThisWidget replaces it and hide() sets it back to
     * loginAccount. It is null only until the first showThisWidget call in initViews.
     */
    private ILogin8Widget widget;
    private ILogin8Widget registerMobile;
    private ILogin8Widget forgetWithMobile;
    private ILogin8Widget loginMobile;
    private TextView rightMenu;
    /**
     * Menu id under which rightMenu is added to the action bar; onMenuClick matches it in its
     * switch.
     */
    private final int rightMenuId = 101;
    private ILogin8Widget registerEmail;
    private ILogin8Widget forgetWithEmail;
    /**
     * The panel that was current before the last showThisWidget call. It is null after the first
     * call, which is why onMenuClick checks it for null before asking whether it is animating.
     */
    private ILogin8Widget hideWidget;
    private View loginThirdLine;
    private LoginGridView mGridLayout;
    private LoginPresenter loginPresenter;
    private RelativeLayout login_content_layout;
    /**
     * Resource id of login8_bg, or 0 when the lookup finds nothing or throws; 0 selects the plain
     * style.
     */
    private int cardBgDrawable = 0;
    private View pwdSuccessRoot;
    private TextView pwdSuccessTv;
    protected AlphaAnimation mShowAnimation;
    private TextView pwdSuccessTip;
    /**
     * Bundle from the PWD_SETTING_SUCCESS event. startShowAnim reads its setting_type to pick the
     * tip text, and hide() passes it to loginAccount.
     */
    protected Bundle registerSuccessBundle;
    protected AlphaAnimation mHideAnimation;
    /**
     * Set while the success overlay fades in or out, so that onMenuClick ignores the
     * register/login toggle until the fade ends.
     */
    private boolean isAnimating;
    /**
     * Colour of the success-overlay button, resolved in initViews and applied in initWithLoopEnd.
     */
    private int btnColor;
    private ScrollView scrollview;
	private LinearLayout login1_user_protocal_layout;
	private TextView login1_user_protocal_txt;
	private TextView login1_register_privacy_policy_txt;
	private ImageView login1_register_user_protocal_choose;
	private boolean open_user_protocol;
	private ImageView top_logo;
	private ILogin8Widget forgetStep2;
    
    /**
     * Makes the action bar transparent, with a custom back icon, no divider and an empty title, so
     * the page background shows through behind it.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setBackView(R.drawable.loginstyle8_back_2x);
        actionBar.getBackground().setAlpha(Variable.ACTIONBAR_ALPHA);
        actionBar.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
        actionBar.hideDivider();
    
        actionBar.setTitle("");
    }

    /**
     * Reapplies light status-bar mode each time the screen returns to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SystemBarTintUtil.StatusBarLightMode(mActivity);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Order matters here. platUtil and loginPresenter exist before any panel can fire a callback.
     * isCard is resolved before initViews, because widgetInit passes it to the account panel.
     * initStyle and setListener need the views that initViews looks up. getThirdPlat runs last,
     * because its callback toggles views that must already be found.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.login8_main, false);
        // Registers for EventBean delivery to onEventMainThread(EventBean), which drives panel
        // switching. LoginUtil registration on the next lines covers the LoginEvent handler.
        EventUtil.getInstance().register(this);
        LoginConstant.login_activities.add(this);
        LoginUtil.getInstance(mContext).register(this);
        platUtil = ThirdPlatUtil.getInstance(mActivity, this);
        loginPresenter = new LoginPresenter(this, fdb, mDataRequestUtil, mContext);

        checkIsCardStyle();
        initViews();
        initStyle();
        setListener();
        getThirdPlat();

        // the remaining widgets are built once the first layout pass has measured the account widget
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initWithLoopEnd();
            }
        }, 100);
    }

    /**
     * Set when onPause has already torn down because the activity is finishing, so onDestroy does
     * not run destory() a second time.
     */
    private boolean isDestory = false;

    /**
     * Teardown runs as early as onPause when the activity is finishing. Listeners are then removed
     * before the activity becomes invisible, not only at onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mActivity.isFinishing()) {
            isDestory = true;
            destory();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestory)
            destory();
    }

    /**
     * Undoes the registrations made in onCreate: LoginUtil, the third-party helper, every panel,
     * then EventUtil.
     */
    private void destory() {
        LoginUtil.getInstance(mContext).unregister(this);
        if (platUtil != null){
            platUtil.destory();
        }
        destoryWidget();
        EventUtil.getInstance().unregister(this);
    }

    /**
     * When a caller is waiting on LoginUtil, it first posts a LOGIN_CANCEL event carrying the
     * ACTION from the launch bundle (or null). Then the normal back navigation runs.
     */
    @Override
    public void goBackFI_SR() {
        if (LoginUtil.getInstance(mContext).needCallback()) {
            LoginEvent event = new LoginEvent(mContext.getString(com.zenbefen.android.factory.comploginbase.R.string.user_login_cancel));
            event.setState(LoginEvent.LOGIN_STATE.LOGIN_CANCEL);
            event.setAction(bundle != null ? bundle.getString(Constants.ACTION) : null);
            LoginUtil.getInstance(mContext).post(event);
        }
        super.goBackFI_SR();
    }

    private void destoryWidget() {
        loginAccount.destory();
        loginMobile.destory();
        registerMobile.destory();
        registerEmail.destory();
        forgetWithMobile.destory();
        forgetWithEmail.destory();
        forgetStep2.destory();
    }

    /**
     * The right-menu click flips isLogin, swaps the menu label, and posts REGISTER or LOGIN.
     * onEventMainThread turns those actions into registerMobile or loginMobile. Clicks are dropped
     * while the current panel, the previous panel or the success overlay is animating, so
     * transitions cannot overlap. Menu id -2 is treated like the back button.
     */
    @Override
    public void onMenuClick(int menuId, View v) {
        switch (menuId) {
            case rightMenuId:
                if (widget.isAnimating() || isAnimating || (hideWidget != null && hideWidget.isAnimating()))
                    break;
                if (isLogin) {
                    isLogin = false;
                    rightMenu.setText(ResourceUtils.getString(R.string.login8_login_right_menu));
                    EventUtil.getInstance().post(sign,"REGISTER",null);
                } else {
                    isLogin = true;
                    rightMenu.setText( ResourceUtils.getString(R.string.login8_register));
                    EventUtil.getInstance().post(sign,"LOGIN",null);
                }
                break;
            case -2:
                goBackFI_SR();
                break;
            default:
                break;
        }
    }

    /**
     * Hardware back takes the same path as the action-bar back, so a waiting caller still gets the
     * cancel event.
     */
    @Override
    public void onBackPressed() {
        goBackFI_SR();
    }

    /**
     * A failed reflection lookup is swallowed and leaves cardBgDrawable at 0. The screen then
     * falls back to the plain style, not crashing.
     */
    private void checkIsCardStyle() {
        try{
            cardBgDrawable = ReflectUtil.getDrawableId(mContext, "login8_bg");
        }catch (Exception ignored){
        }

        if (cardBgDrawable != 0) {
            isCard = true;
        } else {
            isCard = false;
        }
    }

    private void initViews() {
        // Button colour comes from the module's button_backgroundcolor. If that is missing, the
        // global colorScheme is used, and if that is missing too, "#ffffff".
        btnColor = ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/colorScheme", "#ffffff"));
        scrollview = findViewById(R.id.scrollview);
        login8_root = findViewById(R.id.login8_root);
        loginThirdLine = findViewById(R.id.login_third_line);
        mGridLayout = (LoginGridView) findViewById(R.id.login_layout_gv);

        // Top padding equals status-bar height plus action-bar height plus 20dp, so content starts
        // below the transparent action bar.
        login8_root.setPadding(0, BarUtils.getStatusBarHeight(mContext) + actionBar.getActionBarHeight() + SizeUtils.dp2px(20), 0, 0);
        top_logo = findViewById(R.id.top_logo);
        login_content_layout = findViewById(R.id.login_content_layout);
        pwdSuccessRoot = findViewById(R.id.register_success_root);
        pwdSuccessTv = findViewById(R.id.i_got_it);
        pwdSuccessTip = findViewById(R.id.i_got_it_tip);
        // Only the account panel is built here; the others wait for initWithLoopEnd.
        // showThisWidget then makes it current with no previous panel to hide.
        loginAccount = new Login8LoginAccount(mContext, findViewById(R.id.login_account_root));

        widgetInit(loginAccount);
        showThisWidget(loginAccount);

        login1_user_protocal_layout = (LinearLayout) findViewById(R.id.login1_register_user_protocal_layout);
        login1_user_protocal_txt = (TextView) findViewById(R.id.login1_register_user_protocal_txt);
        login1_register_privacy_policy_txt = (TextView) findViewById(R.id.login1_register_privacy_policy_txt);
        int color = ConfigureUtils.getMultiColor(ConfigureUtils.config_map, "attrs/colorScheme", "#22ade6");
        // A white scheme colour would be invisible as link text on the white form, so it is
        // replaced by the fixed blue also used as the default.
        if (color == Color.WHITE)
            color = 0xff22ade6;
        login1_user_protocal_txt.setTextColor(color);
        login1_user_protocal_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        login1_register_privacy_policy_txt.setTextColor(color);
        login1_register_privacy_policy_txt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // The agreement row shows only when the config value converts to true. The default string
        // "0" keeps it hidden.
        open_user_protocol = ConvertUtils.toBoolean(ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/open_user_protocol", "0"), false);
        if (open_user_protocol) {
            Util.setVisibility(login1_user_protocal_layout, View.VISIBLE);
            Util.setVisibility(login1_register_user_protocal_choose, View.VISIBLE);
            // Opens the shared About page with the user-agreement URL from api_map; the privacy
            // link below does the same with the privacy URL.
            login1_user_protocal_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "用户协议");
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutplant"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });

            login1_register_privacy_policy_txt.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ABOUT_TYPE", "0");
                    bundle.putString("about_title", "隐私政策");
                    bundle.putString("url", ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/aboutprivacy"));
                    Go2Util.goTo(mContext, Go2Util.join(sign, "About", null), "", "", bundle);
                }
            });
        } else {
            Util.setVisibility(login1_user_protocal_layout, View.GONE);
            Util.setVisibility(login1_register_user_protocal_choose, View.GONE);
        }
    }

    /**
     * Runs from the delayed post in onCreate, after layout. At that point widget is loginAccount
     * and its root has a measured height, which sizes the success overlay to cover the same area.
     * The six remaining panels are then built and wired in the same prepare/init/setListener order
     * as the first.
     */
    private void initWithLoopEnd(){
        int h = widget.getRootView().getHeight();
        LogUtil.e("height : " + h);
        // The confirmation button takes btnColor both as its text colour and as a colour of its
        // shape background, so it matches the configured scheme.
        pwdSuccessTv.setBackground(ShapeUtil.getDrawable(SizeUtils.dp2px(22), Color.WHITE, SizeUtils.dp2px(1), btnColor));
        pwdSuccessTv.setTextColor(btnColor);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pwdSuccessRoot.getLayoutParams();
        params.height = h;
        pwdSuccessRoot.setLayoutParams(params);

        loginMobile = new Login8LoginMobile(mContext, findViewById(R.id.login_mobile_root));
        widgetInit(loginMobile);

        registerEmail = new Login8RegisterEmail(mContext, findViewById(R.id.register_email_root));
        widgetInit(registerEmail);

        registerMobile = new Login8RegisterMobile(mContext, findViewById(R.id.register_mobile_root));
        widgetInit(registerMobile);

        forgetWithEmail = new Login8ForgetByEmail(mContext, findViewById(R.id.forget_email_root));
        widgetInit(forgetWithEmail);

        forgetWithMobile = new Login8ForgetByMobile(mContext, findViewById(R.id.forget_mobile_root));
        widgetInit(forgetWithMobile);

        forgetStep2 = new Login8Password(mContext, findViewById(R.id.forget_step2_root));
        widgetInit(forgetStep2);
    }

    /**
     * A tap anywhere on the root dismisses the soft keyboard. The success overlay's confirmation
     * button starts the fade-out in hide().
     */
    private void setListener() {
        login8_root.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                KeyboardUtils.hideSoftInput(mActivity);
            }
        });

        pwdSuccessTv.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                hide();
            }
        });
    }

    /**
     * Every panel gets the page sign and card flag through prepare before init and setListener
     * run; the panel calls are made in that order.
     */
    private void widgetInit(ILogin8Widget widget){
        widget.prepare(sign, isCard);
        widget.init();
        widget.setListener();
    }

    /**
     * Adds the "register" text menu to the action bar, then applies one of two looks. Card mode
     * uses white menu text, no top logo, the card drawable behind the scroll view, a card
     * background for the form, 20dp side margins and a 50dp gap above the third-party divider.
     * Plain mode uses the main text colour, a visible logo, white backgrounds, 10dp margins and a
     * 40dp gap.
     */
    private void initStyle() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, actionBar.getActionBarHeight());
        params.setMarginEnd(SizeUtils.dp2px(12));
        rightMenu = Util.getNewTextView(mContext);
        rightMenu.setGravity(Gravity.CENTER);
        rightMenu.setText( ResourceUtils.getString(R.string.login8_register));
        rightMenu.setTextSize(18);
        rightMenu.setLayoutParams(params);
        actionBar.addMenu(rightMenuId, rightMenu, false);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) login_content_layout.getLayoutParams();
        LinearLayout.LayoutParams paramsLine = (LinearLayout.LayoutParams) loginThirdLine.getLayoutParams();
        if (isCard) {
            rightMenu.setTextColor(ResourceUtils.getColor(R.color.white));
            top_logo.setVisibility(View.GONE);

            scrollview.setBackground(getResources().getDrawable(cardBgDrawable));
            login_content_layout.setBackground(getResources().getDrawable(R.drawable.login8_center_view_bg));

            layoutParams.setMarginEnd(SizeUtils.dp2px(20));
            layoutParams.setMarginStart(SizeUtils.dp2px(20));

            paramsLine.setMargins(0, SizeUtils.dp2px(50), 0, 0);

        } else {
            rightMenu.setTextColor(ResourceUtils.getColor(R.color.login8_text_main));
            top_logo.setVisibility(View.VISIBLE);

            scrollview.setBackground(getResources().getDrawable(R.drawable.scroll_bg_white));
            login_content_layout.setBackground(getResources().getDrawable(R.drawable.scroll_bg_white));
            layoutParams.setMarginEnd(SizeUtils.dp2px(10));
            layoutParams.setMarginStart(SizeUtils.dp2px(10));

            paramsLine.setMargins(0, SizeUtils.dp2px(40), 0, 0);
        }
        login_content_layout.setLayoutParams(layoutParams);
        loginThirdLine.setLayoutParams(paramsLine);
    }

    /**
     * The success overlay must not appear over a panel still on screen, so the fade-in starts only
     * from the current panel's hide-animation callback.
     */
    private void registerSuccess(Bundle bundle){
        registerSuccessBundle = bundle;
        widget.hide(new ILogin8Widget.OnAnimEndListener() {
            @Override
            public void onAnimEnd() {
                startShowAnim();
            }
        });
    }

    /**
     * setting_type "1" selects the registration-success tip; any other value, including a missing
     * one, selects the password-reset tip. The overlay fades from transparent to opaque over 400
     * ms. fillAfter keeps it opaque until the end callback clears the animation and releases
     * isAnimating.
     */
    protected void startShowAnim() {
        isAnimating = true;
        if (TextUtils.equals("1", registerSuccessBundle.getString("setting_type"))){
            pwdSuccessTip.setText( ResourceUtils.getString(R.string.login8_register_result_suc_tv));
        } else {
            pwdSuccessTip.setText( ResourceUtils.getString(R.string.login8_forget_reset_suc_tv));
        }
        pwdSuccessRoot.setVisibility(View.VISIBLE);

        if(mShowAnimation!=null){
            mShowAnimation.cancel();
        }
        mShowAnimation = new AlphaAnimation(0, 1);
        // fillAfter keeps the final alpha of 1 after the 400 ms run; fillBefore false means no
        // transform is applied before the animation starts.
        mShowAnimation.setDuration(400);
        mShowAnimation.setFillAfter(true);
        mShowAnimation.setFillBefore(false);
        mShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                mShowAnimation.cancel();
                mShowAnimation = null;

                pwdSuccessRoot.clearAnimation();
                pwdSuccessRoot.invalidate();
            }
        });
        pwdSuccessRoot.startAnimation(mShowAnimation);
    }

    /**
     * Fades the success overlay out over 400 ms. When the fade ends, loginAccount gets the stored
     * success bundle and becomes the current panel again. The menu returns to its "register" state
     * and the overlay is set GONE. loginAccount.show receives null because the panel that led here
     * was already hidden in registerSuccess.
     */
    public void hide(){
        isAnimating = true;
        if (mHideAnimation != null) {
            mHideAnimation.cancel();
        }

        mHideAnimation = new AlphaAnimation(1, 0);
        mHideAnimation.setDuration(400);
        mHideAnimation.setFillAfter(true);
        mHideAnimation.setFillBefore(false);
        mHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;


                loginAccount.setConfig(registerSuccessBundle);
                loginAccount.show(null);
                widget = loginAccount;

                isLogin = true;
                rightMenu.setText( ResourceUtils.getString(R.string.login8_register));
                pwdSuccessRoot.setVisibility(View.GONE);

                mHideAnimation.cancel();
                mHideAnimation = null;

                pwdSuccessRoot.clearAnimation();
                pwdSuccessRoot.invalidate();
            }
        });
        pwdSuccessRoot.startAnimation(mHideAnimation);
    }

    /**
     * needShow receives the outgoing panel so it can hide it as part of its own show. Both
     * references are updated, so onMenuClick can check either panel's animation. Showing the
     * current panel again passes that same panel as the one to hide.
     */
    private void showThisWidget(ILogin8Widget needShow){
        hideWidget = widget;
        needShow.show(hideWidget);
        widget = needShow;
    }

    /**
     * weixin_entry_action carries a code that goes straight to platUtil for the WeChat flow; the
     * action switch still runs afterward. Each navigation action maps to one panel. LOGIN and
     * LOGIN_TO_MOBILE share the mobile login, and REGISTER and REGISTER_TO_MOBILE share mobile
     * registration. LOGIN_TO_ACCOUNT and PWD_SETTING pass their Bundle to the target panel before
     * showing it. Unknown actions are ignored.
     */
    @Override
    public void onEventMainThread(EventBean eventBean) {
        super.onEventMainThread(eventBean);
        if (eventBean == null || TextUtils.isEmpty(eventBean.action))
            return;
        if (EventUtil.isEvent(eventBean, "weixin", "weixin_entry_action")) {
            platUtil.getCode((String) eventBean.object);
        }
        switch (eventBean.action) {
            case "LOGIN_SUCCESS":
                loginSuccessBack();
                break;
            case "LOGIN_TO_MOBILE":
            case "LOGIN":
                showThisWidget(loginMobile);
                break;
            case "LOGIN_TO_ACCOUNT":
                Bundle accountBundle = (Bundle) eventBean.object;
                if (accountBundle != null) {
                    loginAccount.setConfig(accountBundle);
                }
                showThisWidget(loginAccount);
                break;
            case "REGISTER":
            case "REGISTER_TO_MOBILE":
                showThisWidget(registerMobile);
                break;
            case "REGISTER_TO_EMAIL":
                showThisWidget(registerEmail);
                break;
            case "FORGET_BY_MOBILE":
                showThisWidget(forgetWithMobile);
                break;
            case "FORGET_BY_EMAIL":
                showThisWidget(forgetWithEmail);
                break;
            case "PWD_SETTING":
                Bundle bundle = (Bundle) eventBean.object;
                forgetStep2.setConfig(bundle);
                showThisWidget(forgetStep2);
                break;
            case "PWD_SETTING_SUCCESS":
                registerSuccess((Bundle) eventBean.object);
                break;
        }
    }

    /**
     * Fetches the third-party platform list with an empty access_token parameter. A valid response
     * is cached in fdb under its URL before parsing. Invalid data, an empty list, a parse
     * exception and a network error all end in setThirdPlat(null), which hides the grid.
     */
    private void getThirdPlat() {
        String url = ConfigureUtils.getUrl(ConfigureUtils.api_map, "userInfo/m_plant") + "&access_token=";
        mDataRequestUtil.request(url, new HGLNet.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                if (!ValidateHelper.isValidData(mContext, response, false)) {
                    setThirdPlat(null);
                    return;
                }
                Util.save(fdb, DBListBean.class, response, url);
                try {
                    ArrayList<UserBean> planData = JsonUtil.getSettingList(response);
                    if (planData != null && planData.size() > 0) {
                        setThirdPlat(planData);
                    } else {
                        setThirdPlat(null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    setThirdPlat(null);
                }
            }
        }, new HGLNet.ErrorResponseListener() {
            @Override
            public void errorResponse(String error) {
                setThirdPlat(null);
            }
        });
    }

    /**
     * Entries whose mark is "shouji" are dropped before the grid is built. If that leaves nothing,
     * the grid and divider stay hidden. Column count is the entry count when there are at most 4;
     * 4 for a multiple of 4; 3 otherwise. For example, 2 entries give 2 columns, 8 give 4, and 5
     * or 6 give 3. Each cell's width is the screen width minus Util.toDip(90), divided by the
     * column count.
     */
    private void setThirdPlat(ArrayList<UserBean> data){
        if (data == null || data.size() == 0) {
            ResourceUtils.setVisibility(mGridLayout, View.GONE);
            ResourceUtils.setVisibility(loginThirdLine, View.GONE);
        } else {
            // phone login is not shown among the third-party platforms
            ArrayList<UserBean> list = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                UserBean b = data.get(i);
                if (!TextUtils.equals("shouji", b.getMark())){
                    list.add(b);
                }
            }
            data = list;
            if(data.size() == 0){
                ResourceUtils.setVisibility(mGridLayout, View.GONE);
                ResourceUtils.setVisibility(loginThirdLine, View.GONE);
                return;
            } else {
                ResourceUtils.setVisibility(loginThirdLine, View.VISIBLE);
                ResourceUtils.setVisibility(mGridLayout, View.VISIBLE);
            }
            int count = 3;
            int plantSize = data.size();
            if (plantSize <= 4) {
                count = plantSize;
            } else if (plantSize % 4 == 0) {
                count = 4;
            }
            mGridLayout.setNumColumns(count);
            int gridViewWidth = (Variable.WIDTH - Util.toDip(90)) / count;
            CompLogin8ThirdPlatAdapter adapter = new CompLogin8ThirdPlatAdapter(mContext, gridViewWidth, data);
            mGridLayout.setAdapter(adapter);
            // The click handler indexes this filtered list, so positions match the adapter's rows.
            // Marks other than sina, qq and weixin do nothing on click.
            final ArrayList<UserBean> finalData = data;
            mGridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    UserBean plat = finalData.get(position);
                    if (plat != null) {
                        String mark = plat.getMark();
                        if ("sina".equals(mark)) {
                            loginOfSina(plat);
                        } else if ("qq".equals(mark)) {
                            loginOfQQ(plat);
                        } else if ("weixin".equals(mark)) {
                            loginOfWeixin(plat);
                        }
                    }
                }
            });
        }
    }

    private ThirdPlatUtil platUtil;

    /**
     * Each platform login stores the chosen platform on platUtil before starting its flow. The
     * result comes back through callBack and goes on to LoginPresenter.goLogin.
     */
    public void loginOfSina(UserBean plat) {
        platUtil.setUserBean(plat);
        platUtil.getSinaData();
    }

    public void loginOfQQ(UserBean plat) {
        platUtil.setUserBean(plat);
        platUtil.getQQData();
    }

    public void loginOfWeixin(UserBean plat) {
        platUtil.setUserBean(plat);
        platUtil.bindOfWeixin();
    }

    /**
     * Activity results are forwarded to platUtil after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        platUtil.onActivityResultAction(requestCode, resultCode, data);
    }

    /**
     * Login progress dialog; null whenever no dialog is showing.
     */
    protected ProgressDialog mDialog;

    /**
     * Posted to the UI thread so callers on other threads can use it. The null check stops a
     * second dialog from stacking over one already shown.
     */
    @Override
    public void showLoginProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mDialog == null) {
                        mDialog = MMProgress.showProgressDlg(mContext, null, getString(R.string.logining), false,
                                true, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Dismisses, cancels and drops the dialog, so the next showLoginProgress creates a fresh one.
     */
    @Override
    public void hideLoginProgress() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog.cancel();
            mDialog = null;
        }
    }

    @Override
    public void hideRequestLayout() {
        Util.setVisibility(mRequestLayout, View.GONE);
    }

    /**
     * Third-party login results go to the presenter, which performs the login itself.
     */
    @Override
    public void callBack(String account, String password, UserBean plat, String plant, ThirdBean thirdBean) {

        loginPresenter.goLogin(account, password, plat, plant, thirdBean);
    }

    @Override
    public void callBack(String time, String last, String baseurl, String phone, ThirdBean thirdBean) {

    }

    /**
     * The bind prompt applies only when several conditions all hold: a token is present, the
     * mobile is not yet bound, the goBindAfterLogin preference (default true) is set, and
     * IS_FORCE_MOBILE_BIND is neither empty nor "0". A value of "1" opens the bind screen at once
     * and still runs the success path. Any other non-zero value shows the choice dialog. Otherwise
     * the success path runs directly.
     */
    @Override
    public void loginSuccessToView(UserBean userBean) {

        if(!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)
                && !Variable.IS_BIND_MOBILE
                && mSharedPreferenceService.get("goBindAfterLogin", true)
                && !TextUtils.equals("0",Variable.IS_FORCE_MOBILE_BIND)
                && !TextUtils.isEmpty(Variable.IS_FORCE_MOBILE_BIND)){

            if(TextUtils.equals("1",Variable.IS_FORCE_MOBILE_BIND)){
                Go2Util.goBindActivity(mContext, "user");
                loginSuccessBack();
            }else{
                showBindChoice();
            }

        }else{
            loginSuccessBack();
        }
    }

    /**
     * With a waiting caller, it clears the tracked login activities and builds a LOGIN_SUCCESS
     * event with the launch ACTION, then passes it to both loaders below. getMySubscribtion posts
     * it to the caller, and getCommunityCare may also post it. Without a caller, the activity just
     * finishes.
     */
    protected void loginSuccessBack(){
        if (LoginUtil.getInstance(mContext).needCallback()) {//登录成功单点调用的活动回调
            LoginConstant.clearLoginActivities();
            LoginEvent event = new LoginEvent(mContext.getString(R.string.user_login_success));
            event.setState(LoginEvent.LOGIN_STATE.LOGIN_SUCCESS);
            event.setAction(bundle != null ? bundle.getString(Constants.ACTION) : null);
            getMySubscribtion(event);
            getCommunityCare(event);
        } else {//正常流程登录成功后直接关闭
            finish();
        }
    }

    @Override
    public void handlerPlatConfig(ArrayList<UserConfigBean> data) {

    }

    @Override
    public void initLoginPlat(String string) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {

    }

    /**
     * If subscriptions are already cached in subscribeMap, the event is posted at once. Otherwise
     * it is posted only after the presenter has loaded them.
     */
    private void getMySubscribtion(final LoginEvent event) {
        if (SubscribeActionUtil.subscribeMap.size() != 0) {
            LoginUtil.getInstance(mContext).post(event);
            return;
        }
        loginPresenter.getMySubscribtion(mContext, new DoNextListener() {
            @Override
            public void doNext() {
                LoginUtil.getInstance(mContext).post(event);
            }
        });
    }

    /**
     * When careMap is already filled, the login event is posted at once. Otherwise the care list
     * is loaded and completion is announced as a "community_care_success" EventBean, not by
     * posting the login event. Any exception still posts the login event.
     */
    private void getCommunityCare(final LoginEvent event) {
        try {
            if (SubscribeActionUtil.careMap.size() != 0) {
                LoginUtil.getInstance(mContext).post(event);
                return;
            }
            loginPresenter.getMyCommunityCareList(mContext, new DoNextListener() {
                @Override
                public void doNext() {
                    EventUtil.getInstance().post(sign, "community_care_success", "");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoginUtil.getInstance(mContext).post(event);
        }
    }

    /**
     * Offers "bind now" and "later"; both then continue the success path. When
     * IS_FORCE_MOBILE_BIND is "3", a third button stores goBindAfterLogin as false, which fails
     * the check in loginSuccessToView on later logins.
     */
    protected void showBindChoice() {
        CustomDialog customDialog = new CustomDialog(mContext);
        customDialog.setTitle(getString(R.string.user_bind_phonenum_ornot));
        customDialog.addButton(getString(R.string.user_goto_bind), 13, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Go2Util.goBindActivity(mContext, "user");
                loginSuccessBack();
            }
        });
        customDialog.addButton(getString(R.string.user_bind_later), 13, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginSuccessBack();
            }
        });
        if(TextUtils.equals("3",Variable.IS_FORCE_MOBILE_BIND)){
            customDialog.addButton(getString(R.string.user_nomore_remind), 13, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mSharedPreferenceService.put("goBindAfterLogin",false);
                    loginSuccessBack();
                }
            });
        }
        customDialog.show();
    }

    /**
     * The three AntiHijackingUtil checks run on a new thread rather than the main thread. The
     * warning toast, with the app name, is shown only when all three return false.
     */
    @Override
    protected void onStop() {
        super.onStop();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean allow = AntiHijackingUtil.checkActivity(getApplicationContext());
                boolean hijackHome = AntiHijackingUtil.isHome(getApplicationContext());
                boolean isReflect = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                if (!allow && !hijackHome && !isReflect) {
                    // The toast is shown on the main thread, so this worker thread can end.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CustomToast.showToast(mContext, String.format(getString(R.string.hijack_toast), Variable.APP_NAME), 100);
                        }
                    });
                }
            }
        }).start();
    }
}
