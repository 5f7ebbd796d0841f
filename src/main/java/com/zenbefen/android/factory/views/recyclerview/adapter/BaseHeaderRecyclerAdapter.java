package com.zenbefen.android.factory.views.recyclerview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The shared part of the app's list adapters: an optional header row ahead of the data rows.
 * Subclasses see data positions (the header is not counted) in
 * {@link #onBindViewHolder(RVBaseViewHolder, int, boolean)} and {@link #getAdapterItemViewType(int)};
 * {@link #getStart()} turns a data position into an adapter position.
 */
public abstract class BaseHeaderRecyclerAdapter<VH extends RVBaseViewHolder> extends RecyclerView.Adapter<VH> {
    /** View type of the header row; data view types are the subclass's own. */
    static final int TYPE_HEADER = Integer.MIN_VALUE + 7;

    protected Context mContext;
    private View headerView;

    public BaseHeaderRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /** Shows {@code view} as the first row (null removes the header). */
    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    /** The number of rows ahead of the data: 1 with a header, else 0. */
    public int getStart() {
        return headerView != null ? 1 : 0;
    }

    /** The number of data rows. */
    public abstract int getAdapterItemCount();

    /** The view type of data row {@code position}. */
    public int getAdapterItemViewType(int position) {
        return 0;
    }

    /** The holder of a row built outside the adapter (the header). */
    @SuppressWarnings("unchecked")
    public VH getViewHolder(View view) {
        return (VH) new RVBaseViewHolder(view);
    }

    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem);

    public void onBindViewHolder(VH holder, int position, boolean isItem) {
    }

    @Override
    public int getItemCount() {
        return getStart() + getAdapterItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getStart()) {
            return TYPE_HEADER;
        }
        return getAdapterItemViewType(position - getStart());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER && headerView != null) {
            if (headerView.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerView.getParent()).removeView(headerView);
            }
            if (headerView.getLayoutParams() == null) {
                headerView.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return getViewHolder(headerView);
        }
        VH holder = onCreateViewHolder(parent, viewType, true);
        // rows inflated without a parent have no LayoutParams: make them as wide as the list
        if (holder.itemView.getLayoutParams() == null) {
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (position < getStart()) {
            return;
        }
        onBindViewHolder(holder, position - getStart(), true);
    }
}
