/*
 * Adds an empty-state layout, rlEmptyContent, to the base activity's switching between the
 * request, loading-failure and content states. showEmptyContainer hides the request layout, the
 * failure layout and the given view, then shows rlEmptyContent. The three overrides let the base
 * class switch state first and then hide rlEmptyContent, so the empty layout does not stay on top
 * of the other states. rlEmptyContent is never assigned here; while it is null, every step that
 * touches it is skipped.
 */
package com.zenbefen.android.factory;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;

public class ModMixMediaStyle19BaseVodDetailActivity extends BaseSimpleActivity {

    protected RelativeLayout rlEmptyContent;

    protected void showEmptyContainer(boolean animation, View view) {
        // Each view is faded and hidden only while it is VISIBLE, so views that are already hidden
        // do not replay the fade-out.
        if (mRequestLayout != null && mRequestLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                Animation anim2 = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
                mRequestLayout.startAnimation(anim2);
            }
            Util.setVisibility(mRequestLayout, View.GONE);
        }

        if (mLoadingFailureLayout != null && mLoadingFailureLayout.getVisibility() == View.VISIBLE) {
            if (animation) {
                Animation anim2 = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
                mLoadingFailureLayout.startAnimation(anim2);
            }
            Util.setVisibility(mLoadingFailureLayout, View.GONE);
        }
        // Unlike the base views above, view is not checked for null and must be passed in.
        if (view.getVisibility() == View.VISIBLE) {
            if (animation) {
                Animation anim2 = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out);
                view.startAnimation(anim2);
            }
            Util.setVisibility(view, View.GONE);
        }
        // Only a GONE layout is shown; one that is INVISIBLE keeps that state.
        if (rlEmptyContent != null && rlEmptyContent.getVisibility() == View.GONE) {
            if (animation) {
                Animation anim = AnimationUtils.loadAnimation(mContext, android.R.anim.fade_in);
                rlEmptyContent.startAnimation(anim);
            }
            Util.setVisibility(rlEmptyContent, View.VISIBLE);
        }
    }

    @Override
    protected void showLoadingFailureContainer(boolean animation, View classifyContainer) {
        super.showLoadingFailureContainer(animation, classifyContainer);
        // Runs after the base switch, so the empty layout is removed on top of whatever the base
        // class shows.
        if (rlEmptyContent != null && rlEmptyContent.getVisibility() == View.VISIBLE) {
            if (animation) {
                rlEmptyContent.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
            }
            Util.setVisibility(rlEmptyContent, View.GONE);
        }
    }

    @Override
    protected void showProgressView(boolean animation, View classifyContainer) {
        super.showProgressView(animation, classifyContainer);
        if (rlEmptyContent != null && rlEmptyContent.getVisibility() == View.VISIBLE) {
            if (animation) {
                rlEmptyContent.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
            }
            Util.setVisibility(rlEmptyContent, View.GONE);
        }
    }

    @Override
    protected void showContentView(boolean animation, View classifyContainer) {
        super.showContentView(animation, classifyContainer);
        if (rlEmptyContent != null && rlEmptyContent.getVisibility() == View.VISIBLE) {
            if (animation) {
                rlEmptyContent.startAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.fade_out));
            }
            Util.setVisibility(rlEmptyContent, View.GONE);
        }
    }

}
