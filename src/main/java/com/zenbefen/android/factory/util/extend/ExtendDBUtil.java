package com.zenbefen.android.factory.util.extend;

import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.Util;

/**
 * Keeps an item's full JSON in the local cache by its id, for the screen that opens it next.
 */
public class ExtendDBUtil {

    private static final String KEY_PREFIX = "extend_";

    /** Stores (or replaces) the item's JSON under its id. */
    public static void update(String json, String id) {
        Util.save(Util.getFinalDb(), DBListBean.class, json, KEY_PREFIX + id);
    }
}
