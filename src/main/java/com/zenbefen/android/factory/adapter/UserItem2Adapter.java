/*
 * A grid adapter that shows one module entry per cell (name and icon) from modulelList, sizing
 * each cell so that eachRowNumber cells share the screen width. Tapping a cell opens the module's
 * outlink through Go2Util. appentItem swaps in a new list and refreshes the grid.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbefen.android.factory.bean.ModuleBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modusercenterstyle19.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.HGLImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UserItem2Adapter extends DataListAdapter {
    private Context mContext;
    public List<ModuleBean> modulelList = new ArrayList<ModuleBean>();
    private int eachRowNumber;

    public UserItem2Adapter(Context mContext, int eachRowNumber) {
        this.mContext = mContext;
        this.eachRowNumber = eachRowNumber;
    }

    /**
     * Replaces rather than appends. clear() acts on the list object passed in the previous call,
     * since modulelList still points to it, and then the caller's new list itself is held and
     * shown.
     */
    public void appentItem(List<ModuleBean> data) {
        modulelList.clear();
        modulelList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return modulelList.size();
    }

    @Override
    public ModuleBean getItem(int position) {
        return modulelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        TextView item_text;
        ImageView item_image;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.user19_item1, null);
            viewHolder.item_text = (TextView) convertView
                    .findViewById(R.id.mine_web_item1_name);
            viewHolder.item_image = (ImageView) convertView
                    .findViewById(R.id.mine_web_item1_img);
            // Cell width is (Variable.WIDTH − Util.toDip(30)) / eachRowNumber, using integer
            // division, and height is Util.toDip(96). For example, a WIDTH of 1080 with
            // Util.toDip(30) returning 90 and 4 per row gives 990 / 4 = 247. An eachRowNumber of 0
            // throws ArithmeticException.
            convertView.setLayoutParams(new AbsListView.LayoutParams((Variable.WIDTH - Util.toDip(30)) / eachRowNumber, Util.toDip(96)));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ModuleBean bean = modulelList.get(position);
        viewHolder.item_text.setText(bean.getName());
        // Icons whose URL ends in ".gif", in any letter case, load through HGLImageLoader's gif
        // loader; all others, a null icon included, go to the static loader. Both loaders use a
        // 22dp size and the default logo as fallback.
        if (bean.getIcon() != null && bean.getIcon().toLowerCase().endsWith(".gif")) {
            HGLImageLoader.loadingGifImg(mContext, bean.getIcon(), viewHolder.item_image,
                    Util.toDip(22), Util.toDip(22), R.drawable.default_logo_50, R.drawable.default_logo_50, null);
        } else {
            ImageLoaderUtil.loadingImgWithOutAnim(mContext, bean.getIcon(), viewHolder.item_image, R.drawable.default_logo_50, Util.toDip(22), Util.toDip(22));
        }
        // The listener is replaced on every bind, so a recycled cell opens the outlink of the bean
        // it now shows.
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                Go2Util.goTo(mContext, "", bean.getOutlink(), "", null);
            }
        });
        return convertView;
    }

}
