/*
 * Shows a list of audio on-demand programs, one row per VodBean, with title, play count, duration
 * and a playing marker on the chosen row. Besides the items, its only state is the selected
 * position and an optional click listener. A tap stores the row's position as the selection,
 * rebinds every row through notifyDataSetChanged so the highlight moves, and then hands the tapped
 * bean to the listener.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.interfaces.OnVodClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

public class ModMixMedia19AudioVodAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private OnVodClickListener vodClickListener;
    /**
     * Index of the highlighted row. -1 matches no position, so nothing is highlighted until a row
     * is tapped or setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public ModMixMedia19AudioVodAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attach) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_audio_detail, parent, false);
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean attach) {
        super.onBindViewHolder(holder, position, attach);
        final VodBean vodBean = (VodBean) items.get(position);
        RelativeLayout layoutVod = (RelativeLayout) holder.retrieveView(R.id.rl_audio_vod);
        TextView tvProgram = (TextView) holder.retrieveView(R.id.tv_audio_program_name);
        TextView tvPlay = (TextView) holder.retrieveView(R.id.tv_audio_play_sum);
        TextView tvTime = (TextView) holder.retrieveView(R.id.tv_audio_play_time_sum);
        TextView tvPlaying = (TextView) holder.retrieveView(R.id.tv_audio_playing);
        View dividerLine = holder.retrieveView(R.id.view_audio_program_divider);
        Util.setText(tvProgram, vodBean.getTitle());
        Util.setText(tvPlay, vodBean.getClick_num());
        // Colons in the formatted duration become apostrophes, e.g. "03:25" shows as "03'25". When
        // the string is null or empty, the time view is not written at all.
        String timeStr = vodBean.getDurationFormat();
        if (!TextUtils.isEmpty(timeStr)) {
            Util.setText(tvTime, timeStr.replace(":", "'"));
        }
        // The row whose position equals selectedPosition gets the selected title color and a
        // visible playing label. Every other row is reset, because holders are reused.
        if (position == selectedPosition) {//当前选中的位置
            tvProgram.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_selected));
            Util.setVisibility(tvPlaying, View.VISIBLE);
        } else {
            tvProgram.setTextColor(Util.getColor(mContext, R.color.mix_media_style_19_color_video_vod_title));
            Util.setVisibility(tvPlaying, View.GONE);
        }
        // Example: in a list of three, dividers show under rows 0 and 1 and are hidden under row
        // 2.
        if (position == items.size() - 1) {
            Util.setVisibility(dividerLine, View.GONE);
        } else {
            Util.setVisibility(dividerLine, View.VISIBLE);
        }
        layoutVod.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The position captured at bind time becomes the selection before the full rebind,
                // so the old row loses its highlight and this one gains it in the same pass. The
                // listener runs afterwards and is skipped when none is set.
                setSelectedPosition(position);
                notifyDataSetChanged();
                if (vodClickListener != null) {
                    vodClickListener.onVodClick(vodBean);
                }
            }
        });
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index; the caller must trigger a rebind for the change to show.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setVodClickListener(OnVodClickListener vodClickListener) {
        this.vodClickListener = vodClickListener;
    }
}
