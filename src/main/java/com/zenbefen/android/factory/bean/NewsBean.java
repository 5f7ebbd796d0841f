/*
 * Holds one news item as mutable text fields plus a list of child strings, with no logic beyond
 * storing and returning them. Counts such as click_num, praise_num and share_num, the top flag and
 * the duration are all text, so callers parse them and must expect null where the parser never set
 * them. Identity is spread over id, content_id, site_id, module_id and bundle_id, which are set
 * independently. The class does not implement Serializable.
 */
package com.zenbefen.android.factory.bean;

import java.util.List;

/**
 * 一条资讯：标识、标题、简介、来源栏目、作者、各项计数、发布时间、链接、首图、视频和组图。
 */
public class NewsBean {
    /**
     * id and content_id are separate fields, and setting one leaves the other unchanged.
     */
    private String id;
    private String site_id;
    private String title;
    private String brief;
    private String module_id;
    private String content_id;
    private String outlink;
    /**
     * Publish time is stored as text in whatever form the parser supplies, and nothing here
     * formats or parses it.
     */
    private String publish_time;
    private String source;
    private String cssid;
    private String content_fromid;
    private String column_name;
    private String column_id;
    private String bundle_id;
    private String author;
    /**
     * Counts kept as text, so a caller parses them. For example, "12" parses to 12, while null or
     * "" makes Integer.parseInt throw.
     */
    private String comment_num;
    private String click_num;
    private String keywords;
    private String share_num;
    private String praise_num;
    /**
     * The top flag is text, compared as a string rather than read as a boolean.
     */
    private String isTop;
    /**
     * Duration is text in the parser's format, and no conversion to seconds happens here.
     */
    private String duration;
    private String content_url;
    /**
     * Cover address as text. A null or empty value passes unchanged to whoever loads the image.
     */
    private String imgUrl;
    /**
     * video and videoInfoType are stored separately, and nothing keeps the type consistent with
     * whether a video is present.
     */
    private String video;
    private String videoInfoType;
    /**
     * Stays null unless set, unlike the picture list in ContributeBean, which starts empty.
     */
    private List<String> child_datas;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getModule_id() {
        return module_id;
    }

    public void setModule_id(String module_id) {
        this.module_id = module_id;
    }

    public String getContent_id() {
        return content_id;
    }

    public void setContent_id(String content_id) {
        this.content_id = content_id;
    }

    public void setOutlink(String outlink) {
        this.outlink = outlink;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setCssid(String cssid) {
        this.cssid = cssid;
    }

    public String getContent_fromid() {
        return content_fromid;
    }

    public void setContent_fromid(String content_fromid) {
        this.content_fromid = content_fromid;
    }

    public String getColumn_name() {
        return column_name;
    }

    public void setColumn_name(String column_name) {
        this.column_name = column_name;
    }

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public void setClick_num(String click_num) {
        this.click_num = click_num;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setShare_num(String share_num) {
        this.share_num = share_num;
    }

    public void setPraise_num(String praise_num) {
        this.praise_num = praise_num;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoInfoType(String videoInfoType) {
        this.videoInfoType = videoInfoType;
    }

    /**
     * Keeps the caller's list itself, so later edits to that list appear in this bean.
     */
    public void setChild_datas(List<String> child_datas) {
        this.child_datas = child_datas;
    }

    public String getOutlink() {
        return outlink;
    }

    public String getSource() {
        return source;
    }

    public String getClick_num() {
        return click_num;
    }

    public String getPraise_num() {
        return praise_num;
    }

    public String getDuration() {
        return duration;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoInfoType() {
        return videoInfoType;
    }
}
