/*
 * Binds ranking rows, one per source, showing an image, a name and a "published N articles" line.
 * Tapping a row opens the "ModHarvestStyle6UserCenter" detail screen through Go2Util. The row's
 * site_id is passed in a bundle under the key "id", along with this module's sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.Harvest6ItemBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modharveststyle6.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factory.views.smartrefresh.adapter.BaseSimpleSmartRecyclerAdapter;

public class ModHarvestStyle6RankAdapter extends BaseSimpleSmartRecyclerAdapter<Harvest6ItemBean, RVBaseViewHolder> {

    /**
     * Module sign forwarded to Go2Util so the opened user center uses this module's configuration.
     */
    private String sign;

    public ModHarvestStyle6RankAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.harvest6_rank_layout, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);

        final Harvest6ItemBean bean = items.get(position);
        // Loads the rank image at 75dp square; this overload passes no placeholder image.
        holder.setImageView(R.id.havert6_rank_indexpic, bean.getImgUrl(), Util.toDip(75), Util.toDip(75));
        holder.setTextView(R.id.havert6_rank_title, bean.getName());
        // article_num is concatenated as-is between the "published" and "articles" text.
        holder.setTextView(R.id.havert6_rank_brief, "已发表文章" + bean.getArticle_num() + "条");

        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The target screen receives only the site id; the second argument to
                // startDetailActivity is null here.
                Bundle bundle = new Bundle();
                bundle.putString("id", bean.getSite_id());
                Go2Util.startDetailActivity(mContext, sign, "ModHarvestStyle6UserCenter",
                        null, bundle);
            }
        });
    }
}
