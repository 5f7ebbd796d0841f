/*
 * Helpers for the community style 4 screens. showProgress shows a cancellable or fixed progress
 * dialog, and loadImage either sets a placeholder directly or hands an options map to
 * ImageLoaderUtil.
 */
package com.zenbefen.android.factory.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.zenbefen.android.core.dialog.MyProgressDialog;
import com.zenbefen.android.factory.bean.IndexPicBean;
import com.zenbefen.android.factory.modcommunitystyle4.R;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

import java.util.HashMap;
import java.util.Map;

public class CommunityStyle4Utils {

    public static final String EVENTBUS_ACTION_ADVANCEVOTING = "EVENTBUS_ACTION_ADVANCEVOTING";

    /**
     * The dialog is already showing when returned; the caller keeps the reference to dismiss it.
     */
    public static Dialog showProgress(Context context, boolean canCancel){
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.CommunityDialogStyle, false);
        dialog.setCancelable(canCancel);
        dialog.show();
        return dialog;
    }

    /**
     * A default_id of 0 selects loading_400 as the placeholder. A null bean or empty URL sets the
     * placeholder without calling the loader. A missing original width or height is written as the
     * text "null", e.g. empty width and height "300" give "null,300".
     */
    public static void loadImage(Context mContext,IndexPicBean indexPicBean,ImageView imageView,int width,int height,int default_id){
        if(default_id == 0){
            default_id = ImageLoaderUtil.loading_400;
        }
        if(indexPicBean == null){
            imageView.setImageResource(default_id);
            return;
        }
        if(Util.isEmpty(indexPicBean.getUrl())){
            imageView.setImageResource(default_id);
            return;
        }
        Map<String, Object> options = new HashMap<>();
        options.put(ImageLoaderUtil.IMAGE_URL,TextUtils.isEmpty(indexPicBean.getUrl())?"":indexPicBean.getUrl());
        String imagewidth = (Util.isEmpty(indexPicBean.getImgwidth())?null:indexPicBean.getImgwidth());
        String imageheight = (Util.isEmpty(indexPicBean.getImgheight())?null:indexPicBean.getImgheight());
        options.put(ImageLoaderUtil.PLEASE_HOLDER,default_id);
        options.put(ImageLoaderUtil.ORIGINAL_WIDTH_HEIGHT,imagewidth+","+imageheight);
        options.put(ImageLoaderUtil.WIDTH_HEIGHT,width+","+height);

        ImageLoaderUtil.loadingImg(mContext,imageView,options,null);
    }

}
