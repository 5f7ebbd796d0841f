/*
 * Shows a Weex page as a full activity. The URL from the intent is split into an asset path and
 * query options, and the asset is rendered asynchronously into a FrameLayout container. The
 * instance receives each lifecycle step and activity result, WeChat login events from the event
 * bus reach a WeexLoginModule, and orientation changes are re-announced as a local broadcast.
 * Event bus registration in onCreate is paired with unregistration in onDestroy, where the
 * instance is also torn down and pending requests are cancelled.
 */
package com.zenbefen.android.factory;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.bindingx.plugin.weex.BindingX;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.constants.ModWeexConstants;
import com.zenbefen.android.factory.modweexbase.R;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.views.swipeback.SwipeBackActivity;
import com.zenbefen.android.factory.views.swipeback.SwipeBackLayout;
import com.zenbefen.android.factory.weex.module.WeexInteractiveModule;
import com.zenbefen.android.factory.weex.module.WeexLoginModule;
import com.zenbefen.android.library.EventUtil;
import com.zenbefen.android.library.bean.EventBean;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.CustomToast;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXException;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXFileUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModWeexStyle1Activity extends SwipeBackActivity implements IWXRenderListener {
    /**
     * Starts empty and is replaced by the parsed query when the URL has one.
     */
    private HashMap options = new HashMap();
    private FrameLayout container;
    private WXSDKInstance mWXSDKInstance;
    private WeexInteractiveModule module;
    private WeexLoginModule loginModule;
    private String jsName;
    private String initUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weexlayout);
        // A registration failure is only printed, and the page is still rendered.
        try {
            BindingX.register();
        } catch (WXException e) {
            e.printStackTrace();
        }
        EventUtil.getInstance().register(this);

        initUrl = getJsName();
        // For weexJs/a.js?x=1&y=2 the asset path is weexJs/a.js and the options become {x=1, y=2}.
        // A trailing ? with nothing after it splits into one element, so the options stay empty.
        if (initUrl.contains("?")) {
            String[] temp = initUrl.split("\\?");
            jsName = temp[0];
            if (temp.length > 1 && !TextUtils.isEmpty(temp[1])) {
                options = parseParams(temp[1]);
            }
        } else {
            jsName = initUrl;
        }
        container = (FrameLayout) findViewById(R.id.container);
        module = new WeexInteractiveModule();
        loginModule = new WeexLoginModule();
        renderLocalWeexPage(jsName);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    protected String getJsName() {
        String jsNameUrl = "";
        Bundle bundle = getIntent().getBundleExtra("extra");
        if (bundle != null) {
            jsNameUrl = bundle.getString("jsNameUrl");
        } else if (getIntent().getData() != null) {
            jsNameUrl = getIntent().getData().toString();
        }
        return jsNameUrl.startsWith("local://") ? jsNameUrl.replace("local://", "") : jsNameUrl;
    }

    /**
     * Each pair is split at '='. Pairs with no '=' or an empty value are dropped, and for a=b=c
     * only b is kept as the value. Any exception gives an empty map instead of propagating.
     */
    private HashMap<String, Object> parseParams(String params) {
        try {
            HashMap<String, Object> map = new HashMap<>();
            if (params.contains("&")) {
                String[] temp = params.split("&");
                for (String x : temp) {
                    String[] t = x.split("=");
                    if (t != null && t.length > 1) {
                        map.put(t[0], t[1]);
                    }
                }
            } else {
                String[] temp = params.split("=");
                if (temp != null && temp.length > 1) {
                    map.put(temp[0], temp[1]);
                }
            }
            return map;
        } catch (Exception e) {
            LogUtil.e(e.getMessage());
        }
        return new HashMap<>();
    }

    /**
     * bundleUrl carries the full URL with its query, while the script text is loaded from assets
     * using the bare path.
     */
    private void renderLocalWeexPage(String jsName) {
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);
        options.put("bundleUrl", initUrl);
        mWXSDKInstance.render(jsName, WXFileUtils.loadAsset(jsName, this), options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Teardown is wrapped so that a failure there does not stop the unregistration and request
        // cancellation that follow.
        try {
            if (mWXSDKInstance != null) {
                mWXSDKInstance.onActivityDestroy();
                mWXSDKInstance.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        loginModule.destory();
        EventUtil.getInstance().unregister(this);
        // Requests tagged with this activity and requests tagged with the application are both
        // cancelled.
        DataRequestUtil.getInstance(this).cancel(this);
        DataRequestUtil.getInstance(this).cancel(BaseApplication.getInstance());
        System.gc();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // A view can have only one parent, so it is detached from any previous parent first;
        // otherwise addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (container != null) container.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        handleRenderSuccess(instance, width, height);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // A null or empty code and message are turned into empty strings before the generic error
        // toast is shown.
        String errorCode = TextUtils.isEmpty(errCode) ? "" : errCode;
        String errMsg = TextUtils.isEmpty(msg) ? "" : msg;
        handlerRenderError(instance, errorCode, errMsg);
    }

    private void handleRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    private void handlerRenderError(WXSDKInstance instance, String errCode, String msg) {
        CustomToast.showToast(this, "error");
    }

    /**
     * These swipe-back hooks do nothing, and getSwipeBackLayout returns null, so its callers get
     * no layout.
     */
    @Override
    public void setSwipeBackEnable(boolean enable) {

    }

    @Override
    public void scrollToFinishActivity() {

    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is announced as a local broadcast whose action is the package name followed by
        // .configureChanged, with isLandscape true only in landscape.
        Intent intent = new Intent(getPackageName() + ".configureChanged");
        intent.setPackage(getPackageName());
        intent.putExtra("isLandscape", newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventBean event) {
        // 微信登录
        if (EventUtil.isEvent(event, "weixin", "weixin_entry_action")) {
            // Success and failure events go to the same callback; event.object must be a String,
            // or the cast throws.
            loginModule.wxLoginCallBack((String) event.object);
        } else if (EventUtil.isEvent(event, "weixin", "weixin_entry_fail")) {
            loginModule.wxLoginCallBack((String) event.object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are also passed on to the Weex instance once it exists.
        if (mWXSDKInstance != null) mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void left2Right() {
        // Same rule as the fragment: slide-back happens only when ALLOW_SLIDE_BACK converts to
        // true.
        if (ConvertUtils.toBoolean(ModWeexConstants.ALLOW_SLIDE_BACK, false)) {
            super.left2Right();
        }
    }
}
