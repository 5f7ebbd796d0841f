/*
 * Builds one fixed-width cell per UserBean for a third-party login list. getView inflates a cell,
 * picks an icon and a label from the bean's mark, then gives both the label and the cell the width
 * passed in at construction. getCount treats a null list as empty, while getItem and getView read
 * the list directly. The label text is set but then hidden, so only the icon is seen.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.UserBean;
import com.zenbefen.android.factory.comploginstyle8.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.util.ResourceUtils;

import java.util.ArrayList;

public class CompLogin8ThirdPlatAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<UserBean> list;
    /**
     * Width in pixels, passed in as textWidth and applied to both the label and the whole cell.
     */
    private int itemWidth;

    public CompLogin8ThirdPlatAdapter(Context mContext, int textWidth, ArrayList<UserBean> list) {
        this.mContext = mContext;
        this.itemWidth = textWidth;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to an item only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new cell, and the holder is filled only to reach its two child
        // views.
        View view = LayoutInflater.from(mContext).inflate(R.layout.login0_plat_item3, null);
        ViewHolder holder = new ViewHolder();
        holder.plat_icon = (ImageView) view.findViewById(R.id.login_plat_icon_img);
        holder.plat_name = (TextView) view.findViewById(R.id.login_plat_text);
        UserBean userBean = list.get(position);
        // The constant is on the left of equals, so a null mark falls through every branch; an
        // unmatched mark keeps the layout's default icon and text. The phone branch uses the
        // setImageResource overload that takes no context.
        if ("shouji".equals(userBean.getMark())) {
            ThemeUtil.setImageResource(holder.plat_icon, R.drawable.user_icon_phone_2x);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_tel3));
        } else if ("sina".equals(userBean.getMark())) {
            ThemeUtil.setImageResource(mContext, holder.plat_icon, R.drawable.login_4_sina);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_weibo3));
        } else if ("qq".equals(userBean.getMark())) {
            ThemeUtil.setImageResource(mContext, holder.plat_icon, R.drawable.login_4_qq);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_qq3));
        } else if ("weixin".equals(userBean.getMark())) {
            ThemeUtil.setImageResource(mContext, holder.plat_icon, R.drawable.login_4_wx);
            holder.plat_name.setText(ResourceUtils.getString(R.string.login_weixin3));
        }
        // The cast needs the label's parent in login0_plat_item3 to be a LinearLayout, or a
        // ClassCastException is thrown.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.plat_name.getLayoutParams();
        lp.width = itemWidth;
        holder.plat_name.setLayoutParams(lp);
        // INVISIBLE rather than GONE, so the label still takes up its space in the cell.
        holder.plat_name.setVisibility(View.INVISIBLE);
        // For example, an itemWidth of 200 gives a cell 200 px wide and 70 dp high, converted by
        // Util.toDip; AbsListView params are used because the cell sits directly in a list-type
        // parent.
        view.setLayoutParams(new AbsListView.LayoutParams(itemWidth, Util.toDip(70)));
        return view;
    }

    /**
     * Holds the two child views found in getView; it is not attached to the view with setTag.
     */
    private static class ViewHolder {
        private ImageView plat_icon;
        private TextView plat_name;
    }
}
