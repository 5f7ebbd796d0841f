/*
 * Binds community comment items to the community4_post_comment_layout row. Each row shows the
 * author's avatar and name, the text, the praise count and time, a delete control visible only to
 * the comment's own author, praise and certification icons, and an inline list of replies.
 * onCreateViewHolder inflates the row, and onBindViewHolder fills it from items after the base
 * class bind. For items with replies, onBindViewHolder empties the reply container and hands it to
 * addAllReply. addAllReply appends one TextView per reply, then calls addMoreReplyLayout for a
 * trailing "view all" label when the stored reply count exceeds three.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.CommunityStyle4PostCommentBean;
import com.zenbefen.android.factory.bean.CommunityStyle4TopicBean;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.CommunityStyle4DateFormatUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

public class PostCommentAdapter extends BaseSimpleSmartRecyclerAdapter<CommunityStyle4TopicBean, RVBaseViewHolder> {

    public PostCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean usePreLoad) {
        // With a null parent, the root layout params declared in the XML are not applied; the
        // recycler gives the view default params when it attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community4_post_comment_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int i, boolean payload) {
        super.onBindViewHolder(holder, i, payload);

        final CommunityStyle4TopicBean bean = items.get(i);
        // Admin comments (is_admin "1") show the default avatar and the default topic name string
        // instead of the poster's avatar and name; other avatars load at Util.toDip(30) square
        // with the default avatar as fallback.
        if (TextUtils.equals("1", bean.getIs_admin())) {
            holder.setImageResource(R.id.avatar, ImageLoaderUtil.default_avatar);
            holder.setTextView(R.id.user_name, mContext.getResources().getString(R.string.topic_default_name));
        } else {
            holder.setImageView(R.id.avatar, bean.getAvatar(), Util.toDip(30), Util.toDip(30), ImageLoaderUtil.default_avatar);
            holder.setTextView(R.id.user_name, bean.getUser_name());
        }
        holder.setTextView(R.id.comment_content, bean.getContent());
        holder.setTextView(R.id.zan_num, bean.getPraise_num());
        holder.setTextView(R.id.comment_time, CommunityStyle4DateFormatUtil.formatStampTime(bean.getCreate_time()));
        // The delete control appears only when the comment's user id equals
        // Variable.SETTING_USER_ID, the id of the signed-in user.
        holder.setVisibiity(R.id.delete, TextUtils.equals(Variable.SETTING_USER_ID, bean.getUser_id()));
        // A null or empty reply list hides the container. Otherwise the container is emptied
        // before refilling, because a recycled row still holds the reply views of the item it
        // showed before.
        if (bean.getCommentList() != null && bean.getCommentList().size() > 0) {
            LinearLayout reply_container = (LinearLayout) holder.retrieveView(R.id.reply_container);
            holder.setVisibiity(R.id.reply_container, true);
            reply_container.removeAllViews();
            addAllReply(reply_container, bean, i);
        } else {
            holder.setVisibiity(R.id.reply_container, false);
        }
        //点赞状态
        if (ConvertUtils.toBoolean(bean.getIs_praise())) {
            holder.setImageResource(R.id.zan_state, R.drawable.community4_topic_favored_icon);
        } else {
            holder.setImageResource(R.id.zan_state, R.drawable.community4_topic_favor_icon);
        }
        //认证标识
        if (TextUtils.equals("3", bean.getV_certified())) {
            holder.setVisibiity(R.id.topic_certification, true);
        } else {
            holder.setVisibiity(R.id.topic_certification, false);
        }
    }

    /**
     * Each reply becomes a full-width 15sp TextView with a 10dp bottom margin, reading "name:
     * content" with the name part in blue and the rest dark grey. For example, user "Ann" and
     * content "hi" give "Ann: hi", with the blue span over indexes 0–5 and the grey span over 5–7.
     */
    private void addAllReply(LinearLayout reply_container, CommunityStyle4TopicBean bean, final int i) {
        ArrayList<CommunityStyle4PostCommentBean> commentList = bean.getCommentList();
        for (int j = 0; j < commentList.size(); j++) {
            final CommunityStyle4PostCommentBean tempBean = commentList.get(j);
            TextView child = Util.getNewTextView(mContext);
            child.setTextSize(15);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, Util.toDip(10));
            child.setLayoutParams(lp);
            String userName = tempBean.getUser_name() + ": ";
            String content = tempBean.getContent();
            String total = userName + content;

            SpannableString ss = new SpannableString(total);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3381cd")), 0, userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(0xff222222), userName.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Color.alpha(0) is 0, a fully transparent colour, so touching the text under
            // LinkMovementMethod shows no highlight.
            child.setHighlightColor(Color.alpha(0));
            child.setText(ss);
            child.setMovementMethod(LinkMovementMethod.getInstance());
            reply_container.addView(child);
        }
        // The label is added only when comment_num parses to more than 3. For example, "5" appends
        // a "view all 5 replies" line, while "3" or an empty value adds nothing. A non-numeric
        // value makes Integer.parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(bean.getComment_num()) && Integer.parseInt(bean.getComment_num()) > 3) {
            addMoreReplyLayout(reply_container, bean, i);
        }
    }

    /**
     * Builds the label with the same params and text size as the reply lines, as an HTML font tag
     * that embeds comment_num; it is appended after the replies and gets no click listener here.
     */
    private void addMoreReplyLayout(LinearLayout reply_container, CommunityStyle4TopicBean bean, final int i) {
        TextView child = Util.getNewTextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, Util.toDip(10));
        child.setLayoutParams(lp);
        child.setTextSize(15);
        child.setText(Html.fromHtml("<font color=\"#3381CD\">查看全部" + bean.getComment_num() + "条回复" + "</font>"));
        reply_container.addView(child);
    }
}
