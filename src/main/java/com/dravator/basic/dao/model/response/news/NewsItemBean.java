package com.dravator.basic.dao.model.response.news;

import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import java.util.List;

/**
 * One row of a news list. Its kind follows what it carries: a subscribed media's item has a media
 * bean, an article an article bean; contentType 6 is a topic (its content id names the topic) and
 * 20 a style card.
 */
public class NewsItemBean {

    /** A card of several items (cardType 3 lists them). */
    public static class StyleCardBean {
        private int cardType;
        private List<NewsItemBean> contentList;

        public int getCardType() {
            return cardType;
        }

        public List<NewsItemBean> getContentList() {
            return contentList;
        }
    }

    private String id;
    private String contentId;
    private String title;
    private int contentType;
    private int visitCount;
    private boolean activityArticle;
    private boolean newLiveLink;
    private MediaBean mediaBean;
    private NewsArticleBean articleBean;
    private NewsTopicBean topicBean;
    private StyleCardBean styleCardBean;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContentId() {
        return contentId;
    }

    public String getTitle() {
        return title;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getVisitCount() {
        return visitCount;
    }

    public void setVisitCount(int visitCount) {
        this.visitCount = visitCount;
    }

    public boolean isSubscribe() {
        return mediaBean != null;
    }

    public boolean isArticle() {
        return articleBean != null;
    }

    public boolean isActivityArticle() {
        return activityArticle;
    }

    public boolean isNewLiveLink() {
        return newLiveLink;
    }

    public boolean isAdvert() {
        return false;
    }

    public MediaBean getMediaBean() {
        return mediaBean;
    }

    public NewsArticleBean getArticleBean() {
        return articleBean;
    }

    public NewsTopicBean getTopicBean() {
        return topicBean;
    }

    public StyleCardBean getStyleCardBean() {
        return styleCardBean;
    }
}
