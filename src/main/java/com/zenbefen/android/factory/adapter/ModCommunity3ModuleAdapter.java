/*
 * Binds forum module entries to cells that show an icon, a title and a post count. Tapping a cell
 * opens the form detail for that entry. Items come from the untyped base list and are cast to
 * CommunityColumnBean.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.constants.Constants;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ModCommunity3GoUtil;
import com.zenbefen.android.factory.views.recyclerview.adapter.BaseSimpleRecycleAdapter;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factorymodcommunitystyle3.R;

public class ModCommunity3ModuleAdapter extends BaseSimpleRecycleAdapter<RVBaseViewHolder> {
    private String sign;

    public ModCommunity3ModuleAdapter(Context context, String sign) {
        super(context);
        this.sign = sign;
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        // Passing null as parent means the XML layout params of the item root are not resolved
        // against the list.
        View view = LayoutInflater.from(mContext).inflate(R.layout.community3_module_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, int position, boolean isItem) {
        super.onBindViewHolder(holder, position, isItem);
        final CommunityColumnBean bean = (CommunityColumnBean) items.get(position);
        // Only picUrl is used for the icon. If it is null, the view is cleared.
        if (bean.getPicUrl() != null) {
            // The image is 42 dp square, the same size as in the form adapter's cells.
            holder.setImageView(R.id.community3_module_icon, bean.getPicUrl().getUrl(), Util.toDip(42), Util.toDip(42));
        } else {
            holder.setImageView(R.id.community3_module_icon, null, Util.toDip(42), Util.toDip(42));
        }
        holder.setTextView(R.id.community3_module_name, bean.getTitle());
        // The count is appended to the fixed suffix as it is, without going through getNum like
        // the fans counts elsewhere.
        holder.setTextView(R.id.community3_module_birfe, bean.getAll_post_num() + "个话题");
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // The bundle uses the same "id" and Constants.Title keys that the form adapter's
                // "more" cell uses, but here it goes to goFormDetail with the tapped item's own id
                // and title.
                Bundle bd = new Bundle();
                bd.putString("id", bean.getId());
                bd.putString(Constants.Title, bean.getTitle());
                ModCommunity3GoUtil.goFormDetail(mContext, sign, bd);
            }
        });
    }
}
