package com.zenbefen.android.factory.bean;

/**
 * A short video of the short-video (style 3) lists: a harvest item (news item with praise flag and
 * subscription site) with where it came from, its feed channel and who watched it when. Its
 * infoType is the news item's video info type.
 */
public class ShortVideo3Bean extends Community3HarvestItemBean {
    private String duanzi_is_praise;
    private String from;
    private String channelTag;
    private String third_id;
    private String third_sec_id;
    private String infoId;
    private String special_outlink;
    private String user_id;
    private String watch_time;

    public void setDuanzi_is_praise(String duanzi_is_praise) {
        this.duanzi_is_praise = duanzi_is_praise;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getChannelTag() {
        return channelTag;
    }

    public void setChannelTag(String channelTag) {
        this.channelTag = channelTag;
    }

    public void setThird_id(String third_id) {
        this.third_id = third_id;
    }

    public void setThird_sec_id(String third_sec_id) {
        this.third_sec_id = third_sec_id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setSpecial_outlink(String special_outlink) {
        this.special_outlink = special_outlink;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setWatch_time(String watch_time) {
        this.watch_time = watch_time;
    }

    public String getInfoType() {
        return getVideoInfoType();
    }

    public void setInfoType(String infoType) {
        setVideoInfoType(infoType);
    }

    @Override
    public SubscribeBean getSubscribeBean() {
        return (SubscribeBean) super.getSubscribeBean();
    }
}
