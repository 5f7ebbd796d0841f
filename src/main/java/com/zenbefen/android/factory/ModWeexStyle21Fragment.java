/*
 * Fragment variant that renders weexJs/ModWeexStyle21.js by default.
 */
package com.zenbefen.android.factory;

public class ModWeexStyle21Fragment extends ModWeexBaseFragment {

    @Override
    public String getLocalWeexRes() {
        return "weexJs/ModWeexStyle21.js";
    }
}
