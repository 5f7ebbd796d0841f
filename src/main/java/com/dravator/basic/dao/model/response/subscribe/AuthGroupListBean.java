package com.dravator.basic.dao.model.response.subscribe;

import java.util.List;

/** The groups a media may join, by category. */
public class AuthGroupListBean {

    /** One category and its groups. */
    public static class CategoryBean {
        private String name;
        private List<MediaInfoGroupsBean> groups;

        public String getName() {
            return name;
        }

        public List<MediaInfoGroupsBean> getGroups() {
            return groups;
        }
    }

    private List<CategoryBean> list;

    public List<CategoryBean> getList() {
        return list;
    }
}
