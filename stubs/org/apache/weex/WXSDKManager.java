package org.apache.weex;

import org.apache.weex.adapter.IWXHttpAdapter;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Apache Weex (not served): the live page instances and the app's HTTP adapter. */
public class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();

    private final List<WXSDKInstance> instances = new ArrayList<>();
    private IWXHttpAdapter httpAdapter;

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public List<WXSDKInstance> getAllInstances() {
        return new ArrayList<>(instances);
    }

    /**
     * Null until an adapter is set in this stub, unlike Weex, which falls back to a default one.
     */
    public IWXHttpAdapter getIWXHttpAdapter() {
        return httpAdapter;
    }

    void setIWXHttpAdapter(IWXHttpAdapter adapter) {
        httpAdapter = adapter;
    }

    void add(WXSDKInstance instance) {
        instances.add(instance);
    }

    void remove(WXSDKInstance instance) {
        instances.remove(instance);
    }
}
