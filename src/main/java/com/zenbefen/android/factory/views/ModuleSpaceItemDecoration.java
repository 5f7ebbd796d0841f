/*
 * Gives every RecyclerView item the same bottom gap and leaves the other three sides of the offset
 * untouched.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.util.Util;

/**
 * 模块间隔ItemDecoration
 */
public class ModuleSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int bottpm_space;

    public ModuleSpaceItemDecoration(int space) {
        // Converted once here with Util.dip2px, so getItemOffsets only copies the stored value.
        this.bottpm_space = Util.dip2px(space);
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.bottom = bottpm_space;
    }
}
