/*
 * Binds reply rows for a single comment: avatar, author name, formatted creation time and reply
 * text, using the same comment bean type as the comment list. Rows have no click handling, and the
 * sign kept from the constructor is not read in the code shown.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Community3CommentBean;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factorymodcommunitystyle3.R;

public class ModCommunity3PostReplyAdapter extends BaseSimpleSmartRecyclerAdapter<Community3CommentBean, RVBaseViewHolder> {
    private String sign;

    public ModCommunity3PostReplyAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Inflates the reply row layout. Every view id bound below must exist in this layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_post_comment_reply, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        Community3CommentBean bean = items.get(position);

        // Loads the avatar at 30dp square, with the shared default avatar passed as the
        // placeholder image.
        holder.setImageView(R.id.topic_detail_avatar, bean.getAvatar(), Util.toDip(30), Util.toDip(30), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.topic_detail_username, bean.getUser_name());
        // The raw create_time goes through the shared time formatter, so all lists show times in
        // the same style.
        holder.setTextView(R.id.topic_detail_time, MXUTimeFormatUtil.getChangeChengTime(bean.getCreate_time()));
        holder.setTextView(R.id.topic_detail_content, bean.getContent());

    }
}
