/*
 * Refreshes rows of a NewsAdapter after a media subscription or a news item has changed.
 * updateSubscribeState writes the new subscription flag into each matching MediaBean and re-binds
 * the row that holds it. A match can be a top-level subscription item or a child inside a type 6
 * topic's cover list. refreshItemsById only re-binds rows, and only for a TopicNewsAdapter. Every
 * adapter item is cast to NewsItemBean.
 */
package app.scan;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.adapter.NewsAdapter;
import app.adapter.TopicNewsAdapter;

/**
 * 刷新订阅状态
 * 刷新列表中的单个item
 */
public class SubscribeRefresher {

    /**
     * mediaId must be non-null, since equals is called on it.
     */
    public static void updateSubscribeState(String mediaId, boolean isSubscribe, NewsAdapter newsAdapter) {
        if (newsAdapter.getItems() == null || newsAdapter.getItems().isEmpty()) {
            return;
        }
        NewsItemBean newsItemBean;
        MediaBean mediaBean;
        for (int i = 0; i < newsAdapter.getItems().size(); i++) {
            newsItemBean = (NewsItemBean) newsAdapter.getItems().get(i);
            if (newsItemBean.isSubscribe()) {
                mediaBean = newsItemBean.getMediaBean();
                if (mediaId.equals(mediaBean.getMediaId())) {
                    // The flag is stored as 1 or 0, and only the index of the changed row is
                    // notified.
                    mediaBean.setIsSubScribe(isSubscribe ? 1 : 0);
                    newsAdapter.notifyItemChanged(i);
                }
            } else if (newsItemBean.getContentType() == 6) {
                NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
                if (newsTopicBean != null && newsTopicBean.getCoverList() != null
                        && !newsTopicBean.getCoverList().isEmpty()) {
                    for (NewsItemBean newsItemBeanTemp : newsTopicBean.getCoverList()) {
                        if (newsItemBeanTemp.isSubscribe()) {
                            mediaBean = newsItemBeanTemp.getMediaBean();
                            if (mediaId.equals(mediaBean.getMediaId())) {
                                mediaBean.setIsSubScribe(isSubscribe ? 1 : 0);
                                // The parent row is notified once per matching child, so a topic
                                // with two children of the same media notifies its row twice.
                                newsAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    public static void refreshItemsById(String id, NewsAdapter newsAdapter) {
        // Adapters of any other type are left untouched.
        if (newsAdapter instanceof TopicNewsAdapter) {

            if (newsAdapter.getItems() == null || newsAdapter.getItems().isEmpty()) {
                return;
            }
            NewsItemBean newsItemBean;
            for (int i = 0; i < newsAdapter.getItems().size(); i++) {
                newsItemBean = (NewsItemBean) newsAdapter.getItems().get(i);
                // Type 6 rows are matched only through their cover list children, not by their own
                // id.
                if (newsItemBean.getContentType() == 6) {
                    NewsTopicBean newsTopicBean = newsItemBean.getTopicBean();
                    if (newsTopicBean != null && newsTopicBean.getCoverList() != null
                            && !newsTopicBean.getCoverList().isEmpty()) {
                        for (NewsItemBean newsItemBeanTemp : newsTopicBean.getCoverList()) {
                            if (id.equals(newsItemBeanTemp.getId())) {
                                newsAdapter.notifyItemChanged(i);
                            }
                        }
                    }
                } else {
                    if (id.equals(newsItemBean.getId())) {
                        newsAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
