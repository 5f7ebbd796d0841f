/*
 * Binds each PlayBean of a day's list to a row and keeps the row drawn as playing in
 * selectedPlayingPosition, a field shared by binding, clicks and the setter. While the field is
 * -1, the first live row that binds claims it, so a caller that wants no automatic pick must set
 * -2 before the rows bind. The page index and zone are read only when a row is tapped, so they
 * must be set before the user can tap. A tap on a playable row moves the selection, posts its
 * events, then redraws every row.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.player.bean.PlayBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;

/**
 * One day of a radio channel's programmes (直播中, 回看, 播放中 on the row playing). A tap on a
 * programme that has begun plays it: it posts the day page's index ("action_playing_audio_click"),
 * the programme ("action_play_audio_program") and the day's offset ("zone_program" of the sign).
 */
public class ModMixMedia19AudioProgramInfoAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /** -1: the first live row bound takes the selection; -2: no row is selected. */
    private int selectedPlayingPosition = -1;
    /**
     * Page index posted on a tap; stays -1 until setFragmentIndex is called.
     */
    private int fragmentIndex = -1;
    /**
     * Day offset posted with "zone_program"; 0 until setzone is called.
     */
    private int zone;
    /**
     * Target key for the zone post, so only listeners of this module's sign receive it.
     */
    private final String sign;

    public ModMixMedia19AudioProgramInfoAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_program_info, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final PlayBean playBean = (PlayBean) items.get(position);
        // Fires only while the field is -1, because once a row claims it the field holds that
        // row's position. Example: rows 0 to 5 with row 3 live bind in order, so row 3 becomes
        // selected. A value of -2 blocks this.
        if (playBean.isLive() && selectedPlayingPosition == -1) {
            selectedPlayingPosition = position;
        }
        boolean selected = selectedPlayingPosition == position;
        holder.setTextView(R.id.tv_program_start_time, playBean.getStime());
        holder.setTextView(R.id.tv_program_name, playBean.getTitle());
        // A live row keeps the playing dot even when another row is selected, so two dots can show
        // while a replay plays.
        holder.setImageResource(R.id.iv_dot, selected || playBean.isLive() ? R.drawable.mix_media_19_dot_playing : R.drawable.mix_media_19_dot_not_play);
        holder.setTexColor(R.id.tv_program_name, Util.getColor(mContext, selected ? R.color.mix_media_style_19_color_selected : R.color.mix_media_style_19_color_program_title));
        TextView state = holder.retrieveView(R.id.tv_program_state);
        // Selected wins over live, and live wins over playable; a row that is none of these gets
        // an empty label.
        state.setText(selected ? "播放中" : playBean.isLive() ? "直播中" : playBean.isCanplay() ? "回看" : "");
        state.setTextColor(Util.getColor(mContext, selected ? R.color.white : R.color.mix_media_style_19_color_program_state));
        state.setBackgroundResource(selected ? R.drawable.mix_media_19_bg_playing : R.drawable.mix_media_19_bg_tip_common);
        // INVISIBLE rather than GONE keeps the label's space in every row.
        Util.setVisibility(state, selected || playBean.isCanplay() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Rows that cannot play ignore taps and keep the current selection.
                if (!playBean.isCanplay()) {
                    return;
                }
                selectedPlayingPosition = position;
                // Sticky posts stay available to subscribers that register after the tap.
                EventUtil.getInstance().postSticky("action_playing_audio_click", fragmentIndex);
                EventUtil.getInstance().postSticky("action_play_audio_program", playBean);
                EventUtil.getInstance().post(sign, "zone_program", zone);
                // The previous selection's position is not kept, so every row is rebound to clear
                // its highlight.
                notifyDataSetChanged();
            }
        });
    }

    public void setFragmentIndex(int fragmentIndex) {
        this.fragmentIndex = fragmentIndex;
    }

    public void setzone(int zone) {
        this.zone = zone;
    }

    /**
     * Shown rows keep their look until they are rebound, so call notifyDataSetChanged after this.
     */
    public void setSelectedPlayingPosition(int selectedPlayingPosition) {
        this.selectedPlayingPosition = selectedPlayingPosition;
    }
}
