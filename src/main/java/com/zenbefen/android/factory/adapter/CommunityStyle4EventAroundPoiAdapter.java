/*
 * Lists nearby points of interest from a Baidu map search so that one can be chosen as an event
 * address. Row 0 is styled as the current address: its name is hidden and its address is larger.
 * Other rows show name and address. The selected row is tinted with the app's main colour, and
 * both setSelectedItem and setNewList redraw the whole list.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.variable.Variable;

import java.util.List;

public class CommunityStyle4EventAroundPoiAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiInfo> mkPoiInfoList;

    /**
     * Index of the highlighted row; starts at 0, the current-address row.
     */
    private int selectPosition = 0;

    public CommunityStyle4EventAroundPoiAdapter(Context mContext, List<PoiInfo> mkPoiInfoList) {
        super();
        this.mContext = mContext;
        this.mkPoiInfoList = mkPoiInfoList;
        // The main colour is read once here, so a later change to Variable.MAIN_COLOR does not
        // reach this adapter.
        bntColor = Variable.MAIN_COLOR;
    }

    @Override
    public int getCount() {
        return mkPoiInfoList.size();
    }

    public void setSelectedItem(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int v) {
        if (mkPoiInfoList != null) {
            return mkPoiInfoList.get(v);
        }
        // Returns the boxed Integer 0 rather than a PoiInfo when the list is null.
        return 0;
    }

    @Override
    public long getItemId(int v) {
        return v;
    }

    /**
     * Replaces the list reference and the selection together, so both take effect in the same
     * redraw.
     */
    public void setNewList(List<PoiInfo> mkPoiInfoList, int selectPosition) {
        this.mkPoiInfoList = mkPoiInfoList;
        this.selectPosition = selectPosition;
        notifyDataSetChanged();

    }

    private int bntColor;

    public class RecordHolder {
        public RelativeLayout rlMLPIItem;
        public TextView tvMLIPoiName;
        public TextView tvMLIPoiAddress;
        public ImageView ivMLISelected;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup vGroup) {

        RecordHolder holder = null;
        if (convertView == null) {
            holder = new RecordHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community4_event_edit_address_item, null);
            holder.tvMLIPoiName = (TextView) convertView.findViewById(R.id.mlipoi_name_tv);
            holder.tvMLIPoiAddress = (TextView) convertView.findViewById(R.id.mlipoi_addpress_tv);
            convertView.setTag(holder);
        } else {
            holder = (RecordHolder) convertView.getTag();
        }

        // Both branches set the colour because recycled rows keep whatever colour was set before.
        if (position == selectPosition) {
            holder.tvMLIPoiName.setTextColor(bntColor);
        } else {
            holder.tvMLIPoiName.setTextColor(0xff333333);
        }
        // Every property changed in this branch is reset in the else branch, so a recycled first
        // row does not leak its hidden name or large text into later rows.
        if (position == 0) {
            holder.tvMLIPoiName.setVisibility(View.GONE);
            if (position == selectPosition) {
                holder.tvMLIPoiAddress.setTextColor(bntColor);
            } else {
                holder.tvMLIPoiAddress.setTextColor(0xff333333);
            }
            // setTextSize takes sp here: 16 for the current address, 13 for ordinary rows.
            holder.tvMLIPoiAddress.setTextSize(16);
        } else {
            holder.tvMLIPoiName.setVisibility(View.VISIBLE);
            holder.tvMLIPoiName.setText(mkPoiInfoList.get(position).name);
            holder.tvMLIPoiAddress.setTextColor(0xff999999);
            holder.tvMLIPoiAddress.setTextSize(13);
        }
        // The address is set for every row; the name text is set only for rows after 0.
        holder.tvMLIPoiAddress.setText(mkPoiInfoList.get(position).address);
        return convertView;
    }

}
