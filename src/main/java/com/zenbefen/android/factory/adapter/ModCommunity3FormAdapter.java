/*
 * Shows forum entries as cells, at most four of them, and the fourth is a fixed "more" cell
 * whenever there are more than three items. A cell for a real item shows an image and a title and
 * opens that forum's detail page. The "more" cell opens a topic list for the forumId and title
 * passed in at construction. Items come from the untyped base list and are cast to
 * CommunityColumnBean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factorymodcommunitystyle3.R;

public class ModCommunity3FormAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * forumId and title are used only by the "more" cell.
     */
    private String sign, forumId, title;

    public ModCommunity3FormAdapter(Context context, String sign, String forumId, String title) {
        super(context);
        this.sign = sign;
        this.forumId = forumId;
        this.title = title;
    }

    /**
     * With 5 items the count is 4: positions 0 to 2 are items and position 3 is "more". Even with
     * exactly 4 items the fourth one gives way to the "more" cell. With 3 or fewer items the base
     * count is used.
     */
    @Override
    public int getAdapterItemCount() {
        if (items.size() > 3) {
            return 4;
        }
        return super.getAdapterItemCount();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_form_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // The cast runs before the position check, so the item stored at position 3 must also be a
        // CommunityColumnBean, even though its data is not shown.
        final CommunityColumnBean bean = (CommunityColumnBean) items.get(position);
        if (position == 3) { //更多
            holder.setImageResource(R.id.community3_form_indexpic, R.drawable.community3_form_more);
            holder.setTextView(R.id.community3_form_title, "更多");
        } else {
            // The image comes from the avatar url if it is non-empty, then from picUrl's url, and
            // is cleared if there is neither; the size is 42 dp square.
            boolean isShowAvatar = false;
            if (bean.getAvatar() != null) {
                String url = bean.getAvatar().getUrl();
                if (!Util.isEmpty(url)) {
                    isShowAvatar = true;
                    holder.setImageView(R.id.community3_form_indexpic, url, Util.toDip(42), Util.toDip(42));
                }
            }
            if (!isShowAvatar && bean.getPicUrl() != null) {
                holder.setImageView(R.id.community3_form_indexpic, bean.getPicUrl().getUrl(), Util.toDip(42), Util.toDip(42));
            } else if (!isShowAvatar) {
                holder.setImageView(R.id.community3_form_indexpic, null, Util.toDip(42), Util.toDip(42));
            }
            holder.setTextView(R.id.community3_form_title, bean.getTitle());
        }
        // position is final so the anonymous listener can capture it; the listener keeps the
        // position the cell had when it was bound.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The "more" cell opens the topic list for forumId and the title given at
                // construction, not the id of the item at position 3.
                if (position == 3) {
                    Bundle bd = new Bundle();
                    bd.putString("id", forumId);
                    bd.putString(Constants.Title, title);
                    ModCommunity3GoUtil.goTopicListDetail(mContext, sign, bd);
                } else {
                    ModCommunity3GoUtil.goForumDetail(mContext, sign, bean.getId());
                }
            }
        });
    }
}
