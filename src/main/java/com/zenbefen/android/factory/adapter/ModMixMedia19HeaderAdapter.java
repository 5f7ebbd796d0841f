/*
 * Feeds a list view with live channel rows: logo, name, current program, its start and end times,
 * and a bar showing how far that program has run. Views are inflated once per convertView and kept
 * in a ViewHolder stored in the view's tag, so recycled rows only rebind data. Tapping a row opens
 * a detail screen for that channel, with the target resolved from the module_data map passed to
 * the constructor.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.MixMediaBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.Map;

public class ModMixMedia19HeaderAdapter extends DataListAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Module configuration. Only its uniqueid entry is read, when the detail screen is opened.
     */
    private Map<String, String> module_data;

    public ModMixMedia19HeaderAdapter(Context mContext, Map<String, String> module_data) {
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.module_data = module_data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.mix_media_style_19_item_img_one, null);
            holder.llTotal = (LinearLayout) convertView.findViewById(R.id.ll_total);
            holder.ivChannelLogo = (ImageView) convertView.findViewById(R.id.iv_channel_logo);
            holder.viewProgressBg = convertView.findViewById(R.id.view_progress_bg);
            holder.viewProgressFg = convertView.findViewById(R.id.view_progress_fg);
            holder.tvChannelTitle = (TextView) convertView.findViewById(R.id.tv_channel_title);
            holder.tvChannelSubscribe = (TextView) convertView.findViewById(R.id.tv_channel_subscribe);
            holder.tvChannelTime = (TextView) convertView.findViewById(R.id.tv_channel_time);
            holder.tvChannelLine = convertView.findViewById(R.id.tv_channel_line);
            // The holder rides on the view's tag, so a recycled convertView is rebound without
            // another round of findViewById calls.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MixMediaBean mixMediaBean = (MixMediaBean) items.get(position);
        ImageLoaderUtil.loadingImg(mContext, mixMediaBean.getLogo(), holder.ivChannelLogo);

        RelativeLayout.LayoutParams fgLayoutParams = (RelativeLayout.LayoutParams) holder.viewProgressFg.getLayoutParams();
        // All three times are parsed with the same HH:mm pattern. The current time is first
        // formatted to HH:mm and parsed back, so it sits on the same basis as the program times
        // and only hours and minutes count.
        long startTime = DataConvertUtil.stringToTimestamp(mixMediaBean.getTime(), "HH:mm");
        long endTime = DataConvertUtil.stringToTimestamp(mixMediaBean.getNexttime(), "HH:mm");
        long currentTime = DataConvertUtil.stringToTimestamp(DataConvertUtil.getNowTime("HH:mm"), "HH:mm");
        // This is the fraction of the program already elapsed, e.g. start 10:00, end 11:00, now
        // 10:30 gives 0.5. It is capped at 1 (also when start and end are equal). 0 or less (not
        // begun, or crossing midnight) is raised to 0.1 so the program still shows a sliver.
        float progress = (currentTime - startTime) * 1.0f / (endTime - startTime);
        // The negated test also catches NaN, which arises when start, end and now are all equal:
        // NaN fails every comparison, so it is set to 1.
        if (!(progress <= 1)) {
            progress = 1;
        } else if(progress <= 0){
            progress = 0.1f;
        }
        // The foreground bar spans up to 75dp, e.g. progress 0.5 gives 37.5dp, converted to pixels
        // by Util.dip2px.
        fgLayoutParams.width = Util.dip2px(75 * progress);
        holder.viewProgressFg.setLayoutParams(fgLayoutParams);

        holder.tvChannelTitle.setText(mixMediaBean.getName());
        holder.tvChannelSubscribe.setText(mixMediaBean.getProgram());
        holder.tvChannelTime.setText(mixMediaBean.getTime() + " - " + mixMediaBean.getNexttime());
        // The separator is hidden under the last row only.
        if (position == items.size() - 1) {
            Util.setVisibility(holder.tvChannelLine, View.GONE);
        } else {
            Util.setVisibility(holder.tvChannelLine, View.VISIBLE);
        }
        holder.llTotal.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                goLiveDetail(mixMediaBean);
            }
        });
        return convertView;
    }

    /**
     * Does nothing for a null bean. Otherwise it puts the channel id and its audio_only flag in a
     * Bundle and passes it, with the uniqueid from module_data (null when absent), to
     * Go2Util.startDetailActivity.
     */
    private void goLiveDetail(MixMediaBean bean) {
        if (bean == null){
            return;
        }
        String uniqueId = ConfigureUtils.getMultiValue(module_data, "uniqueid", null);
        Bundle bundle = new Bundle();
        bundle.putString("id", bean.getId());
        bundle.putString("is_audio", bean.getAudio_only());
        Go2Util.startDetailActivity(mContext, uniqueId, "ModMixMediaStyle19ComplexDetail",null, bundle);
    }


    /**
     * Caches a row's child views, filled once when the row is first inflated in getView.
     */
    private class ViewHolder {

        LinearLayout llTotal;
        ImageView ivChannelLogo;
        View viewProgressBg;
        View viewProgressFg;
        TextView tvChannelTitle;
        TextView tvChannelSubscribe;
        TextView tvChannelTime;
        View tvChannelLine;
    }
}
