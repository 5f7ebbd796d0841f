/*
 * Binds an advert list item that shows one picture and a label. It takes the first entry of the
 * advert's picture list, shapes the image view to that entry's width:height ratio, loads the
 * entry's URL with a 16:9 placeholder, and sets the label. The picture steps are skipped if the
 * picture list is null or empty or its first entry is null, but the label is still set whenever
 * the advert exists.
 */
package com.dravator.basic.core.holder;

import adapter.NewsAdapter;

import android.text.TextUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.advert.AdvertBean;
import com.dravator.basic.dao.model.response.advert.AdvertFileBean;
import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.xinhuasdk.widget.rclayout.RCImageView;

import app.config.flavor.AppFlavorHelper;

import java.util.List;

import imageloader.ImageLoader;

public class NewsAdvertPictureHolder extends BaseNewsHolder<NewsAdapter, XYBaseViewHolder, NewsItemBean> {

    public NewsAdvertPictureHolder(NewsAdapter newsAdapter) {
        super(newsAdapter);
    }

    @Override
    public void bindData(XYBaseViewHolder helper, NewsItemBean newsItemBean, int position) {
        AdvertBean advertBean = newsItemBean.getAdvertBean();
        if (advertBean != null) {
            List<AdvertFileBean> picList = advertBean.getPicList();
            if (picList != null && !picList.isEmpty()) {
                // Only the first picture is used; any further entries in the list are ignored.
                AdvertFileBean advertFileBean = picList.get(0);
                if (advertFileBean != null) {
                    String ratio = advertFileBean.getRatio();
                    // Fall back to 16:9 when the ratio is missing or malformed
                    if (TextUtils.isEmpty(ratio) || !ratio.contains(":")) {
                        // A ratio such as "4:3" passes through unchanged, while an empty value or
                        // one without a colon, such as "1.33", becomes "16:9".
                        ratio = "16:9";
                    }
                    RCImageView rcImageView = helper.getView(R.id.iv_news_pic);
                    // The last argument depends on the flavor: 32 on the G1 variant and 24
                    // otherwise.
                    ImageLoader.getInstance().loadRatioImage(helper.getContext(), rcImageView, 1, ratio, AppFlavorHelper.isVariantG1() ? 32 : 24);
                    helper.setImgView(R.id.iv_news_pic, advertFileBean.getUrl(), R.drawable.vc_default_image_16_9, R.drawable.vc_default_image_16_9);
                    if (AppFlavorHelper.isVariantG1()) {
                        // The corner radius is set only on the G1 variant, as 8dp converted to
                        // pixels; other variants leave the view's radius untouched here.
                        rcImageView.setRadius(SizeUtils.dp2px(8.0F));
                    }
                }
            }
            // This runs even when no picture was bound. The label is passed as is, with no
            // fallback for an empty value.
            String label = advertBean.getLabel();
            helper.setText(R.id.tv_label, label);
        }
    }
}
