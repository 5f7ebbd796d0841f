/*
 * Binds community comment rows: avatar, author name, formatted time, text, and an inline preview
 * of replies built in code inside the reply container. onBindViewHolder rebuilds that preview on
 * every bind through addAllReply. addAllReply adds at most three coloured reply lines, then calls
 * addMoreReplyLayout for a "view all N replies" line when the reported reply count exceeds three.
 * Two click targets are wired per row: the reply button opens comment creation aimed at this
 * comment, and the whole row opens the comment detail screen. Both calls pass the module sign
 * given at construction.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Community3CommentBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.MXUTimeFormatUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.util.ConvertUtils;

import java.util.ArrayList;

public class ModCommunity3PostCommentAdapter extends BaseSimpleSmartRecyclerAdapter<Community3CommentBean, RVBaseViewHolder> {
    /**
     * Module sign passed unchanged to every navigation call so the opened screens use this
     * module's configuration.
     */
    private String sign;

    public ModCommunity3PostCommentAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_post_comment_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Declared final so the click listeners below capture the bean bound at this moment.
        final Community3CommentBean bean = items.get(position);

        holder.setImageView(R.id.avatar, bean.getAvatar(), Util.toDip(30), Util.toDip(30), ImageLoaderUtil.default_avatar);
        holder.setTextView(R.id.user_name, bean.getUser_name());
        holder.setTextView(R.id.comment_time, MXUTimeFormatUtil.getChangeChengTime(bean.getCreate_time()));
        holder.setTextView(R.id.comment_content, bean.getContent());
        // A null or empty reply list hides the container entirely instead of leaving an empty
        // block.
        if (bean.getReply_list() != null && bean.getReply_list().size() > 0) {
            LinearLayout ll = (LinearLayout) holder.retrieveView(R.id.reply_container);
            holder.setVisibiity(R.id.reply_container, true);
            // Holders are recycled, so replies added for an earlier row must be cleared first;
            // without this each bind would append more lines to the old ones.
            ll.removeAllViews();
            addAllReply(ll, bean, position);
        } else {
            holder.setVisibiity(R.id.reply_container, false);
        }

        holder.setOnClickListener(R.id.reply, new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // Opens comment creation as a reply: it passes the post id, this comment's id as
                // the target and its author name.
                ModCommunity3GoUtil.goCreateComment(mContext, sign, bean.getPost_id(), bean.getId(), bean.getUser_name());
            }
        });

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The adapter position goes along with the comment id, so the detail screen
                // receives which row was tapped.
                ModCommunity3GoUtil.goPostCommentDetail(mContext, sign, bean.getId(), position);
            }
        });

    }

    /**
     * Builds one TextView per shown reply, each with a 14dp bottom margin, and appends them to the
     * container in list order. The caller guarantees the list is non-null and non-empty.
     */
    private void addAllReply(LinearLayout ll, Community3CommentBean bean, int position) {
        ArrayList<Community3CommentBean> replys = bean.getReply_list();
        // Caps the preview at three replies: a list of 5 shows 3, a list of 2 shows both.
        int number = replys.size() > 3 ? 3 : replys.size();
        for (int i = 0; i < number; i++) {
            Community3CommentBean beanChild = replys.get(i);
            TextView tv = Util.getNewTextView(mContext);
            tv.setTextSize(15);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, 0, Util.toDip(14));
            tv.setLayoutParams(lp);

            // The author name and a ": " separator come before the content in one string, so both
            // parts share one TextView.
            String userNameStr = beanChild.getUser_name() + ": ";
            String contentStr = beanChild.getContent();
            SpannableString ss = new SpannableString(userNameStr + contentStr);
            ForegroundColorSpan span1 = new ForegroundColorSpan(0xFF706D6D);
            ForegroundColorSpan span2 = new ForegroundColorSpan(0xFF565656);
            // For an author "Ann", the prefix "Ann: " has length 5. Range [0,5) gets the lighter
            // grey and range [5,end) gets the darker grey through the next span.
            ss.setSpan(span1, 0, userNameStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(span2, userNameStr.length(), ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Sets a transparent highlight so tapping the text with the link movement method shows
            // no coloured selection.
            tv.setHighlightColor(Color.TRANSPARENT);
            tv.setText(ss);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            ll.addView(tv);
        }
        // Decides from the server's reply_count string, not from the list size. For example, three
        // listed replies with a count of "12" show three lines plus the "view all 12" line.
        if (ConvertUtils.toInt(bean.getReply_count()) > 3) {
            addMoreReplyLayout(ll, bean.getReply_count(), position);
        }
    }

    /**
     * size is the raw reply_count string, inserted as-is into the text.
     */
    private void addMoreReplyLayout(LinearLayout ll, String size, final int position) {
        TextView tv = Util.getNewTextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, 0, Util.toDip(14));
        tv.setLayoutParams(lp);
        tv.setTextSize(15);
        // Html.fromHtml applies the blue font colour. The text reads "view all <size> replies".
        tv.setText(Html.fromHtml("<font color=\"#3381CD\">查看全部" + size + "条回复</font>"));
        ll.addView(tv);
    }
}
