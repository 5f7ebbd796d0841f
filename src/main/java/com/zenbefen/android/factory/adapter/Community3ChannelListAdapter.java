/*
 * Shows forum columns in a recycler list and turns a tap into a selection result. The tapped
 * column bean is posted through EventUtil under the sign given at construction, and then the
 * hosting activity is closed. The isChannel flag only changes the method name that goes with the
 * posted bean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.library.EventUtil;

public class Community3ChannelListAdapter extends BaseSimpleSmartRecyclerAdapter<CommunityColumnBean, RVBaseViewHolder> {
    /**
     * Key under which EventUtil.post delivers the tapped column.
     */
    private String sign;
    /**
     * When true, a tap posts "get_program"; when false, it posts "get_channel".
     */
    private boolean isChannel;

    public Community3ChannelListAdapter(Context context, String sign, boolean isChannel) {
        super(context);
        this.sign = sign;
        this.isChannel = isChannel;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type, boolean isItem) {
        // Inflated with a null parent, so the layout_* attributes on the item layout's root view
        // are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_forum_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        final CommunityColumnBean bean = items.get(position);
        holder.setTextView(R.id.community3_module_name, bean.getName());

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                String method = "";
                if (isChannel) {
                    method = "get_program";
                } else {
                    method = "get_channel";
                }
                // The post happens before goBack. mContext must be a BaseSimpleActivity, or the
                // cast throws ClassCastException after the event has already been sent.
                EventUtil.getInstance().post(sign, method, bean);
                ((BaseSimpleActivity) mContext).goBack();
            }
        });
    }
}
