package com.zenbefen.android.factory.interfaces;

import com.zenbefen.android.factory.bean.VodBean;

/** A tap on an on-demand item. */
public interface OnVodClickListener {
    void onVodClick(VodBean bean);
}
