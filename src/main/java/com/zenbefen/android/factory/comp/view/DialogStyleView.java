/*
 * inflate must run before showContent because it fills ivContent, and showContent then loads the
 * picture and makes it clickable. The close button goes through the parent's closeClick, and the
 * picture goes through itemClick. The view is laid out to match its parent in both directions, so
 * setLocation has no position to set.
 */
package com.zenbefen.android.factory.comp.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.comp.compactivityput.R;
import com.zenbefen.android.factory.comp.model.ActivityPutInfo;
import com.zenbefen.android.factory.listeners.OnClickEffectiveListener;
import com.zenbefen.android.factory.util.ScreenUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;

/**
 * 弹框 展示样式，类型是屏内：居中的图片和关闭按钮，盖住整个页面
 */
public class DialogStyleView extends HGActivityPutView {
    private ImageView ivContent;

    public DialogStyleView(Context context) {
        super(context);
    }

    @Override
    public void inflate() {
        // With no context nothing is inflated, so ivContent stays null and showContent would fail.
        if (mContext != null) {
            // The layout is inflated with this view as its root, so its views become this view's
            // children.
            View viewContainer = LayoutInflater.from(mContext).inflate(R.layout.comp_activity_put_dialog_layout, this);
            ivContent = (ImageView) viewContainer.findViewById(R.id.iv_content_bg);
            viewContainer.findViewById(R.id.iv_close).setOnClickListener(new OnClickEffectiveListener() {
                @Override
                public void onClickEffective(View v) {
                    closeClick();
                }
            });
        }
    }

    @Override
    public void showContent(final ActivityPutInfo activityPutInfo) {
        // Target size is the screen width less 80 dp by 320 dp; on a 1080 px screen at density 3
        // that is 840 by 960 px. getImage() must not be null here.
        ImageLoaderUtil.loadingImg(mContext, activityPutInfo.getImage().toString(), ivContent,
                ScreenUtil.getScreenWidth(mContext) - Util.dip2px(80), Util.dip2px(320));
        ivContent.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // When the link is empty, tapping the picture does nothing.
                if (!TextUtils.isEmpty(activityPutInfo.getLink())) {
                    itemClick(activityPutInfo);
                }
            }
        });
    }

    @Override
    public void setLocation() {
    }

    @Override
    public RelativeLayout.LayoutParams getPutLayoutParams() {
        // Matches the parent in both directions, so the dialog covers the page behind it.
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }
}
