/*
 * A ListView adapter for a special-topic detail list that mixes two kinds of row: column headers
 * (items whose cssid is "special_header") and content rows drawn by one of several item views
 * picked by cssid. getView first decides the row type and discards a recycled content view whose
 * class differs from the class the item's cssid needs. It then builds any missing row: headers are
 * inflated and themed from module_data, and content views come from getViewByCssid and are
 * initialised with module and list data, the database and the whole item list. Finally it binds
 * the bean. getItemViewClass must map cssids the same way getViewByCssid does, or recycled views
 * would be wrongly kept or rebuilt.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.SpecialContent;
import com.zenbefen.android.factory.modspecialstyle6.R;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ThemeUtil;
import com.zenbefen.android.factory.views.BaseItemView;
import com.zenbefen.android.factory.views.ListViewHolder;
import com.zenbefen.android.factory.views.mixlist.ItemView10;
import com.zenbefen.android.factory.views.mixlist.ItemView23;
import com.zenbefen.android.factory.views.mixlist.ItemView39;
import com.zenbefen.android.factory.views.mixlist.ItemView5;
import com.zenbefen.android.factory.views.mixlist.ItemView9;

import java.util.ArrayList;
import java.util.Map;

import net.tsz.afinal.db.FinalDb;

public class Special6DetailAdapter extends DataListAdapter {

    private Context mContext;
    private int limitColumnNum;
    private String sign;
    private FinalDb fdb;

    public Special6DetailAdapter(Context mContext, int limitColumnNum, String sign, Map<String, String> list_data, FinalDb fdb) {
        this.mContext = mContext;
        this.limitColumnNum = limitColumnNum;
        this.sign = sign;
        this.list_data = list_data;
        this.fdb = fdb;
        // module_data is looked up once from sign; header theming and every content view's
        // setModuleData read it later.
        module_data = ConfigureUtils.getModuleData(sign);
    }

    /**
     * Handed unchanged to every content item view, together with module_data, through
     * setModuleData.
     */
    private Map<String, String> list_data;
    private static final int TYPE_SPECIAL_HEADER = 0;
    private static final int TYPE_SPECIAL_ITEM = 1;
    private Map<String, String> module_data;

    @Override
    public int getItemViewType(int position) {
        // Only a cssid equal to "special_header" makes a header row; null, empty and every other
        // cssid give a content row.
        if (!TextUtils.isEmpty(((SpecialContent) items.get(position)).getCssid()) && TextUtils.equals("special_header",(((SpecialContent) items.get(position)).getCssid()))) {
            return TYPE_SPECIAL_HEADER;
        }
        return TYPE_SPECIAL_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // The two types returned by getItemViewType must stay within this count, because ListView
        // recycles views per type index.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpecialContent bean = (SpecialContent) items.get(position);
        int type = getItemViewType(position);
        ViewHolder vh = null;
        ListViewHolder vh1 = null;
        // All content rows share one view type but use different classes, so a recycled content
        // view of the wrong class is dropped and rebuilt. For example, an item with cssid "5"
        // handed a recycled ItemView23 gets a new ItemView5.
        if (type == TYPE_SPECIAL_ITEM && convertView != null && convertView.getClass() != getItemViewClass(bean.getCssid())) {
            convertView = null;
        }
        if (convertView == null) {
            switch (type) {
                case TYPE_SPECIAL_HEADER:
                    vh = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.special6_item_header, null);
                    vh.header_layout = (RelativeLayout) convertView.findViewById(R.id.special_column_layout);
                    vh.header_item_left = convertView.findViewById(R.id.special_column_item_left);
                    vh.header_item_title = (TextView) convertView.findViewById(R.id.special_column_item_title);
                    // The header's left marker takes the configured button background colour
                    // (default #2f8dd4). The header background takes the configured list
                    // background, with the global background and #ffffff passed as fallbacks.
                    ThemeUtil.setSolideBg(vh.header_item_left, ConfigureUtils.getMultiColor(module_data, "attrs/button_backgroundcolor", "#2f8dd4"), 5);
                    vh.header_layout.setBackgroundColor(ConfigureUtils.getMultiColorByMain(module_data, ConfigureUtils.config_map, "attrs/listBackground", "attrs/globalBackground", "#ffffff"));
                    convertView.setTag(vh);
                    break;
                case TYPE_SPECIAL_ITEM:
                    BaseItemView BaseItemView = (BaseItemView) convertView;
                    // The content view is built fresh from cssid. Setup then runs in this order:
                    // module data, initView with holder and database, full item list, image size,
                    // reset.
                    BaseItemView = getViewByCssid(bean.getCssid(), bean.getModule_id());
                    convertView = BaseItemView;
                    vh1 = new ListViewHolder(convertView);
                    BaseItemView.setModuleData(module_data, list_data);
                    BaseItemView.initView(vh1, convertView, fdb);
                    BaseItemView.setList((ArrayList) items);
                    BaseItemView.setImageSize();
                    BaseItemView.resetView(vh1, BaseItemView);
                    convertView.setTag(vh1);
                    break;
            }
        } else {
            switch (type) {
                case (TYPE_SPECIAL_HEADER):
                    vh = (ViewHolder) convertView.getTag();
                    break;
                case (TYPE_SPECIAL_ITEM):
                    vh1 = (ListViewHolder) convertView.getTag();
                    break;

            }
        }
        // Content rows get setData on every call, whether the view is new or recycled. Header rows
        // show the column name, or the default column text when the name is empty, always in grey
        // #878787.
        if (type == TYPE_SPECIAL_ITEM) {
            ((BaseItemView) convertView).setData(vh1, bean);
        } else if (type == TYPE_SPECIAL_HEADER) {
            if (Util.isEmpty(bean.getColumn_name())) {
                vh.header_item_title.setText("默认栏目");
            } else {
                vh.header_item_title.setText(bean.getColumn_name());
            }
            vh.header_item_title.setTextColor(Color.parseColor("#878787"));
        }

        return convertView;
    }

    /**
     * cssids "23", "5", "9", "10" and "39" pick their matching item view. Any other value, and
     * null or empty, falls back to ItemView9 and rewrites cssid to "9", so "7" yields an ItemView9
     * told cssid "9". Every view returned has browse history saving turned off and item type
     * "item_special".
     */
    public BaseItemView getViewByCssid(String cssid, String moduleId) {
        BaseItemView view = null;
        if (!TextUtils.isEmpty(cssid)) {
            if (TextUtils.equals("23", cssid)) {
                view = ItemView23.getInstance(mContext);
            } else if (TextUtils.equals("5", cssid)) {
                view = ItemView5.getInstance(mContext);
            } else if (TextUtils.equals("9", cssid)) {
                view = ItemView9.getInstance(mContext);
            } else if (TextUtils.equals("10", cssid)) {
                view = ItemView10.getInstance(mContext);
            } else if (TextUtils.equals("39", cssid)) {
                view = ItemView39.getInstance(mContext);
            } else {//默认用9
                cssid = "9";
                view = ItemView9.getInstance(mContext);
            }
        } else {//默认用9
            cssid = "9";
            view = ItemView9.getInstance(mContext);
        }
        // cssid is non-empty on every path that reaches here, so setCssid runs whenever a view was
        // obtained.
        if (view != null && !TextUtils.isEmpty(cssid)) {
            view.setCssid(cssid);
        }
        view.isSaveBrowseHistory(false);
        view.setItemType("item_special");
        return view;
    }


    /**
     * Mirrors the choices in getViewByCssid: the four listed cssids map to their classes, and "9",
     * null and unknown values map to ItemView9.class.
     */
    private Class<?> getItemViewClass(String cssid) {
        if (TextUtils.equals("23", cssid)) {
            return ItemView23.class;
        } else if (TextUtils.equals("5", cssid)) {
            return ItemView5.class;
        } else if (TextUtils.equals("10", cssid)) {
            return ItemView10.class;
        } else if (TextUtils.equals("39", cssid)) {
            return ItemView39.class;
        }
        return ItemView9.class;
    }

    /**
     * Holds the views of header rows only; content rows keep a ListViewHolder as their tag
     * instead.
     */
    class ViewHolder {
        TextView header_item_title;
        View header_item_left;
        RelativeLayout header_layout;
    }

}
