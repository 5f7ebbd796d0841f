package com.dravator.basic.dao.model.response.topic;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.List;

/** A topic row: its cover items (coverStyle 1 lists them). */
public class NewsTopicBean {
    private int coverStyle;
    private List<NewsItemBean> coverList;

    public int getCoverStyle() {
        return coverStyle;
    }

    public List<NewsItemBean> getCoverList() {
        return coverList;
    }
}
