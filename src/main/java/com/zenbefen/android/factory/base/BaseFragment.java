package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.CustomToast;

import net.tsz.afinal.db.FinalDb;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Map;

/**
 * A plain module fragment without an action bar: the subclass builds {@link #mContentView} in
 * {@code onCreateView}. The arguments carry the module "sign"; the loading / failure views live
 * inside the content.
 */
public class BaseFragment extends Fragment {

    protected View mContentView;
    protected String sign;
    protected Map<String, String> module_data;
    protected Map<String, String> api_data;
    protected Context mContext;
    protected Activity mActivity;
    protected FinalDb fdb;
    protected DataRequestUtil mDataRequestUtil;
    protected View mRequestLayout;
    protected View mLoadingFailureLayout;
    protected View mFailureRetryText;

    private final BaseStateViews stateViews = new BaseStateViews();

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mContentView;
    }

    /** Binds the loading and failure views of the content, adding the base ones if it has none. */
    public void initBaseViews() {
        stateViews.bind(mContentView, mContentView instanceof ViewGroup ? (ViewGroup) mContentView : null);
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
        if (mRequestLayout == null) {
            initBaseViews();
        }
    }

    /** Subscriber hook for the app's events; subclasses register with EventUtil themselves. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
    }

    public void showToast(String msg) {
        CustomToast.showToast(mContext, msg, 0);
    }
}
