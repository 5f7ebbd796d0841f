package com.dravator.basic.dao.model.response.news;

import java.util.ArrayList;
import java.util.List;

/** The reading counts of a list's items; empty when nothing was asked or the call failed. */
public class NewsPropertiesResult {
    private List<NewsPropertiesBean> list = new ArrayList<>();

    public List<NewsPropertiesBean> getList() {
        return list;
    }
}
