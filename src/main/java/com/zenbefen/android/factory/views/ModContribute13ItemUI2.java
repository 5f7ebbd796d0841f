/*
 * Row that shows the item's pictures in a nested grid RecyclerView. assignView creates the picture
 * adapter and adds a spacing decoration to the grid. setAdapter passes the sign on to the picture
 * adapter, so it must run after assignView. setData picks a column count from the number of
 * pictures and hands the URLs to the picture adapter.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.adapter.Contibute13PicRecyclerAdapter;
import com.zenbefen.android.factory.adapter.ModContribute13Adapter;
import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.Util;

import java.util.ArrayList;

/**
 * 多图模式
 */

public class ModContribute13ItemUI2 extends ModContribute13ItemBaseUI {
    private RecyclerView pics_grid;
    private Contibute13PicRecyclerAdapter picGridAdapter;

    public ModContribute13ItemUI2(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.contribute13_item2, parent, false));
    }


    @Override
    public void assignView() {
        super.assignView();
        pics_grid = (RecyclerView) retrieveView(R.id.pics_grid);
        // A new picture adapter is created and attached each time assignView runs.
        picGridAdapter = new Contibute13PicRecyclerAdapter(mContext);
        pics_grid.setAdapter(picGridAdapter);
        // If the grid already has a decoration, no other one is added, so the gaps are never added
        // twice.
        if (pics_grid.getItemDecorationCount() > 0) {
            return;
        }
        // Uses a 6dp gap. Every row except the last gets a 6dp bottom gap. Horizontally, the first
        // column gets 3dp on the right, the last gets 3dp on the left, and middle columns get 3dp
        // on each side, so two neighboring cells end up 6dp apart. The column count comes from the
        // layout manager itself.
        pics_grid.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {// 普通模式的间隔
                int spanCount = getSpanCount(parent);
                int itemCount = parent.getAdapter().getItemCount();
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                // For example, 5 pictures in 3 columns give remain 2, so positions 3 and 4 form
                // the last row and get no bottom gap.
                int remain = itemCount % spanCount;
                remain = remain == 0 ? spanCount : remain;
                if (childAdapterPosition >= itemCount - remain) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = Util.dip2px(6);
                }
                outRect.top = 0;
                int column = childAdapterPosition % spanCount;
                // In a one-column grid every cell is column 0, so each cell takes this branch and
                // gets a 3dp right offset.
                if (column == 0) {//第一列
                    outRect.left = 0;
                    outRect.right = Util.dip2px(6) / 2;
                } else if (spanCount - 1 == column) {//最后一列
                    outRect.right = 0;
                    outRect.left = Util.dip2px(6) / 2;
                } else {
                    outRect.right =  Util.dip2px(6) / 2;
                    outRect.left = Util.dip2px(6) / 2;

                }
            }
        });
    }

    private int getSpanCount(RecyclerView parent) {
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void setAdapter(ModContribute13Adapter adapter, String sign) {
        super.setAdapter(adapter, sign);
        picGridAdapter.setSign(sign);
    }

    @Override
    public void setData(ContributeBean item, int position) {
        super.setData(item, position);
        //图片及地址
        final ArrayList<String> pics = item.getPicsList();
        // One picture gets a single column, and 2 or 4 pictures get two columns (2x1 or 2x2).
        // Every other count, including 0, 3 and 5 or more, gets three columns. A new layout
        // manager is set on every bind.
        int size = pics.size();
        switch (size) {
            case 1:
                pics_grid.setLayoutManager(new GridLayoutManager(mContext, 1));
                break;
            case 2:
            case 4:
                pics_grid.setLayoutManager(new GridLayoutManager(mContext, 2));
                break;
            default:
                pics_grid.setLayoutManager(new GridLayoutManager(mContext, 3));
                break;
        }
        picGridAdapter.appendData(pics);
    }

}
