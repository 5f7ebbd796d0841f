/*
 * Shows a vertical list of column titles where one position can be highlighted with the module's
 * button color on a white background, while the others get gray text on a light gray background.
 * Taps are forwarded to an OnItemClickListener with the tapped position, except on the row already
 * highlighted. The adapter never moves the highlight itself, so the caller must call setSelected
 * for that.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenbefen.android.factory.bean.CommunityColumnBean;
import com.zenbefen.android.factory.constants.ModuleData;
import com.zenbefen.android.factory.interfaces.OnItemClickListener;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.views.recyclerview.adapter.RVBaseViewHolder;
import com.zenbefen.android.factorymodcommunitystyle3.R;

import java.util.ArrayList;

public class ModCommunityStyle3AnchorLeftAdapter extends RecyclerView.Adapter<RVBaseViewHolder> {
    private String sign;
    /**
     * Resolved once in the constructor from the module data for sign.
     */
    private int buttonColor = 0;
    private Context mContext;
    private ArrayList<CommunityColumnBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    /**
     * -1 matches no position, so no row is highlighted until setSelected is called.
     */
    private int selected = -1;

    public ModCommunityStyle3AnchorLeftAdapter(Context context, String sign) {
        mContext = context;
        this.sign = sign;
        buttonColor = getButtonColor(sign);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setSelected(int selected) {
        // Skipping an unchanged value avoids redrawing the whole list.
        if (this.selected == selected) return;
        this.selected = selected;
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void appendData(ArrayList<CommunityColumnBean> data) {
        // Null or empty input clears the existing items instead of leaving them unchanged.
        if (data != null && data.size() > 0) {
            items.addAll(data);
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }

    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.community3_list_left_item, null);
        return new RVBaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RVBaseViewHolder holder, final int position) {
        CommunityColumnBean data = items.get(position);
        TextView textView = holder.retrieveView(R.id.list_left_item_name);
        Util.setText(textView, data.getTitle());
        // Both branches set the text and background colors, so a recycled view never keeps the
        // highlight of the row it showed before.
        if (selected == position) {
            textView.setTextColor(buttonColor);
            textView.setBackgroundColor(Color.WHITE);
        } else {
            textView.setTextColor(ConfigureUtils.parseColor("#FF666666"));
            textView.setBackgroundColor(ConfigureUtils.parseColor("#FFF8F8F8"));
        }
        holder.itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // position is the value captured at bind time, so tapping the highlighted row does
                // nothing.
                if (position == selected) return;
                if (onItemClickListener != null) {
                    onItemClickListener.setOnItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private int getButtonColor(String sign) {
        // "#FF666666" is passed as the fallback when the module data is read for its button color.
        return ModuleData.getButtonBgColor(ConfigureUtils.getModuleData(sign), "#FF666666");
    }
}
