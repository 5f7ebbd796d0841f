package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.compbase.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.actionbar.CustomActionBar;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.SharedPreferenceService;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * The base of the module screens. It reads the starter's bundle (the Intent's "extra" bundle,
 * which holds the module "sign"), the module's settings and api map, and wraps the content under
 * an action bar whose menu clicks come back through {@link #onMenuClick}. It also switches
 * between the content and the loading / failure views and turns a left-to-right fling into
 * {@link #left2Right()} (back).
 */
public class BaseSimpleActivity extends BaseFragmentActivity {

    protected Bundle bundle;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected Context mContext;
    protected Activity mActivity;
    protected CustomActionBar actionBar;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    /** Height of the status bar in pixels. */
    protected int barHeight;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected View mFailureRetryText;
    /** Whether a left-to-right fling goes back. */
    protected boolean mCanL2R = true;

    private FrameLayout mContentContainer;
    private final BaseStateViews stateViews = new BaseStateViews();
    private GestureDetector gestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mActivity = this;
        bundle = getIntent().getBundleExtra("extra");
        if (bundle == null) {
            bundle = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        }
        sign = bundle.getString("sign");
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(module_data.get("api"));
        mDataRequestUtil = DataRequestUtil.getInstance(this);
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(this);
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        barHeight = statusBarId > 0 ? getResources().getDimensionPixelSize(statusBarId) : 0;
        if (notchAuto() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        actionBar = new CustomActionBar(this);
        actionBar.setId(R.id.action_bar);
        actionBar.setOnMenuClickListener(new CustomActionBar.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, View v) {
                BaseSimpleActivity.this.onMenuClick(id, v);
            }
        });
        gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                float min = getResources().getDisplayMetrics().widthPixels / 4f;
                if (Math.abs(dx) < min || Math.abs(dx) < 2 * Math.abs(dy)) {
                    return false;
                }
                if (dx > 0) {
                    left2Right();
                } else {
                    right2Left();
                }
                return true;
            }
        });
    }

    /** Whether the screen may draw into the display cutout. */
    protected boolean notchAuto() {
        return false;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, true);
    }

    /** Shows the layout below the action bar ({@code belowActionBar}) or beneath it. */
    public void setContentView(int layoutResID, boolean belowActionBar) {
        setContentView(getLayoutInflater().inflate(layoutResID, null), belowActionBar);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, true);
    }

    private void setContentView(View view, boolean belowActionBar) {
        RelativeLayout root = new RelativeLayout(this);
        mContentContainer = new FrameLayout(this);
        mContentContainer.setId(R.id.base_content_container);
        mContentContainer.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (belowActionBar) {
            contentParams.addRule(RelativeLayout.BELOW, R.id.action_bar);
        }
        root.addView(mContentContainer, contentParams);
        if (actionBar.getParent() != null) {
            ((ViewGroup) actionBar.getParent()).removeView(actionBar);
        }
        root.addView(actionBar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        super.setContentView(root);
        initActionBar();
    }

    /** Called once the content is set; subclasses set the bar's title and menus here. */
    protected void initActionBar() {
    }

    /** Readies the action bar's progress line for an upload. */
    public void initActionBarProgressBar() {
        actionBar.hideProgress(false);
    }

    /** Binds the loading and failure views: the layout's own, or else the base ones. */
    public void initBaseViews() {
        stateViews.bind(mContentContainer, mContentContainer);
        mRequestLayout = stateViews.requestLayout;
        mLoadingFailureLayout = stateViews.loadingFailureLayout;
        mFailureRetryText = stateViews.failureRetryText;
    }

    protected void showProgressView(boolean animation, View contentView) {
        ensureBaseViews();
        stateViews.showProgress(animation, contentView);
    }

    protected void showContentView(boolean animation, View contentView) {
        ensureBaseViews();
        stateViews.showContent(animation, contentView);
    }

    protected void showLoadingFailureContainer(boolean animation, View contentView) {
        ensureBaseViews();
        stateViews.showFailure(animation, contentView);
    }

    private void ensureBaseViews() {
        if (mRequestLayout == null && mContentContainer != null) {
            initBaseViews();
        }
    }

    /** A click on an action-bar item; the back item goes back. */
    public void onMenuClick(int id, View v) {
        if (id == CustomActionBar.MENU_BACK) {
            goBack();
        }
    }

    /** Subscriber hook for the app's events; subclasses register with EventUtil themselves. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    public void showToast(String msg) {
        showToast(msg, 0);
    }

    public void showToast(String msg, int type) {
        CustomToast.showToast(this, msg, type);
    }

    public void showToast(int resId, int type) {
        showToast(getString(resId), type);
    }

    /** Closes the screen. */
    public void goBack() {
        finish();
    }

    /** Closes the screen, sliding it out to the right. */
    public void goBackFI_SR() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /** A left-to-right fling: goes back while {@link #mCanL2R} allows it. */
    protected void left2Right() {
        if (mCanL2R) {
            goBack();
        }
    }

    /** A right-to-left fling; nothing by default. */
    protected void right2Left() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (gestureDetector != null && gestureDetector.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            goBack();
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
