/*
 * Binds TopicInfo rows into the mix_media_style_19_item_topic layout. The detail route is looked
 * up once in the constructor from the module's data. Each bind sets the title, brief, and user
 * name with formatted create time. It also installs a click listener that passes that topic's id
 * in a Bundle to Go2Util.goTo with the stored route.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.constrants.Constrants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.model.TopicInfo;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.Map;

/**
 * Topics of a channel (title, brief, who started it and when). A tap opens the topic's detail,
 * the route of attrs/topicDetailOutlink, with the topic id.
 */
public class ModMIxMedia19TopicAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * Resolved once, so all rows open the same route for this adapter's lifetime.
     */
    private final String detailName;

    public ModMIxMedia19TopicAdapter(Context context, String sign, Map<String, String> module_data) {
        super(context);
        // ConfigureUtils.getMultiValue reads the route from module_data, given both
        // Constrants.CONFIG_TOPIC_DETAIL and Constrants.TOPIC_DETAIL.
        detailName = ConfigureUtils.getMultiValue(module_data, Constrants.CONFIG_TOPIC_DETAIL, Constrants.TOPIC_DETAIL);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_topic, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The base class binds first, before this row's fields are set.
        super.onBindViewHolder(holder, position, isItem);
        // Every entry of items must be a TopicInfo, or this cast throws.
        final TopicInfo topic = (TopicInfo) items.get(position);
        holder.setTextView(R.id.tv_topic_title, topic.getTitle());
        holder.setTextView(R.id.tv_topic_brief, topic.getBrief());
        // The user name and the formatted create time share one text view, separated by two
        // spaces.
        holder.setTextView(R.id.tv_topic_user, topic.getUser_name() + "  " + MXUTimeFormatUtil.getChangeChengTime(topic.getCreate_time()));
        // A reused holder gets a new listener on each bind. The final topic ties the tap to the
        // row bound last.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(Constrants.TOPIC_ID, topic.getId());
                // Only the route and the topic id Bundle are given; the other text arguments are
                // empty strings.
                Go2Util.goTo(mContext, "", detailName, "", bundle);
            }
        });
    }
}
