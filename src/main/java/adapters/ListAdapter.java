package adapters;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravator.basic.core.holder.XYBaseViewHolder;

/**
 * A list adapter of the shell's rows (BRVAH's adapter) that reports a row click with its item and
 * a click on a row's child view with the adapter.
 */
public abstract class ListAdapter<T, K extends XYBaseViewHolder> extends BaseQuickAdapter<T, K> {

    public interface OnItemClickListener<T> {
        void itemClick(int position, Object data, View view);
    }

    public interface OnItemViewClickListener {
        void itemViewClick(ListAdapter listAdapter, View view, int position);
    }

    public ListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        setOnItemClickListener((adapter, view, position) -> listener.itemClick(position, getItem(position), view));
    }

    public void setItemViewClickListener(OnItemViewClickListener listener) {
        setOnItemChildClickListener((adapter, view, position) -> listener.itemViewClick(this, view, position));
    }
}
