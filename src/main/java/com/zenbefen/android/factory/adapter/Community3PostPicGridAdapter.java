/*
 * Lays out a post's pictures in a grid whose cell size depends on how many pictures there are.
 * appendData stores the list and picks one-, two- or three-column cell dimensions. getView applies
 * those dimensions to newly inflated cells and loads each image. A tap collects every non-null
 * picture URL and opens the "ImageViewer" detail page at the tapped index.
 */
package com.zenbefen.android.factory.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.utils.ModCommunity3CommonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.factorymodcommunitystyle3.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class Community3PostPicGridAdapter extends DataListAdapter {

    /**
     * Cell size in pixels, shared by every cell and fixed by appendData before the grid draws.
     */
    private int picWidth, picHeight;
    private Context mContext;
    private String sign;

    public Community3PostPicGridAdapter(Context mContext, String sign) {
        this.mContext = mContext;
        this.sign = sign;
        // Starts as the full screen width minus the Util.toDip(20) margin; appendData then divides
        // it into columns.
        picWidth = Variable.WIDTH - Util.toDip(20);
    }

    public void appendData(ArrayList mArrayList) {
        super.appendData(mArrayList);
        int imageSize = mArrayList.size();
        // A single picture is full width at half height. For example, if WIDTH is 1080 and
        // toDip(20) is 40, the cell is 1040x520.
        if (imageSize == 1) {
            picHeight = (picWidth / 2);
        } else if (imageSize == 2 || imageSize == 4) {
            // Two or four pictures use two square columns with one toDip(5) gap: (1040-10)/2 = 515
            // in the example above.
            picWidth = (int) (picWidth - Util.toDip(5)) / 2;
            picHeight = (picWidth);
        } else {
            // Any other count, including 0, 3 and 5 or more, uses three square columns with two
            // toDip(5) gaps: (1040-20)/3 = 340.
            picWidth = (int) (picWidth - Util.toDip(10)) / 3;
            picHeight = (picWidth);
        }
    }

    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.community3_post_detail_pic, null);
            holder.img = ((RoundedImageView) convertView.findViewById(R.id.pic));
            // Size is set only when a cell is first inflated; recycled cells keep the size they
            // already have.
            holder.img.getLayoutParams().width = picWidth;
            holder.img.getLayoutParams().height = picHeight;
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ModCommunity3CommonUtil.loadImage(mContext, (IndexPicBean) items.get(position), holder.img, picWidth, picHeight, 0);
        convertView.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                ArrayList<String> sPicList = new ArrayList<>();
                for (int i = 0; i < items.size(); i++) {
                    // Null entries are skipped, so the URL array can be shorter than items.
                    if (items.get(i) != null) {
                        sPicList.add(((IndexPicBean) items.get(i)).getUrl());
                    }
                }
                String[] sPicUrls = new String[sPicList.size()];
                sPicList.toArray(sPicUrls);
                Bundle bundle = new Bundle();
                bundle.putSerializable("urls", sPicUrls);
                // The tapped index is sent under "position" together with the URL array under
                // "urls".
                bundle.putInt("position", position);
                Go2Util.startDetailActivity(mContext, sign, "ImageViewer", null, bundle);
            }
        });

        return convertView;
    }

    class ViewHolder {
        RoundedImageView img;
    }
}
