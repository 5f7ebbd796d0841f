package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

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
 * The base of the module fragments. The arguments carry the module "sign", from which it reads
 * the module's settings and api map. Its view ({@link #mRootLayout}) holds an action bar (menu clicks
 * come back through {@link #onMenuClick}) over the subclass's {@link #getContentView} and the
 * loading / failure views.
 */
public class BaseSimpleFragment extends Fragment {

    protected View mContentView;
    protected CustomActionBar actionBar;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected Context mContext;
    protected Activity mActivity;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected SharedPreferenceService mSharedPreferenceService;
    /** The fragment's whole view: the action bar over the content. */
    protected RelativeLayout mRootLayout;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected View mFailureRetryText;
    /** Whether a left-to-right swipe goes back. */
    protected boolean mCanL2R = true;
    /** The selected tab of a tabbed fragment. */
    protected int index;

    private FrameLayout mContentContainer;
    private BaseStateViews stateViews = new BaseStateViews();
    private Bundle dynamicBundle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDataRequestUtil = DataRequestUtil.getInstance(mContext);
        fdb = Util.getFinalDb();
        mSharedPreferenceService = SharedPreferenceService.getInstance(mContext);
        getModuleData();
    }

    /** Reads the sign from the arguments and the module's settings and api map for it. */
    protected void getModuleData() {
        Bundle args = getArguments();
        if (args != null && args.getString("sign") != null) {
            sign = args.getString("sign");
        }
        module_data = ConfigureUtils.getModuleData(sign);
        api_data = ConfigureUtils.toMap(module_data.get("api"));
    }

    /** The subclass's content; it may be null when the subclass fills {@link #mRootLayout} itself. */
    protected View getContentView(LayoutInflater inflater) {
        return null;
    }

    /** Whether the content starts below the action bar rather than beneath it. */
    protected boolean isBelowActionBar() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootLayout = new RelativeLayout(mContext);
        stateViews = new BaseStateViews();
        mRequestLayout = null;
        mLoadingFailureLayout = null;
        mFailureRetryText = null;
        actionBar = new CustomActionBar(mContext);
        actionBar.setId(R.id.action_bar);
        actionBar.setOnMenuClickListener(new CustomActionBar.OnMenuClickListener() {
            @Override
            public void onMenuClick(int id, View v) {
                BaseSimpleFragment.this.onMenuClick(id, v);
            }
        });
        if (getArguments() != null && getArguments().getBoolean("maintab")) {
            actionBar.removeAllLeftView();  // a main-screen tab has nothing to go back to
        }
        mContentContainer = new FrameLayout(mContext);
        mContentContainer.setId(R.id.base_content_container);
        View content = getContentView(inflater);
        if (content != null) {
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            mContentContainer.addView(content, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (isBelowActionBar()) {
            contentParams.addRule(RelativeLayout.BELOW, R.id.action_bar);
        }
        mRootLayout.addView(mContentContainer, contentParams);
        mRootLayout.addView(actionBar, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initActionBar();
        return mRootLayout;
    }

    /** Called once the content exists; subclasses set the bar's title and menus here. */
    protected void initActionBar() {
    }

    /** Binds the loading and failure views: those in {@code root}, or else the base ones. */
    public void initBaseViews(View root) {
        stateViews.bind(root, mContentContainer);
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
            initBaseViews(mContentView);
        }
    }

    /** Keeps a bundle that re-targets the fragment (e.g. an "index" tab) while it is shown. */
    public void setDynamicBundle(Bundle bundle) {
        this.dynamicBundle = bundle;
    }

    /** Takes the tab "index" of the last dynamic bundle into {@link #index}, once. */
    protected void dynamicChangeTab() {
        if (dynamicBundle == null || dynamicBundle.get("index") == null) {
            return;
        }
        try {
            index = Integer.parseInt(String.valueOf(dynamicBundle.get("index")).trim());
        } catch (NumberFormatException e) {
            // not a tab number: keep the current tab
        }
        dynamicBundle = null;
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
        CustomToast.showToast(mContext, msg, type);
    }

    public void showToast(int resId, int type) {
        showToast(mContext.getString(resId), type);
    }

    /** Leaves the screen that shows this fragment. */
    public void goBack() {
        Activity activity = getActivity();
        if (activity instanceof BaseSimpleActivity) {
            ((BaseSimpleActivity) activity).goBack();
        } else if (activity != null) {
            activity.finish();
        }
    }

    /** A left-to-right swipe passed on by the host: goes back while {@link #mCanL2R} allows it. */
    public void left2Right() {
        if (mCanL2R) {
            goBack();
        }
    }

    /** A right-to-left swipe passed on by the host; nothing by default. */
    public void right2Left() {
    }
}
