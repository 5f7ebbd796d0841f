package com.zenbefen.android.factory.util.navigator.bean;

import com.zenbefen.android.factory.bean.TagBean;

import java.util.List;

/** A module's navigator (its column list) as the navigator data hands it on. */
public class NavBean {
    private List<TagBean> navList;

    public List<TagBean> getNavList() {
        return navList;
    }
}
