/*
 * Shows recommended on-demand entries in a list whose rows each hold two or three entries side by
 * side. Each element of items is one row's List<VodBean>; getView inflates the two-cell or
 * three-cell layout chosen by line, caches the cell views in a ViewHolder stored as the view tag,
 * and fills one cell per entry while hiding the cells it has no entry for. Tapping a filled cell
 * calls goVodDetail, which opens either the audio or the video detail page for that entry, keyed
 * by the module's "uniqueid" setting. Dates are written into each cell but then hidden at the end
 * of every bind.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.ui.theme.util.ListUtils;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ConvertUtils;
import com.zenbefen.android.util.DataConvertUtil;

import java.util.List;
import java.util.Map;

public class ModMixMedia19RecomAdapter extends DataListAdapter {
    private static final String TYPE_VIDEO = "电视";
    /**
     * goVodDetail compares an entry's father name with this value; a match opens the audio detail
     * page, and every other name, including null, opens the video detail page.
     */
    private static final String TYPE_AUDIO = "广播";
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Module settings; they are read only in goVodDetail, to get the "uniqueid" that is passed to
     * Go2Util.
     */
    private Map<String, String> module_data;
    /**
     * A value of 2 selects the two-cell layout; any other value selects the three-cell layout and
     * makes getView look up the third cell's views.
     */
    private int line;//一行显示几个，两个或者三个
    public ModMixMedia19RecomAdapter(Context mContext, Map<String, String> module_data, int line) {
        this.mContext = mContext;
        // Built once from the context and reused for every row that has to be inflated.
        mLayoutInflater = LayoutInflater.from(mContext);
        this.module_data = module_data;
        this.line = line;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled convertView already carries its ViewHolder as its tag, so the view lookups
        // below run only when a row view is created for the first time.
        if (convertView == null) {
            holder = new ViewHolder();
            if (line == 2) {
                view = mLayoutInflater.inflate(R.layout.mix_media_style_19_item_img_two, null);
            } else {
                view = mLayoutInflater.inflate(R.layout.mix_media_style_19_item_img_three, null);
            }
            holder.rl1 = (RelativeLayout) view.findViewById(R.id.rl1_mix_media_style_19_item_recom);
            holder.rl2 = (RelativeLayout) view.findViewById(R.id.rl2_mix_media_style_19_item_recom);
            holder.ivShortCut1 = (ImageView)view.findViewById(R.id.iv1_mix_media_style_19_item_recom);
            holder.ivShortCut2 = (ImageView)view.findViewById(R.id.iv2_mix_media_style_19_item_recom);
            holder.tvTitle1 = (TextView)view.findViewById(R.id.tv1_mix_media_style_19_item_recom_title);
            holder.tvTitle2 = (TextView)view.findViewById(R.id.tv2_mix_media_style_19_item_recom_title);
            holder.tvTime1 = (TextView)view.findViewById(R.id.tv1_mix_media_style_19_item_recom_time);
            holder.tvTime2 = (TextView)view.findViewById(R.id.tv2_mix_media_style_19_item_recom_time);
            // In the two-cell layout the third-cell fields stay null, which is why later code
            // checks line != 2 or tests tvTime3 for null before touching them.
            if (line != 2) {
                holder.rl3 = (RelativeLayout) view.findViewById(R.id.rl3_mix_media_style_19_item_recom);
                holder.ivShortCut3 = (ImageView)view.findViewById(R.id.iv3_mix_media_style_19_item_recom);
                holder.tvTitle3 = (TextView)view.findViewById(R.id.tv3_mix_media_style_19_item_recom_title);
                holder.tvTime3 = (TextView)view.findViewById(R.id.tv3_mix_media_style_19_item_recom_time);
            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The cast is unchecked, so an item that is not a list fails here with a
        // ClassCastException.
        final List<VodBean> datas = (List<VodBean>) items.get(position);
        if (ListUtils.isEmpty(datas)) {
            // Cells are made INVISIBLE rather than GONE, so an empty or short row keeps the same
            // height and cell positions as a full one.
            Util.setVisibility(holder.rl1, View.INVISIBLE);
            Util.setVisibility(holder.rl2, View.INVISIBLE);
            if (line != 2) {
                Util.setVisibility(holder.rl3, View.INVISIBLE);
            }
        } else if (datas.size() == 1) {
            Util.setVisibility(holder.rl1, View.VISIBLE);
            Util.setVisibility(holder.rl2, View.INVISIBLE);
            if (line != 2) {
                Util.setVisibility(holder.rl3, View.INVISIBLE);
            }
            // The entry is declared final so that the anonymous click listener below can capture
            // it.
            final VodBean vodBean1 = datas.get(0);
            ImageLoaderUtil.loadingImg(mContext, vodBean1.getIcon(), holder.ivShortCut1);
            holder.tvTitle1.setText(vodBean1.getName());
            // The stored update time is multiplied by 1000 before formatting, so a value of
            // 1500000000 is passed on as 1500000000000 and printed in the "yyyy-MM-dd" pattern.
            String timestampToString = DataConvertUtil.timestampToString(ConvertUtils.toLong(vodBean1.getContent_update_time()) * 1000, "yyyy-MM-dd");
            holder.tvTime1.setText(timestampToString);
            // A new listener is set on every bind, so a recycled cell opens the entry it shows now
            // and not one from a row it showed earlier.
            holder.rl1.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goVodDetail(vodBean1);
                }
            });
        } else if (datas.size() == 2) {
            Util.setVisibility(holder.rl1, View.VISIBLE);
            Util.setVisibility(holder.rl2, View.VISIBLE);
            if (line != 2) {
                Util.setVisibility(holder.rl3, View.INVISIBLE);
            }
            final VodBean vodBean1 = datas.get(0);
            ImageLoaderUtil.loadingImg(mContext, vodBean1.getIcon(), holder.ivShortCut1);
            holder.tvTitle1.setText(vodBean1.getName());
            String timestampToString = DataConvertUtil.timestampToString(ConvertUtils.toLong(vodBean1.getContent_update_time()) * 1000, "yyyy-MM-dd");
            holder.tvTime1.setText(timestampToString);
            holder.rl1.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goVodDetail(vodBean1);
                }
            });
            final VodBean vodBean2 = datas.get(1);
            ImageLoaderUtil.loadingImg(mContext, vodBean2.getIcon(), holder.ivShortCut2);
            holder.tvTitle2.setText(vodBean2.getName());
            String timestampToString2 = DataConvertUtil.timestampToString(ConvertUtils.toLong(vodBean2.getContent_update_time()) * 1000, "yyyy-MM-dd");
            holder.tvTime2.setText(timestampToString2);
            holder.rl2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goVodDetail(vodBean2);
                }
            });
        } else {
            // Three or more entries fill all three cells; entries after the third are never shown.
            Util.setVisibility(holder.rl1, View.VISIBLE);
            Util.setVisibility(holder.rl2, View.VISIBLE);
            Util.setVisibility(holder.rl3, View.VISIBLE);
            final VodBean vodBean1 = datas.get(0);
            ImageLoaderUtil.loadingImg(mContext, vodBean1.getIcon(), holder.ivShortCut1);
            holder.tvTitle1.setText(vodBean1.getName());
            String timestampToString = DataConvertUtil.timestampToString(ConvertUtils.toLong(vodBean1.getContent_update_time()) * 1000, "yyyy-MM-dd");
            holder.tvTime1.setText(timestampToString);
            holder.rl1.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goVodDetail(vodBean1);
                }
            });
            final VodBean vodBean2 = datas.get(1);
            ImageLoaderUtil.loadingImg(mContext, vodBean2.getIcon(), holder.ivShortCut2);
            holder.tvTitle2.setText(vodBean2.getName());
            String timestampToString2 = DataConvertUtil.timestampToString(ConvertUtils.toLong(vodBean2.getContent_update_time()) * 1000, "yyyy-MM-dd");
            holder.tvTime2.setText(timestampToString2);
            holder.rl2.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goVodDetail(vodBean2);
                }
            });

            final VodBean vodBean3 = datas.get(2);
            ImageLoaderUtil.loadingImg(mContext, vodBean3.getIcon(), holder.ivShortCut3);
            holder.tvTitle3.setText(vodBean3.getName());
            String timestampToString3 = DataConvertUtil.timestampToString(ConvertUtils.toLong(vodBean3.getContent_update_time()) * 1000, "yyyy-MM-dd");
            holder.tvTime3.setText(timestampToString3);
            holder.rl3.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goVodDetail(vodBean3);
                }
            });
        }
        //隐藏时间拿掉
        holder.tvTime1.setVisibility(View.GONE);
        // The time views are forced to GONE after every bind, so none of the dates formatted above
        // is ever visible; tvTime3 needs the null check because the two-cell layout leaves it
        // unset.
        holder.tvTime2.setVisibility(View.GONE);
        if (holder.tvTime3 != null) {
            holder.tvTime3.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 跳转到点播详情
     */
    private void goVodDetail(VodBean bean) {
        // A null entry leaves the current screen as it is.
        if (bean == null) {
            return;
        }
        // If module_data has no "uniqueid", null is passed on to Go2Util.
        String mUniqueId = ConfigureUtils.getMultiValue(module_data, "uniqueid", null);
        Bundle bundle = new Bundle();
        // The entry id is the only value placed in the bundle for the detail page.
        bundle.putString("id", bean.getId());
        if (TYPE_AUDIO.equals(bean.getFatherName())) {//广播的点播
            Go2Util.startDetailActivity(mContext, mUniqueId, "ModMixMediaStyle19VodAudioDetail", null, bundle);
        } else {//电视的点播
            Go2Util.startDetailActivity(mContext, mUniqueId, "ModMixMediaStyle19VodVideoDetail", null, bundle);
        }
    }

    /**
     * Holds the cell views of one row so that a recycled row skips findViewById; the third-cell
     * fields are set only for the three-cell layout.
     */
    private class ViewHolder{
        RelativeLayout rl1;
        RelativeLayout rl2;
        RelativeLayout rl3;
        ImageView ivShortCut1;
        ImageView ivShortCut2;
        ImageView ivShortCut3;

        TextView tvTitle1;
        TextView tvTitle2;
        TextView tvTitle3;

        TextView tvTime1;
        TextView tvTime2;
        TextView tvTime3;

    }
}
