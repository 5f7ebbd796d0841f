/*
 * Lists tags in a recycler list as "#title#". A tap posts the tapped tag bean with method
 * "get_tag" under the given sign through EventUtil and then closes the hosting activity.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.Community3TagBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;

public class Community3TagListAdapter extends BaseSimpleSmartRecyclerAdapter<Community3TagBean, RVBaseViewHolder> {
    private String sign;

    public Community3TagListAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i, boolean isItem) {
        // A null parent means the item root's layout_* attributes are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_tag_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final Community3TagBean bean = items.get(position);
        holder.setTextView(R.id.tag_name, "#" + bean.getTitle() + "#");
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Posts before goBack; mContext must be a BaseSimpleActivity, or the cast fails
                // after the event is sent.
                EventUtil.getInstance().post(sign, "get_tag", bean);
                ((BaseSimpleActivity) mContext).goBack();
            }
        });
    }
}
