/*
 * Binds community topic rows. Each row shows a cover image, a participant count and a styled
 * title. When the topic is pinned, getTitle puts a pin image before the text, colours any "#tag#"
 * prefix with the module's configured button colour and shows the brief in dark grey. The button
 * colour is read once from module configuration in the constructor. Tapping a row opens the topic
 * detail screen for that topic id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.Community3TopicBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factorymodcommunitystyle3.R;

public class ModCommunity3TopicAdapter extends BaseSimpleSmartRecyclerAdapter<Community3TopicBean, RVBaseViewHolder> {
    private String sign;
    /**
     * The initial value is always replaced in the constructor by the module's configured button
     * background colour, with #1FADE5 given as the default.
     */
    private int buttonColor = 0xFF046FFC;

    public ModCommunity3TopicAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.getModuleData(sign), "attrs/button_backgroundcolor", "#1FADE5");
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_topic_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        final Community3TopicBean bean = items.get(position);
        // Loads the topic cover at 80dp square through the community helper.
        ModCommunity3CommonUtil.loadImage(mContext, bean.getIndexPicBean(),
                (ImageView) holder.retrieveView(R.id.community3_topic_indexpic), Util.toDip(80), Util.toDip(80), 0);
        // The post count is formatted by getNum and followed by "people participating".
        holder.setTextView(R.id.community3_topic_persons, ModCommunity3CommonUtil.getNum(bean.getPost_num()) + "人参与");

        TextView tv = (TextView) holder.retrieveView(R.id.community3_topic_title);

        String brief = bean.getBrief();
        String tag = "";
        // A non-empty tag becomes a prefix such as " #News#", with a leading space. An empty or
        // null tag leaves the prefix empty.
        if (!TextUtils.isEmpty(bean.getTag())) {
            tag = " #" + bean.getTag() + "#";
        }
        // The topic counts as pinned only when is_top equals the string "1"; TextUtils.equals also
        // accepts null without throwing.
        tv.setText(getTitle(brief, tag, TextUtils.equals("1", bean.getIs_top())));
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                ModCommunity3GoUtil.goTopicDetail(mContext, sign, bean.getId());
            }
        });
    }

    /**
     * The title text is tag plus brief. When pinned, character 0 is always the leading space,
     * which is either the tag's own space or the one added below, and the image span covers it.
     * Example: pinned with tag " #News#" (length 7). The image covers index 0, the tag colour
     * covers [1,7) and the brief colour covers [7,end).
     */
    public SpannableString getTitle(String brief, String tag, boolean isDing) {
        if (isDing && TextUtils.isEmpty(tag)) {
            // Without a tag, a single space gives the pin image a character to cover.
            tag = " ";
        }
        SpannableString title = new SpannableString(tag + brief);
        if (isDing) {
            Drawable dingDrawable = ThemeUtil.getDrawable(R.drawable.community3_topic_ding);
            // Gives the pin image a fixed 30x16dp size; an ImageSpan needs bounds to be drawn.
            dingDrawable.setBounds(0, 0, Util.toDip(30), Util.toDip(16));
            ImageSpan dingSpan = new ImageSpan(dingDrawable, ImageSpan.ALIGN_BOTTOM);
            title.setSpan(dingSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The brief follows the tag in the title text
        title.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), Math.max(isDing ? 1 : 0, tag.length()), title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Skips tag colouring when the prefix is only the pin's space. When not pinned, the tag
        // colour starts at 0 and so also covers the tag's leading space.
        if (tag.length() > (isDing ? 1 : 0)) {
            title.setSpan(new ForegroundColorSpan(buttonColor), isDing ? 1 : 0, tag.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return title;
    }
}
