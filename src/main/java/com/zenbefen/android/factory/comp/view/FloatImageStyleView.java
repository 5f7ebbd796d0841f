/*
 * Shows floating placement items as a vertical stack of image rows near the right edge of the
 * screen. Each showContent call adds a row whose image opens the item's link and whose close icon
 * removes only that row. setLocation then computes margins from the row count, and
 * getPutLayoutParams returns them so the caller can add the view to a RelativeLayout.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.util.ScreenUtils;

/**
 * 悬浮 展示样式
 */
public class FloatImageStyleView extends HGActivityPutView {
    /**
     * Row container from the inflated layout; if it is null because inflation was skipped,
     * addImage adds nothing.
     */
    private LinearLayout linearLayout;

    /**
     * Margins computed by setLocation; both stay 0 until it runs.
     */
    private int mLeftMargin;
    private int mTopMargin;

    public FloatImageStyleView(Context context) {
        this(context, null);
    }

    public FloatImageStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatImageStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflate() {
        if (mContext != null) {
            View viewContainer = LayoutInflater.from(mContext).inflate(R.layout.comp_activity_put_float_layout_1,this);
            linearLayout = (LinearLayout)viewContainer.findViewById(R.id.ll_float_image);
        }
    }

    @Override
    public void showContent(ActivityPutInfo activityPutInfo) {
        addImage(activityPutInfo);
    }


    @Override
    public void setLocation() {
        // The left margin puts the view 90dp in from the right screen edge. The top margin stacks
        // 74dp rows with 20dp gaps above a 115dp bottom offset, so for 2 rows it is the screen
        // height minus 148 + 115 + 20 = 283dp.
        mLeftMargin = ScreenUtils.getScreenWidth() - Util.dip2px(90);
        if (linearLayout != null) {
            int childCount = linearLayout.getChildCount();
            // With no rows the top margin keeps its previous value, 0 on a new view, although the
            // left margin has already been set.
            if (childCount == 0) {
                return;
            }
            mTopMargin = ScreenUtils.getScreenHeight() - Util.dip2px(74) * childCount - Util.dip2px(115) - Util.dip2px(20) * (childCount - 1);
        }
    }


    @Override
    public RelativeLayout.LayoutParams getPutLayoutParams() {
        RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.leftMargin = mLeftMargin;
        relativeLayout.topMargin = mTopMargin;
        return relativeLayout;
    }

    /**
     * 添加图片
     */
    private void addImage(final ActivityPutInfo activityPutInfo) {
        if (mContext != null && activityPutInfo != null && linearLayout != null) {
            String imgStr = "";
            ActivityPutInfo.ImgInfo imgInfo = activityPutInfo.getImage();
            if (imgInfo != null) {
                // The loader receives ImgInfo's toString() as the image string, or an empty string
                // when there is no image.
                imgStr = imgInfo.toString();
            }
            // Each row is inflated without a parent, so the LinearLayout gives it default layout
            // params when it is added.
            final View floatView = LayoutInflater.from(mContext).inflate(R.layout.comp_activity_put_float_item_layout, null);
            ImageView ivFloat = (ImageView) floatView.findViewById(R.id.iv_float);
            ImageLoaderUtil.loadingImg(mContext, imgStr, ivFloat);
            ivFloat.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Taps on an item with an empty link do nothing.
                    if (!TextUtils.isEmpty(activityPutInfo.getLink())) {
                        itemClick(activityPutInfo);
                    }
                }
            });
            ImageView ivFloatClose = (ImageView) floatView.findViewById(R.id.iv_float_close);
            ivFloatClose.setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    // Only this row is removed; the outer view stays in its parent and its margins
                    // are not recomputed.
                    linearLayout.removeView(floatView);
                }
            });
            //add image
            linearLayout.addView(floatView);
        }
    }
}
