package com.alibaba.android.bindingx.plugin.weex;

import org.apache.weex.common.WXException;

/**
 * Stand-in for the BindingX Weex plug-in (not served). BindingX binds a page script's gestures
 * and scrolling to animations; the Weex stand-in runs no script, so there is nothing to register.
 */
public class BindingX {
    public static void register() throws WXException {
    }
}
