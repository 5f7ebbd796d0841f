package com.dravator.basic.dao.model.params.news;

import java.util.HashMap;
import java.util.Map;

/** Asks for the reading counts of items given as "id_contentType,…". */
public class NewsPropertiesParams {
    private String contentIds;

    public String getContentIds() {
        return contentIds;
    }

    public void setContentIds(String contentIds) {
        this.contentIds = contentIds;
    }

    /** The parameters that are set. */
    public Map<String, String> getMapNotNull() {
        Map<String, String> map = new HashMap<>();
        if (contentIds != null) {
            map.put("contentIds", contentIds);
        }
        return map;
    }
}
