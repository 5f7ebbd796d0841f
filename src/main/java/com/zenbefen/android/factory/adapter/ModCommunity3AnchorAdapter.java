/*
 * Binds community column entries to anchor rows, with the row mode fixed by list_type for the
 * whole adapter. When list_type equals Constants.fans, a row shows only an avatar and a user name.
 * A tap on such a row opens the user-center dynamics page for the user's id if a user-center
 * module sign is configured. Otherwise a row shows an image, title, brief, fans count and a
 * subscribe button, and a tap opens the forum detail. Module data, the button color and the
 * user-center sign are read once in the constructor from configuration keyed by sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.zenbefen.android.util.ConvertUtils;

import java.util.Map;

public class ModCommunity3AnchorAdapter extends BaseSimpleSmartRecyclerAdapter<CommunityColumnBean, RVBaseViewHolder> {
    private Map<String, String> module_data;
    /**
     * Configured attrs/button_backgroundcolor, falling back to #1FADE5; used only by
     * showSubscribeView when the item is not subscribed.
     */
    private int buttonColor;
    /**
     * userCenter_ModuleSign defaults to an empty string, and while it is empty fans rows do not
     * jump to the user center.
     */
    private String sign, userCenter_ModuleSign, list_type;

    public ModCommunity3AnchorAdapter(Context context, String sign, String list_type) {
        super(context);
        this.sign = sign;
        this.list_type = list_type;
        buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.getModuleData(sign), "attrs/button_backgroundcolor", "#1FADE5");
        module_data = ConfigureUtils.getModuleData(sign);
        // Read from module_data, so it has to come after module_data is assigned above.
        userCenter_ModuleSign = ConfigureUtils.getMultiValue(module_data, "attrs/userCenter_ModuleSign", "");
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_anchor_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final CommunityColumnBean bean = items.get(position);
        if (!TextUtils.isEmpty(list_type) && TextUtils.equals(Constants.fans, list_type)) {
            // In fans mode the avatar url is used as it is, even when empty, and picUrl is never
            // consulted, unlike the anchor branch.
            if (bean.getAvatar() != null) {
                holder.setImageView(R.id.community3_anchor_avatar, bean.getAvatar().getUrl(), Util.toDip(62), Util.toDip(62));
            } else {
                holder.setImageView(R.id.community3_anchor_avatar, null, Util.toDip(62), Util.toDip(62));
            }
            holder.setTextView(R.id.community3_fans_name, bean.getUser_name());
            // Title, name, fans count and the follow button are hidden, so only the avatar and the
            // user name remain.
            holder.retrieveView(R.id.community3_anchor_title).setVisibility(View.GONE);
            holder.retrieveView(R.id.community3_anchor_name).setVisibility(View.GONE);
            holder.retrieveView(R.id.community3_anchor_fans).setVisibility(View.GONE);
            holder.retrieveView(R.id.community3_anchor_attation).setVisibility(View.GONE);
        } else {
            // The image comes from the avatar url if it is non-empty, then from picUrl's url, and
            // is cleared if there is neither; the size is 62 dp square.
            boolean isShowAvatar = false;
            if (bean.getAvatar() != null) {
                String url = bean.getAvatar().getUrl();
                if (!Util.isEmpty(url)) {
                    isShowAvatar = true;
                    holder.setImageView(R.id.community3_anchor_avatar, url, Util.toDip(62), Util.toDip(62));
                }
            }
            if (!isShowAvatar && bean.getPicUrl() != null) {
                holder.setImageView(R.id.community3_anchor_avatar, bean.getPicUrl().getUrl(), Util.toDip(62), Util.toDip(62));
            } else if (!isShowAvatar) {
                holder.setImageView(R.id.community3_anchor_avatar, null, Util.toDip(62), Util.toDip(62));
            }
            // Every view the fans branch hides is made visible again here, and fans_name is
            // hidden.
            holder.retrieveView(R.id.community3_fans_name).setVisibility(View.GONE);
            holder.retrieveView(R.id.community3_anchor_name).setVisibility(View.VISIBLE);
            holder.retrieveView(R.id.community3_anchor_title).setVisibility(View.VISIBLE);
            holder.retrieveView(R.id.community3_anchor_fans).setVisibility(View.VISIBLE);
            holder.retrieveView(R.id.community3_anchor_attation).setVisibility(View.VISIBLE);
            holder.setTextView(R.id.community3_anchor_name, bean.getTitle());
            holder.setTextView(R.id.community3_anchor_title, bean.getBrief());
            // getNum formats cares_num before the fixed suffix is appended.
            holder.setTextView(R.id.community3_anchor_fans, ModCommunity3CommonUtil.getNum(bean.getCares_num()) + "粉丝");
            showSubscribeView(holder, bean);
        }
        // The row listener is set in both modes, so fans rows also respond to taps.
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // For example, if list_type equals Constants.fans and userCenter_ModuleSign is
                // set, the bundle carries user_id and Go2Util.join builds the target from that
                // sign and "ModUserCenterStyle19MyDynamics". If the sign is empty, even a fans row
                // goes to the forum detail with bean.getId().
                if (!TextUtils.isEmpty(userCenter_ModuleSign) && !TextUtils.isEmpty(list_type) && TextUtils.equals(Constants.fans, list_type)) {
                    Bundle bd = new Bundle();
                    bd.putString("user_id", bean.getUser_id());
                    Go2Util.goTo(mContext, Go2Util.join(userCenter_ModuleSign, "ModUserCenterStyle19MyDynamics", null), "", "", bd);
                } else {
                    ModCommunity3GoUtil.goForumDetail(mContext, sign, bean.getId());
                }
            }
        });
        // Attached in both modes, but in fans mode the button is GONE and cannot be tapped.
        holder.retrieveView(R.id.community3_anchor_attation).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                ModCommunity3CommonUtil.clickAttentionAction(mContext, sign, module_data,
                        ConvertUtils.toBoolean(bean.getIs_care()), bean.getId(), null);
            }
        });
    }

    /**
     * is_care other than "0" and not empty counts as subscribed and gives grey text on the
     * attentioned drawable. Otherwise the button uses buttonColor for both its text and a 12 dp
     * stroke.
     */
    private void showSubscribeView(RVBaseViewHolder holder, CommunityColumnBean bean) {
        if (!TextUtils.equals("0", bean.getIs_care()) && !Util.isEmpty(bean.getIs_care())) {
            holder.setTextView(R.id.community3_anchor_attation, Variable.subscribed_button_title);
            holder.setTexColor(R.id.community3_anchor_attation, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.community3_anchor_attation).setBackgroundResource(R.drawable.community_post_attentioned_bg);
        } else {
            holder.setTextView(R.id.community3_anchor_attation, Variable.subscribe_button_title);
            holder.setTexColor(R.id.community3_anchor_attation, buttonColor);
            ThemeUtil.setStrokeBg(holder.retrieveView(R.id.community3_anchor_attation), buttonColor, Util.toDip(12));
        }
    }
}
