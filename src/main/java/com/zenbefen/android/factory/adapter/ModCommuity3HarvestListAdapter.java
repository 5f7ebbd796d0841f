/*
 * Binds community column entries to topic-list rows in a refreshable RecyclerView, each showing an
 * image, title, brief, fans count and a subscribe button. The button color and module data are
 * read once in the constructor from configuration keyed by sign. The button's look follows the
 * bean's is_care value. Tapping the button hands the current care state to
 * ModCommunity3CommonUtil.clickAttentionAction, and tapping the row opens the forum detail for the
 * bean's id, both under the same sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ColorUtil;
import com.zenbefen.android.factory.util.ConfigureUtils;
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

public class ModCommuity3HarvestListAdapter extends BaseSimpleSmartRecyclerAdapter<CommunityColumnBean, RVBaseViewHolder> {
    /**
     * Taken from the module's attrs/button_backgroundcolor, falling back to #1FADE5; it colors the
     * text and the stroke of the button when not subscribed.
     */
    private int buttonColor;
    private String sign;
    /**
     * Module configuration for sign, passed unchanged to the attention action on every button tap.
     */
    private Map<String, String> module_data;

    public ModCommuity3HarvestListAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
        buttonColor = ConfigureUtils.getMultiColor(ConfigureUtils.getModuleData(sign), "attrs/button_backgroundcolor", "#1FADE5");
        module_data = ConfigureUtils.getModuleData(sign);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing null as parent means the XML layout params of the item root are not resolved
        // against the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_topic_list_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final CommunityColumnBean bean = items.get(position);
        // The avatar wins. picUrl is used only when there is no avatar or its url is empty. With
        // neither, the image view is cleared.
        boolean isShowAvatar = false;
        if (bean.getAvatar() != null) {
            String url = bean.getAvatar().getUrl();
            if (!Util.isEmpty(url)) {
                isShowAvatar = true;
                holder.setImageView(R.id.community_topic_indexpic, url, Util.toDip(40), Util.toDip(40));
            }
        }
        if (!isShowAvatar && bean.getPicUrl() != null) {
           holder.setImageView(R.id.community_topic_indexpic, bean.getPicUrl().getUrl(), Util.toDip(40), Util.toDip(40));
        } else if (!isShowAvatar) {
            holder.setImageView(R.id.community_topic_indexpic, null, Util.toDip(40), Util.toDip(40));
        }
        holder.setTextView(R.id.community_topic_title, bean.getTitle());
        holder.setTextView(R.id.community_topic_brife, bean.getBrief());
        // getNum formats cares_num before the fixed suffix is appended.
        holder.setTextView(R.id.community_top_fans, ModCommunity3CommonUtil.getNum(bean.getCares_num()) + "粉丝");
        // Button state is rebuilt on every bind, so a recycled row never keeps the subscribed look
        // of the item it showed before.
        showSubscribeView(holder, bean);

        // Listeners are replaced on each bind, and the anonymous classes capture the final bean,
        // so a tap acts on the item that was bound last.
        holder.retrieveView(R.id.topic_topic_attention).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // is_care is turned into a boolean by ConvertUtils.toBoolean and passed with the
                // module data and the item id; the last argument is null.
                ModCommunity3CommonUtil.clickAttentionAction(mContext, sign, module_data,
                        ConvertUtils.toBoolean(bean.getIs_care()), bean.getId(), null);
            }
        });
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                ModCommunity3GoUtil.goForumDetail(mContext, sign, bean.getId());
            }
        });
    }


    /**
     * Subscribed means is_care is neither "0" nor empty. For example, "1" or "2" gives grey
     * #999999 text on the attentioned drawable, while "0" or "" gives the configured color as both
     * the text color and a 12 dp stroke.
     */
    private void showSubscribeView(RVBaseViewHolder holder, CommunityColumnBean columnBean) {
        if (!TextUtils.equals("0", columnBean.getIs_care()) && !Util.isEmpty(columnBean.getIs_care())) {
            holder.setTextView(R.id.topic_topic_attention, Variable.subscribed_button_title);
            holder.setTexColor(R.id.topic_topic_attention, ColorUtil.getColor("#999999"));
            holder.retrieveView(R.id.topic_topic_attention).setBackgroundResource(R.drawable.community_post_attentioned_bg);
        } else {
            holder.setTextView(R.id.topic_topic_attention, Variable.subscribe_button_title);
            holder.setTexColor(R.id.topic_topic_attention, buttonColor);
            ThemeUtil.setStrokeBg(holder.retrieveView(R.id.topic_topic_attention), buttonColor, Util.toDip(12));
        }
    }
}
