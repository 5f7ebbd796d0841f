/*
 * Lists the user's own contributions, one row per bean, with its day, month, year, title, reply
 * label and a media preview. The reply label's text and color depend on whether an opinion is
 * present. The preview shows a video cover with a play icon, a grid of pictures, or nothing.
 * Tapping a row opens the "ModContributeStyle13Detail1" page for the bean's id under this
 * adapter's sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.views.Contibute13PicLayout;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;
import com.zenbefen.android.util.SizeUtils;

import java.util.HashMap;
import java.util.Map;

public class ModContribute13MineAdapter extends BaseSimpleSmartRecyclerAdapter<ContributeBean, RVBaseViewHolder> {

    private String sign;

    public ModContribute13MineAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.contribute13_mine_item, null);
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int allPosition, boolean isItem) {
        super.onBindViewHolder(holder, allPosition, isItem);
        ContributeBean bean = items.get(allPosition);
        holder.setTextView(R.id.day_tv, bean.getDay());
        holder.setTextView(R.id.mouth_tv, bean.getMouth());
        holder.setTextView(R.id.year_tv, bean.getYear());
        Contibute13PicLayout picLayout = holder.retrieveView(R.id.pic_layout);
        holder.setTextView(R.id.content_tv, bean.getTitle());
        TextView replyTv = holder.retrieveView(R.id.reply_tv);
        String tag = bean.getReply_tag();
        // A non-empty opinion marks the item as answered: the label shows the bean's reply tag if
        // set, otherwise the contribute_replied string, in opaque red. Without an opinion it shows
        // the tag or contribute_no_reply, in gray.
        if (!TextUtils.isEmpty(bean.getOpinion())) {
            if (!TextUtils.isEmpty(tag)) {
                replyTv.setText(tag);
            } else {
                replyTv.setText(mContext.getResources().getString(R.string.contribute_replied));
            }
            replyTv.setTextColor(0xFFFF0000);
        } else {
            if (!TextUtils.isEmpty(tag)) {
                replyTv.setText(tag);
            } else {
                replyTv.setText(mContext.getResources().getString(R.string.contribute_no_reply));
            }
            replyTv.setTextColor(0xFF999999);
        }

        // The video flag alone is not enough: with an empty cover the bean falls through to the
        // picture check, so a video bean that has pictures but no cover shows its pictures.
        if (TextUtils.equals("1", bean.getVideolog()) && !TextUtils.isEmpty(bean.getIndexPic())) {
            holder.setVisibiity(R.id.pic_view, true);
            holder.setVisibiity(R.id.video_img, true);
            holder.setVisibiity(R.id.play_icon, true);
            holder.setVisibiity(R.id.pic_layout, false);
            // The cover is requested at 72 dp square, converted to pixels.
            holder.setImageView(R.id.video_img, bean.getIndexPic(), SizeUtils.dp2px(72), SizeUtils.dp2px(72));
        } else if (bean.getPicsList() != null && bean.getPicsList().size() > 0) {
            // Both branches that show pic_view also set all three inner views, so a recycled row
            // never mixes a video cover with a picture grid.
            holder.setVisibiity(R.id.pic_view, true);
            holder.setVisibiity(R.id.video_img, false);
            holder.setVisibiity(R.id.play_icon, false);
            holder.setVisibiity(R.id.pic_layout, true);
            picLayout.setImageSize(SizeUtils.dp2px(72), SizeUtils.dp2px(72));
            picLayout.setData(bean.getPicsList());
        } else {
            // Only pic_view is hidden here; the inner views keep whatever state the previous bind
            // left.
            holder.setVisibiity(R.id.pic_view, false);
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                Map<String, String> paramsMap = new HashMap<>();
                // The bean is captured per bind, so each row opens the detail of the contribution
                // it currently shows.
                paramsMap.put("id", bean.getId());
                Go2Util.goTo(mContext, Go2Util.join(sign, "ModContributeStyle13Detail1", paramsMap), "", "", null);
            }
        });
    }
}
