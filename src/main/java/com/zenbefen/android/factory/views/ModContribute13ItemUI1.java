/*
 * Text-only row: it inflates the text layout into the parent without attaching it, and takes all
 * binding and click handling from the base holder.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenbefen.android.factory.modcontributestyle13.R;

/**
 * 文字模式
 */

public class ModContribute13ItemUI1 extends ModContribute13ItemBaseUI {
    public ModContribute13ItemUI1(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.contribute13_item1, parent, false));
    }

}
