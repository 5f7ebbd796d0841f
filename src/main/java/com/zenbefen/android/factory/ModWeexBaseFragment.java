/*
 * Hosts a Weex page inside a fragment. Once the activity exists, the fragment's arguments choose a
 * bundled JavaScript asset and build the options map the page receives, and a WXSDKInstance then
 * renders that asset asynchronously. The RelativeLayout made in getContentView is the host that
 * onViewCreated fills, and lifecycle callbacks are forwarded to the current instance. Subclasses
 * change only the default asset, through getLocalWeexRes.
 */
package com.zenbefen.android.factory;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleFragment;
import com.zenbefen.android.factory.constants.ModWeexConstants;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.IWXRenderListener;
import org.apache.weex.WXSDKInstance;
import org.apache.weex.common.WXRenderStrategy;
import org.apache.weex.utils.WXFileUtils;

public class ModWeexBaseFragment extends BaseSimpleFragment implements IWXRenderListener {
    protected ViewGroup mContentView;
    private String jsName;
    private WXSDKInstance mWXSDKInstance;
    /**
     * Rebuilt on every onActivityCreated; bundleUrl is added just before rendering.
     */
    private Map<String, Object> options;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without arguments the fragment leaves before any instance exists, which is why each
        // lifecycle forwarder checks mWXSDKInstance for null.
        if (getArguments() == null) {
            goBack();
            return;
        }
        options = new HashMap<>();
        options.put("moduledata", JsonUtil.map2json(ConfigureUtils.getModuleData(sign)));
        // A copy is used so the removals below leave the fragment's own arguments untouched, and
        // removing jsName and sign keeps them out of the forwarded options.
        Bundle bundle = new Bundle(getArguments());
        jsName = bundle.getString("jsName");
        bundle.remove("jsName");

        sign = bundle.getString("sign");
        bundle.remove("sign");

        String submod = bundle.getString(ModWeexConstants.WEEX_SUBMODULE);
        String params = bundle.getString("mxu_params");
        // With no explicit script, the subclass default asset is used. Values are forwarded only
        // when a submodule is named; getString gives null for non-string values, so those and
        // empty strings are skipped, while the submodule and mxu_params keys are passed on too.
        if(TextUtils.isEmpty(jsName)){
            jsName = getLocalWeexRes();
            // pass the remaining string arguments to the weex page
            if (!TextUtils.isEmpty(submod)) {
                for (String key : bundle.keySet()) {
                    String val = bundle.getString(key);
                    if (!TextUtils.isEmpty(val)) {
                        options.put(key, val);
                    }
                }
            }
        }else{
            // A bare name such as news becomes the asset path weexJs/news.js; params is read from
            // the original arguments, not the copy.
            jsName = String.format("weexJs/%s.js", jsName);

            String header_param = getArguments().getString("params");
            if (!TextUtils.isEmpty(header_param)) {
                options.put("params", header_param);
            }
        }
        LogUtil.i("ivy", "Weex jsName>>>>>>" + jsName);
        renderLocalWeexPage(jsName, params);
    }

    @Override
    protected void initActionBar() {
        actionBar.setHide_actionBar(true);
        actionBar.setVisibility(View.GONE);
    }

    private void renderLocalWeexPage(String jsName) {
        renderLocalWeexPage(jsName, "");
    }

    private void renderLocalWeexPage(String jsName, String params) {
        String initUrl = "file://" + jsName;//js文件的url
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
        mWXSDKInstance = new WXSDKInstance(mContext);
        mWXSDKInstance.registerRenderListener(this);
        options.put("bundleUrl", initUrl + (TextUtils.isEmpty(params) ? "" : "?" + params));
        mWXSDKInstance.render(jsName, WXFileUtils.loadAsset(jsName, mContext), options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    @Override
    protected View getContentView(LayoutInflater inflater) {
        super.getContentView(inflater);

        mContentView = new RelativeLayout(mContext);
        if (!ConfigureUtils.isMoreModule(sign)) {
            ModuleData.getMenuHeight();
        }

        // A static field, so the last fragment to build its view sets the shared flag; it defaults
        // to false.
        if (getArguments() != null) {
            ModWeexConstants.isMainTab = getArguments().getBoolean("maintab", false);
        }

        return mContentView;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        mContentView.addView(view);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int viewWidth, int viewHeight) {

    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errorCode, String msg) {
        LogUtil.d("Weex onException>>>>>>" + msg);
    }

    @Override
    public void left2Right() {
        if (ConvertUtils.toBoolean(ModWeexConstants.ALLOW_SLIDE_BACK, false)) {
            super.left2Right();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityDestroy();
        }
    }

    /**
     * Asset rendered when no jsName argument is given; subclasses override it.
     */
    public String getLocalWeexRes() {
        return "weexJs/index.js";
    }

}
