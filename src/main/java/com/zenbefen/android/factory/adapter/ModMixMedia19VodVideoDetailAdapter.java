/*
 * Lists the on-demand videos of a detail page, one VodBean per row, with its icon, formatted
 * duration and title. The row at selectedPosition gets the selected title colour, and every other
 * row gets the normal title colour. Tapping a row stores its position as the selection, rebinds
 * all rows so that only the tapped title is highlighted, and then passes the entry to the
 * OnVodClickListener if one has been set.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnVodClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModMixMedia19VodVideoDetailAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    /**
     * -1 means no row is highlighted until a row is tapped or the host calls setSelectedPosition.
     */
    private int selectedPosition = -1;
    /**
     * Optional; when it is null, taps still move the highlight but nothing else is told about
     * them.
     */
    private OnVodClickListener vodClickListener;

    public  ModMixMedia19VodVideoDetailAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_vod_detail, parent, false);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isScrolling) {
        super.onBindViewHolder(holder, position, isScrolling);
        // The cast assumes every item is a VodBean; any other type fails here with a
        // ClassCastException.
        final VodBean vodBean = (VodBean) items.get(position);
        LinearLayout llVideoVodInfo = (LinearLayout)holder.retrieveView(R.id.ll_video_vod_info);
        ImageView ivShortCut = (ImageView)holder.retrieveView(R.id.iv_item_vod_detail_shortcut);
        ImageLoaderUtil.loadingImg(mContext, vodBean.getIcon(), ivShortCut);
        TextView tvTimeSum = (TextView)holder.retrieveView(R.id.tv_item_vod_detail_time_sum);
        String durationFormat = vodBean.getDurationFormat();
        Util.setText(tvTimeSum, durationFormat);
        TextView tvShowTitle = (TextView)holder.retrieveView(R.id.tv_item_vod_detail_title);
        Util.setText(tvShowTitle, vodBean.getTitle());

        // Both branches set a colour, so a recycled row never keeps the highlight left from an
        // earlier bind.
        if (position == selectedPosition) {
            tvShowTitle.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
        } else {
            tvShowTitle.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_video_vod_title));
        }

        llVideoVodInfo.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                setSelectedPosition(position);
                // A full rebind is needed because the row that lost the selection must also be
                // recoloured.
                notifyDataSetChanged();
                if(vodClickListener != null){
                    vodClickListener.onVodClick(vodBean);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the value; the caller must trigger a rebind itself for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setVodClickListener(OnVodClickListener vodClickListener) {
        this.vodClickListener = vodClickListener;
    }
}
