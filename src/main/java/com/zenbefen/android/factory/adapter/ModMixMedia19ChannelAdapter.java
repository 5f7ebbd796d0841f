/*
 * Lists channels with logo, name and current program, and marks one row as playing. Before any
 * tap, the marked row is the one whose id equals the id given through setChannelId; after the
 * first tap it is the tapped position instead. Binding the marked row records its audio_only
 * value. A tap compares the new row's value with that record and posts, as a sticky event, either
 * a same-type channel change or a change of both channel and type.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.library.EventUtil;

public class ModMixMedia19ChannelAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    private String channelId;
    /**
     * audio_only value of the row last bound as playing. It is read on tap to tell whether the
     * channel type changes.
     */
    private String lastChannelType;
    /**
     * Switches the playing marker from channelId matching to selectedPosition matching. It is set
     * on the first tap and never cleared in this class.
     */
    private boolean afterClicked = false;
    private int selectedPosition;
    private String sign;

    public ModMixMedia19ChannelAdapter(Context mContext, String sign) {
        super(mContext);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View itemView) {
        return new RVBaseViewHolder(itemView);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean attach) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_channel, parent, false);
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(mView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position, boolean attach) {
        super.onBindViewHolder(holder, position, attach);
        final MixMediaBean mixMediaBean = (MixMediaBean) items.get(position);
        RelativeLayout layoutChannel = (RelativeLayout) holder.retrieveView(R.id.rl_channel);
        ImageView ivChannel = (ImageView) holder.retrieveView(R.id.iv_channel_logo);
        TextView tvChannel = (TextView) holder.retrieveView(R.id.tv_channel_name);
        TextView tvPrevProgram = (TextView) holder.retrieveView(R.id.tv_current_program);
        TextView tvPlayState = (TextView) holder.retrieveView(R.id.tv_play_state);

        ImageLoaderUtil.loadingImg(mContext, mixMediaBean.getLogo(), ivChannel);
        Util.setText(tvChannel, mixMediaBean.getName());
        Util.setText(tvPrevProgram, mixMediaBean.getProgram());
        // Example: with channelId "5" and no tap yet, only the row whose bean id is "5" shows the
        // state label. Once afterClicked is true, that id is ignored.
        if (!TextUtils.isEmpty(channelId) && channelId.equals(mixMediaBean.getId()) && !afterClicked) {
            lastChannelType = mixMediaBean.getAudio_only();
            Util.setVisibility(tvPlayState, View.VISIBLE);
        } else if (position == selectedPosition && afterClicked) {
            lastChannelType = mixMediaBean.getAudio_only();
            Util.setVisibility(tvPlayState, View.VISIBLE);
        } else {
            Util.setVisibility(tvPlayState, View.GONE);
        }
        layoutChannel.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                selectedPosition = position;
                afterClicked = true;
                // For the same type, a video event is posted when audio_only is "0" and an audio
                // event otherwise. A different type posts the combined event tagged with this
                // adapter's sign.
                if (mixMediaBean.getAudio_only().equals(lastChannelType)) {//频道类型相同
                    if (mixMediaBean.getAudio_only().equals("0")) { //video
                        EventUtil.getInstance().postSticky("action_change_channel_video", mixMediaBean);
                    } else {//audio
                        EventUtil.getInstance().postSticky("action_change_channel_audio", mixMediaBean);
                    }
                } else {//频道类型不同
                    EventUtil.getInstance().postSticky(sign, "action_change_channel_and_type", mixMediaBean);
                }
                // The rebind after posting moves the playing label to the tapped row and, while
                // binding it, updates lastChannelType to that row's type.
                notifyDataSetChanged();
            }
        });
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
