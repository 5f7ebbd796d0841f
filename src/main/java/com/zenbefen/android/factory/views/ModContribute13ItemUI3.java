/*
 * Row with one wide cover image, optionally playable as video. setImageSize makes the image half
 * as high as it is wide, based on the screen width. setData loads the cover at that size.
 * setVideoListener decides what a tap on the image does. setImageSize must come before setData, or
 * the loader is given sizes of 0. setVideoListener must come after setData, because it reads
 * itemBean.
 */
package com.zenbefen.android.factory.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenbefen.android.factory.bean.ContributeBean;
import com.zenbefen.android.factory.bean.ListVideoBean;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.modcontributestyle13.R;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.SizeUtils;

public class ModContribute13ItemUI3 extends ModContribute13ItemBaseUI {
    private ImageView index_img;

    private int picWidth;
    private int picHeight;

    public ModContribute13ItemUI3(Context mContext, ViewGroup parent) {
        super(mContext, LayoutInflater.from(mContext).inflate(R.layout.contribute13_item3, parent, false));
    }


    @Override
    public void assignView() {
        super.assignView();
        index_img = (ImageView) retrieveView(R.id.index_img);
    }

    @Override
    public void setImageSize() {
        super.setImageSize();
        // For example, a screen width of 1080px with 24dp equal to 72px gives a 1008px width and a
        // 504px height. Only the height is written to the view's layout params.
        picWidth = Variable.WIDTH -  SizeUtils.dp2px(24);
        picHeight = picWidth / 2;
        index_img.getLayoutParams().height = picHeight;
    }

    @Override
    public void setData(ContributeBean item, int position) {
        super.setData(item, position);
        //图片及地址
        String pic = item.getIndexPic();
        ImageLoaderUtil.loadingImg(mContext, pic, index_img, picWidth, picHeight);
    }


    @Override
    public void setVideoListener(OnClickEffectiveListener onClickEffectiveListener, int position) {
        super.setVideoListener(onClickEffectiveListener, position);
        // There are three cases. If there is a video source and is_audio is "0", the image carries
        // a ListVideoBean as its tag and uses the shared listener. If there is a video source but
        // is_audio is something else, the tag, listener and clickability are cleared. If there is
        // no video source, a tap opens the detail page.
        if (!TextUtils.isEmpty(itemBean.getVideoSource())) {
            if (!TextUtils.isEmpty(itemBean.getIs_audio()) && "0".equals(itemBean.getIs_audio())) {
                // The bean copies the URL, position, title, id and related fields, so the shared
                // listener can read them from the view's tag.
                ListVideoBean video = new ListVideoBean();
                video.setUrl(itemBean.getVideoSource());
                video.setPosition(position);
                video.setTitle(itemBean.getTitle());
                video.setId(itemBean.getId());
                video.setContent_url(itemBean.getContent_url());
                video.setModule_id(itemBean.getModule_id());
                video.setImg_url(itemBean.getVideoImgUrl());
                retrieveView(R.id.index_img).setTag(video);
                retrieveView(R.id.index_img).setOnClickListener(onClickEffectiveListener);
            } else {
                retrieveView(R.id.index_img).setTag(null);
                retrieveView(R.id.index_img).setOnClickListener(null);
                // View.setOnClickListener makes a view clickable even when it is given null, so
                // clickable is switched off only after the listener has been cleared.
                retrieveView(R.id.index_img).setClickable(false);
            }
        } else {
            // The listener reads itemBean when the tap happens, so it opens whichever item is
            // bound at that moment.
            retrieveView(R.id.index_img).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    goDetail(itemBean);
                }
            });
        }
    }
}
