/*
 * Shows community events as cards with a cover image, title, time-status badge and participant
 * count. Cover size is fixed at construction: full width minus margins, at half that height. A tap
 * either opens an H5 activity page or a voting-detail page, depending on the is_activity flag
 * given at construction.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityStyle4TopicBean;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4Utils;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

public class CommunityStyle4EventAdapter extends BaseSimpleSmartRecyclerAdapter<CommunityStyle4TopicBean, RVBaseViewHolder> {

    /**
     * Only the string "1" selects the H5 page; any other value, including null, selects the
     * voting-detail route.
     */
    private String is_activity;
    private String sign;
    private int width;
    private int height;

    public CommunityStyle4EventAdapter(Context context, String is_activity, String sign) {
        super(context);
        this.is_activity = is_activity;
        this.sign = sign;
        this.width = Variable.WIDTH - Util.toDip(20);
        // Cover is a 2:1 banner, e.g. width 1040 gives height 520.
        this.height = width / 2;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType, boolean isHeader) {
        // A null parent means the layout_* attributes on the item root are ignored.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community4_event_item_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final CommunityStyle4TopicBean bean = items.get(position);
        RoundedImageView roundedImageView = (RoundedImageView) holder.retrieveView(R.id.event_indexpic);

        CommunityStyle4Utils.loadImage(mContext, bean.getIndexpic(), roundedImageView, width, height, 0);
        holder.setTextView(R.id.event_name, bean.getTitle());
        // Badge visibility depends on time_status being non-empty, while its text comes from
        // time_status_text.
        holder.setVisibiity(R.id.event_statues, !TextUtils.isEmpty(bean.getTime_status()));
        holder.setTextView(R.id.event_statues, bean.getTime_status_text());
        // Only the exact text "进行中" (in progress) gets the highlighted background; anything else,
        // including null, gets the plain one.
        if (TextUtils.equals("进行中", bean.getTime_status_text())) {
            holder.retrieveView(R.id.event_statues).setBackground(ThemeUtil.getDrawable(R.drawable.community4_event_statue_bg));
        } else {
            holder.retrieveView(R.id.event_statues).setBackground(ThemeUtil.getDrawable(R.drawable.community4_event_statue));
        }
        // Visibility checks enroll_num, but the label shows enroll_audit_num. A null enroll_num is
        // not equal to "0", so the label is shown.
        if (!TextUtils.equals("0", bean.getEnroll_num())) {
            holder.setTextView(R.id.topic_event_forum, bean.getEnroll_audit_num() + "人参与");
            holder.setVisibiity(R.id.topic_event_forum, true);
        } else {
            holder.setVisibiity(R.id.topic_event_forum, false);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("1", is_activity)) {
                    // A fixed H5 page address with the bean id appended as the id parameter,
                    // opened through the URL argument of Go2Util.goTo.
                    String url = "http://www1.activity.example/h5/active.html?id=" + bean.getId();
                    Go2Util.goTo(mContext, "", url, "", null);
                } else {
                    Bundle bundle = new Bundle();
                    // The detail page receives the event id and the list position in the bundle.
                    bundle.putString("id", bean.getId());
                    bundle.putInt("position", position);
                    Go2Util.goTo(mContext, Go2Util.join(sign, "ModCommunityStyle4EventVotingDetail1", null), "", "", bundle);
                }

            }
        });
    }
}
