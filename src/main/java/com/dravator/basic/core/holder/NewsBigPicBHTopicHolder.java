/*
 * Binds a topic item in a large-picture layout. Only bindTopic does work; the other bind hooks are
 * empty and resetView just defers to the parent. The first row gets a special background and the
 * title is limited to one line. The topic's cover is then loaded into the picture view with Glide,
 * under the app's cache-only policy. If blur is enabled and the cover arrives as a bitmap, a
 * blurred copy becomes the view's background; a failed load sets the placeholder as the
 * background.
 */
package com.dravator.basic.core.holder;

import adapter.NewsAdapter;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.config.flavor.AppConfig;

import imagecache.ImageCachePolicy;

public class NewsBigPicBHTopicHolder extends NewsViewHolder {

    public NewsBigPicBHTopicHolder(NewsAdapter newsAdapter) {
        super(newsAdapter);
    }

    /**
     * This and the other empty overrides mean the holder renders nothing of its own for non-topic
     * content or video controls.
     */
    @Override
    public void setAdapterType(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void setVideoPlayBtnPosition(XYBaseViewHolder helper) {

    }

    @Override
    public void bindArticle(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindTopic(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        RelativeLayout relativeLayout = helper.getView(R.id.rl_item_root);
        // Other positions clear the background, so a recycled view that once showed position 0
        // does not keep the top-row drawable.
        if (position == 0) {
            relativeLayout.setBackground(ContextCompat.getDrawable(helper.getContext(), R.drawable.shape_top_news_5_bg));
        } else {
            relativeLayout.setBackground(null);
        }
        // The topic bean is dereferenced below without a check, so topic items must carry one.
        NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
        TextView textView = helper.getTextView(R.id.tv_news_title);
        textView.setMaxLines(1);
        // Both are final so the anonymous listener can use them.
        final ImageView imageView = (ImageView) helper.findViewById(R.id.iv_news_pic);
        final int placeHolder = R.drawable.vc_default_image_4_1;
        Glide.with(helper.getContext())
                .asDrawable()
                .load(newsTopicBean.getMCoverImg_s())
                .apply(new RequestOptions().onlyRetrieveFromCache(ImageCachePolicy.isCacheOnly(helper.getContext())))
                .placeholder(placeHolder)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        imageView.setBackgroundResource(placeHolder);
                        // Returning false leaves the failure to Glide's normal handling of the
                        // target, after the placeholder is set as the background.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                        // Use a blurred copy of the loaded cover as the background
                        if (AppConfig.isBlurEnabled() && drawable instanceof BitmapDrawable) {
                            try {
                                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                                // The blur uses the configured radius. Reassigning the local
                                // drawable does not change what Glide shows in the view; any
                                // exception during blurring falls back to the placeholder
                                // background.
                                drawable = new BitmapDrawable(ImageUtils.fastBlur(bitmap, AppConfig.getBlurRadius(), 25.f));
                                imageView.setBackground(drawable);
                            } catch (Exception e) {
                                imageView.setBackgroundResource(placeHolder);
                            }
                        }
                        // Returning false lets Glide set the original, unblurred drawable on the
                        // view over the blurred background. With blur off or a non-bitmap
                        // drawable, no background is set here.
                        return false;
                    }
                })
                .into(imageView);
    }

    @Override
    public void bindUar(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
    }

    @Override
    public void bindSubscribe(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindRadioTelevision(XYBaseViewHolder baseViewHolder, NewsItemBean readingBean, int position) {

    }

    @Override
    public void bindPartyNews(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindActivity(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void bindLive(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {

    }

    @Override
    public void resetView(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        super.resetView(helper, newsItemBean, position);
    }
}
