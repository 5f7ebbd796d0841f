/*
 * Binds rows of up to two VodBean entries into the two cells of mix_media_style_19_item_img_two.
 * CELLS lists each cell's container, image, title and time view ids. A missing second cell is made
 * INVISIBLE, and the time views are always hidden. A tap puts the bean's id in a Bundle and opens
 * the audio detail when its father name is exactly "广播", otherwise the video detail. The module's
 * "uniqueid" is passed along with the Bundle.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.VodBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modmixmediastyle19.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;

import java.util.List;
import java.util.Map;

/**
 * Albums of a TV channel, two a row (picture and name). A tap opens the album's on-demand
 * detail: the audio one for a radio ("广播") album, else the video one.
 */
public class ModMixMedia19AlbumAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {

    /**
     * One entry per cell, left to right. Each entry holds ids in the order container, image,
     * title, time, and the code reads them as cell[0] to cell[3].
     */
    private static final int[][] CELLS = {
            {R.id.rl1_mix_media_style_19_item_recom, R.id.iv1_mix_media_style_19_item_recom, R.id.tv1_mix_media_style_19_item_recom_title, R.id.tv1_mix_media_style_19_item_recom_time},
            {R.id.rl2_mix_media_style_19_item_recom, R.id.iv2_mix_media_style_19_item_recom, R.id.tv2_mix_media_style_19_item_recom_title, R.id.tv2_mix_media_style_19_item_recom_time}};
    /**
     * Kept for the tap, which reads "uniqueid" from it.
     */
    private final Map<String, String> module_data;

    public ModMixMedia19AlbumAdapter(Context context, Map<String, String> module_data) {
        super(context);
        this.module_data = module_data;
    }

    @Override
    public RVBaseViewHolder getViewHolder(View view) {
        return new RVBaseViewHolder(view);
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        return new RVBaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.mix_media_style_19_item_img_two, parent, false));
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        // Each item is a List holding one or two VodBean entries; each entry fills one cell.
        List row = (List) items.get(position);
        for (int i = 0; i < CELLS.length; i++) {
            int[] cell = CELLS[i];
            // An empty cell becomes INVISIBLE rather than GONE, so it still takes its space and a
            // lone album keeps its usual size and place.
            holder.setVisibility(cell[0], i < row.size() ? View.VISIBLE : View.INVISIBLE);
            // Hidden for every cell, filled or empty.
            holder.setVisibility(cell[3], View.GONE);
            if (i >= row.size()) {
                continue;
            }
            final VodBean bean = (VodBean) row.get(i);
            // The icon is requested at 160 by 90 dp, converted to pixels.
            holder.setImageView(cell[1], bean.getIcon(), Util.toDip(160), Util.toDip(90));
            holder.setTextView(cell[2], bean.getName());
            holder.retrieveView(cell[0]).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", bean.getId());
                    // Only an exact match of "广播" opens the audio detail. Any other father name,
                    // null included, opens the video detail.
                    String detail = "广播".equals(bean.getFatherName()) ? "ModMixMediaStyle19VodAudioDetail" : "ModMixMediaStyle19VodVideoDetail";
                    // getMultiValue is called with "uniqueid" and null as its last argument; the
                    // result goes to Go2Util with the detail name and the id Bundle.
                    Go2Util.startDetailActivity(mContext, ConfigureUtils.getMultiValue(module_data, "uniqueid", null), detail, null, bundle);
                }
            });
        }
    }
}
