/*
 * Carries the updated item to its subscribers; the reference passed in is held as given.
 */
package com.dravator.basic.dao.model.events;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

/** An item's reading count was updated. */
public class ReadCountEvent {
    private final NewsItemBean item;

    public ReadCountEvent(NewsItemBean item) {
        this.item = item;
    }

    public NewsItemBean getItem() {
        return item;
    }
}
