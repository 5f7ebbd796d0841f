package org.apache.weex.ui.component;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;

import java.util.Map;

/**
 * Stand-in for Apache Weex (not served): a native view behind a page element. The page's render
 * makes it, sets its {@link WXComponentProp} attributes, and forwards the page's lifecycle to it.
 */
public abstract class WXComponent<T extends View> {
    private final WXSDKInstance mInstance;
    private final BasicComponentData mData;
    private T mHost;

    public WXComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        mInstance = instance;
        mData = data;
    }

    public WXComponent(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData data) {
        this(instance, parent, data);
    }

    protected abstract T initComponentHostView(Context context);

    public void createView() {
        mHost = initComponentHostView(mInstance.getContext());
    }

    public T getHostView() {
        return mHost;
    }

    public String getRef() {
        return mData.mRef;
    }

    public WXSDKInstance getInstance() {
        return mInstance;
    }

    /** Sends the event to the page's handler for it on this element, if the page has one. */
    public void fireEvent(String type, Map<String, Object> params) {
        mInstance.fireEvent(getRef(), type, params);
    }

    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The page drops this element. */
    public void destroy() {
    }
}
