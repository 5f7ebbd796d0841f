/*
 * Lays out a grid of picture URLs whose cell size depends on how many pictures were appended, and
 * opens the image viewer at the tapped picture. appendData must run before cells are created,
 * because getView applies picWidth and picHeight only when it inflates a new view. setSign must be
 * called before a tap, because the viewer route is built from sign.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;

import java.util.ArrayList;

public class Contibute13PicGridAdapter extends DataListAdapter {

    private Context mContext;
    private String sign;
    private int picWidth;
    private int picHeight;

    public Contibute13PicGridAdapter(Context context) {
        this.mContext = context;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    @Override
    public void appendData(ArrayList items) {
        super.appendData(items);
        // Sizes follow the count of the list just passed in. One picture is full width by half
        // that height, two or four are squares in two columns, and every other count, including
        // zero and three, gives squares in three columns. For example, a base width of 1000 with
        // toDip(6) at 18 gives 491-unit squares for two pictures.
        picWidth = Variable.WIDTH - Util.toDip(24);
        switch (items.size()) {
            case 1:
                picHeight = picWidth / 2;
                break;
            case 2:
            case 4:
                picWidth = picHeight = (picWidth - Util.toDip(6)) / 2;
                break;
            default:
                picWidth = picHeight = (picWidth - Util.toDip(12)) / 3;
                break;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View itemView;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            itemView = LayoutInflater.from(mContext).inflate(R.layout.contribute13_pic_item, null);
            viewHolder.img = (ImageView) itemView.findViewById(R.id.pic);
            // The size is applied only to newly inflated views; a reused convertView keeps the
            // size it was given when created.
            viewHolder.img.getLayoutParams().width = picWidth;
            viewHolder.img.getLayoutParams().height = picHeight;
            itemView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Items must be String URLs; the cast fails for any other type.
        String url = (String) items.get(position);
        ImageLoaderUtil.loadingImg(mContext, url, viewHolder.img, picWidth, picHeight);
        itemView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                // The viewer gets every URL in the list plus the tapped index, so it can page
                // through all the pictures.
                ArrayList<String> picList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    picList.add((String) items.get(i));
                }
                String[] urls = new String[picList.size()];
                picList.toArray(urls);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", urls);
                bundle.putInt("position", position);
                Go2Util.goTo(mContext, Go2Util.join(sign, "ImageViewer", null), "", "", bundle);
            }
        });
        return itemView;
    }

    class ViewHolder {

        ImageView img;
    }
}
