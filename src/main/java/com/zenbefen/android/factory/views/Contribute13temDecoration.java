/*
 * Gives spacing to the cells of a grid RecyclerView. It adds a bottom gap to every row except the
 * last and a horizontal gap chosen by column. When the span given to the constructor is 1, no
 * offsets are set at all. The span count comes from the grid layout manager, and is -1 when the
 * manager is not a GridLayoutManager.
 */
package com.zenbefen.android.factory.views;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 大图模式和普通模式的间隔
 */

public class Contribute13temDecoration extends RecyclerView.ItemDecoration {

    private int mSpace;//px
    private int span;

    public Contribute13temDecoration(int space, int span) {
        this.mSpace = space;
        this.span = span;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount = getSpanCount(parent);
        int itemCount = parent.getAdapter().getItemCount();
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        // remain is the number of items in the last row, and those items get no bottom gap. For
        // example, 7 items in 3 columns give remain 1, so only position 6 has no bottom gap. With
        // 6 items, remain becomes 3, which covers positions 3 to 5.
        int remain = itemCount % spanCount;
        remain = remain == 0 ? spanCount : remain;
        if (span != 1) {// 普通模式的间隔
            if (childAdapterPosition >= itemCount - remain) {
                outRect.bottom = 0;
            } else {
                outRect.bottom = mSpace;
            }
            // The last column is found with the constructor's span, not the manager's count. With
            // mSpace 10 and span 3, column 0 gets right 10, column 1 gets 5 on each side, and
            // column 2 gets left 10.
            int column = childAdapterPosition % spanCount;
            if (column == 0) {
                outRect.left = 0;
                outRect.right = mSpace;
            } else if (span - 1 == column) {
                outRect.right = 0;
                outRect.left = mSpace;
            } else {
                outRect.right = mSpace / 2;
                outRect.left = mSpace / 2;

            }
        }
    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }
}
