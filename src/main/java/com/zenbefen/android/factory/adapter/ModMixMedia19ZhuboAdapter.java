/*
 * Binds a list of ZhuboInfo items into rows that show a round head image, title, brief, a fan
 * count and a follow button. The constructor reads the module's config once, using the sign passed
 * in, and keeps the button colour and the name of the detail page; every bind then reuses them.
 * Each bind fills the text, styles the follow button from the item's is_care flag and attaches two
 * click handlers. The follow button hands off to ModCommunity3CommonUtil.clickAttentionAction. A
 * tap on the row opens the configured detail page with the item id.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.model.ZhuboInfo;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class ModMixMedia19ZhuboAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private static final String TAG = "ModMixMedia19ZhuboAdapter";
    private String sign;
    private int buttonColor;
    private String activityDetailName;
    /**
     * Module config map for this sign; it is kept so the follow click can pass it on to
     * clickAttentionAction.
     */
    private Map<String, String> module_data;

    public ModMixMedia19ZhuboAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        this.module_data = ConfigureUtils.getModuleData(sign);
        // Colour of the follow button while not followed, read from attrs/button_backgroundcolor
        // with #1FADE5 as the default; it tints both the text and the stroke background.
        buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.getModuleData(sign), "attrs/button_backgroundcolor", "#1FADE5");
        // Target page for a row tap, read from attrs/topicAnchorOutlink and falling back to
        // hd/ModCommunityStyle3TopicDetail.
        activityDetailName = ConfigureUtils.getMultiValue(module_data, "attrs/topicAnchorOutlink", "hd/ModCommunityStyle3TopicDetail");
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean hasHeaderView) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_zhubo, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        // The items list must hold ZhuboInfo objects, or this cast throws ClassCastException.
        final ZhuboInfo bean = (ZhuboInfo) items.get(position);

        TextView tv_zhubo_nickname = (TextView) holder.retrieveView(R.id.tv_zhubo_nickname);
        TextView tv_zhubo_program = (TextView) holder.retrieveView(R.id.tv_zhubo_program);
        TextView tv_zhubo_fans_num = (TextView) holder.retrieveView(R.id.tv_zhubo_fans_num);
        TextView tv_follow = (TextView) holder.retrieveView(R.id.tv_follow);
        View view_zhubo_divider = holder.retrieveView(R.id.view_zhubo_divider);

        // The head image is requested at 62dp square only when a picture object exists; with no
        // picUrl, setImageView is not called at all.
        if (bean.getPicUrl() != null) {
            holder.setImageView(R.id.iv_zhubo_head_icon, bean.getPicUrl().getUrl(),
                    Util.toDip(62), Util.toDip(62));
        }
        Util.setText(tv_zhubo_nickname, bean.getTitle());
        Util.setText(tv_zhubo_program, bean.getBrief());
        // The count goes through getNum first, so 25000 fans shows as the shortened value plus 万
        // and then 粉丝.
        Util.setText(tv_zhubo_fans_num, getNum(bean.getCares_num()) + "粉丝");

        showSubscribeView(holder, bean);

        // Both branches set the divider because recycled holders keep their old visibility; only
        // the last row hides it.
        if (position == items.size() - 1) {
            Util.setVisibility(view_zhubo_divider, View.GONE);
        } else {
            Util.setVisibility(view_zhubo_divider, View.VISIBLE);
        }

        tv_follow.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The current is_care value is converted to a boolean and passed along with the
                // item id, and clickAttentionAction receives null as its last argument.
                ModCommunity3CommonUtil.clickAttentionAction(mContext, sign, module_data, ConvertUtils.toBoolean(bean.getIs_care()), bean.getId(), null);
            }
        });

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getId());
                // Only the item id is put in the bundle; the page opened is activityDetailName
                // from the constructor.
                Go2Util.goTo(mContext, "", activityDetailName, "", bundle);
            }
        });
    }

    /**
     * Turns a fan-count string into display text. Counts above 10000 are divided by 10000 and
     * passed to ConvertUtils.round with one decimal before 万 is appended: 12345 becomes 1.2345 and
     * then the rounded value plus 万. Exactly 10000 is not above the threshold, so it prints as
     * 10000.
     */
    public String getNum(String cares_num) {
        int care_num = ConvertUtils.toInt(cares_num);
        String result;
        if (care_num > 10000) {
            result = ConvertUtils.round((float)(1.0 * care_num / 10000), 1) + "万";
        } else if (care_num < 0) {
            result = "0";
        } else {
            result = care_num+"";
        }
        return result;
    }

    /**
     * An is_care of 0, or an empty one, counts as not followed; any other value counts as
     * followed. Not followed uses the subscribe title, buttonColor text and a 12dp stroke in
     * buttonColor. Followed uses the subscribed title, #999999 text and a fixed drawable
     * background.
     */
    private void showSubscribeView(RVBaseViewHolder holder, ZhuboInfo listBean) {
        if (TextUtils.equals("0", listBean.getIs_care()) || Util.isEmpty(listBean.getIs_care())) { //未关注
            holder.setTextView(R.id.tv_follow, Variable.subscribe_button_title);
            holder.setTexColor(R.id.tv_follow, buttonColor);
            ThemeUtil.setStrokeBg(holder.retrieveView(R.id.tv_follow), buttonColor, Util.toDip(12));

        } else {
            holder.setTextView(R.id.tv_follow, Variable.subscribed_button_title);
            holder.setTexColor(R.id.tv_follow, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.tv_follow).setBackgroundResource(R.drawable.mix_media_19_bg_zhubo_yiguanzhu);
        }
    }
}
