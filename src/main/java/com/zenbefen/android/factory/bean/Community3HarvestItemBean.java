/*
 * Extends NewsBean with a praise flag, an extend_tag_lt string and one nested
 * Community3HarvestBean, so a single item carries the NewsBean data together with a harvest bean.
 */
package com.zenbefen.android.factory.bean;

public class Community3HarvestItemBean extends NewsBean {
    /**
     * Primitive, so it reads false until setPraise is called.
     */
    private boolean isPraise;
    private String extend_tag_lt;
    private Community3HarvestBean subscribeBean;

    public boolean isPraise() {
        return isPraise;
    }

    public void setPraise(boolean praise) {
        isPraise = praise;
    }

    public String getExtend_tag_lt() {
        return extend_tag_lt;
    }

    public void setExtend_tag_lt(String extend_tag_lt) {
        this.extend_tag_lt = extend_tag_lt;
    }

    public Community3HarvestBean getSubscribeBean() {
        return subscribeBean;
    }

    public void setSubscribeBean(Community3HarvestBean subscribeBean) {
        this.subscribeBean = subscribeBean;
    }
}
