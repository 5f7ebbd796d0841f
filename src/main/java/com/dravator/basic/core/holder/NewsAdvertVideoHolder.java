/*
 * Binds an advert list item that plays a video inline. It sets the container's corner radius from
 * an app-wide setting and configures the AdvertVideoPlayer for looping thumbnail playback of the
 * advert's video with its cover image. Taps on the video surface go to the adapter's item click
 * listener, and a label is set with a default when empty. getVideoTag supplies the play tag given
 * to the player. It prefers the adapter's selected bean over the item's own id.
 */
package com.dravator.basic.core.holder;

import adapter.NewsAdapter;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.common.base.BaseApplication;
import com.dravator.basic.core.R;
import com.dravator.basic.core.widget.media.AdvertVideoPlayer;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.news.NewsArticleBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import listadapter.HeaderCountAdapter;

import video.VideoPlayerManager;

public class NewsAdvertVideoHolder extends BaseNewsHolder<NewsAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsAdvertVideoHolder(NewsAdapter newsAdapter) {
        super(newsAdapter);
    }

    /**
     * Returns the selected bean's id whenever the adapter has one, whatever item is passed.
     * Otherwise it returns the article id for article items and the media id for subscribe items.
     * It returns an empty string for a null item, a null article or media bean, or any other item
     * kind.
     */
    public String getVideoTag(NewsItemBean newsItemBean) {
        if (getAdapter().getSelectedBean() != null) {
            return getAdapter().getSelectedBean().getId();
        } else {
            if (newsItemBean == null) {
                return "";
            }
            if (newsItemBean.isArticle()) {
                NewsArticleBean newsArticleBean = newsItemBean.getArticleBean();
                if (newsArticleBean == null) {
                    return "";
                }
                return newsArticleBean.getId();
            } else if (newsItemBean.isSubscribe()) {
                MediaBean mediaBean = newsItemBean.getMediaBean();
                if (mediaBean == null) {
                    return "";
                }
                return mediaBean.getId();
            } else {
                return "";
            }
        }
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        // Both branches set a radius, 4dp or 0, so a recycled view never keeps the value from an
        // earlier binding.
        RCRelativeLayout roundRelativeLayout = helper.getViewOrNull(R.id.container);
        if (roundRelativeLayout != null) {
            if (BaseApplication.instance().isRoundImg()) {
                roundRelativeLayout.setRadius(SizeUtils.dp2px(4.0F));
            } else {
                roundRelativeLayout.setRadius(0);
            }
        }
        AdvertBean advertBean = newsItemBean.getAdvertBean();
        if (advertBean != null) {
            AdvertVideoPlayer videoPlayer = helper.getView(R.id.video_view);
            videoPlayer.setPlayButtonPosition(2);
            // The lambda captures the position from this binding. It forwards the click with the
            // adapter cast to HeaderCountAdapter, and drops it when no listener is set.
            videoPlayer.getSurface_container().setOnClickListener(view -> {
                if (getAdapter().getOnItemClickListener() != null) {
                    getAdapter().getOnItemClickListener().onItemClick((HeaderCountAdapter) getAdapter(), view, position);
                }
            });
            videoPlayer.getmCoverImage().setBackgroundResource(R.color.default_img_bg_color);
            videoPlayer.setThumbPlay(true);
            videoPlayer.setDetailed(false);
            videoPlayer.setUnPlay(getAdapter().isUnPlayEnabled());
            videoPlayer.setNetworkBgStatus(View.GONE);
            // The cover is loaded before the video URL is handed over with setUpLazy; looping is
            // enabled right after.
            videoPlayer.loadCover(advertBean.getCoverPath(), R.drawable.vc_default_image_16_9);
            videoPlayer.setUpLazy(advertBean.getVideoUrl(), true, null, null, null);
            videoPlayer.setLooping(true);
            // Because the tag comes from getVideoTag, every advert video gets the same tag while
            // the adapter has a selected bean.
            videoPlayer.setPlayTag(getVideoTag(newsItemBean));
            videoPlayer.setPlayPosition(position);
            videoPlayer.getTitleTextView().setVisibility(View.GONE);
            videoPlayer.getFullscreenButton().setVisibility(View.GONE);
            videoPlayer.getBackButton().setVisibility(View.GONE);
            videoPlayer.setShowPauseCover(true);
            videoPlayer.setReleaseWhenLossAudio(true);
            // Stop playback that is still running for a recycled, unfocused item
            if (videoPlayer.getGSYVideoManager() != null && !helper.itemView.isFocusable() && videoPlayer.getGSYVideoManager().isPlaying()) {
                // releaseAll is called only when all three hold: a manager exists, the item view
                // is not focusable, and the manager reports that it is playing.
                VideoPlayerManager.releaseAll();
            }
            String label = advertBean.getLabel();
            if (TextUtils.isEmpty(label)) {
                // An empty or missing label falls back to a fixed default text. The picture holder
                // has no such fallback.
                label = "广告";
            }
            helper.setText(R.id.tv_label, label);
        }
    }

}
