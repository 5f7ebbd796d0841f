/*
 * Holds one playable item as plain fields with getters and setters and no logic of its own; being
 * Serializable, it can be put into an Intent or Bundle. VideoPlayerBase reads m3u8 as the address,
 * title for the title bar, live to turn off seeking, and vertical to keep portrait and fill the
 * screen upright. The other fields carry channel and schedule details.
 */
package com.zenbefen.android.factory.player.bean;

import java.io.Serializable;

/**
 * One thing the player can play: a programme of a live channel or an on-demand video.
 */
public class PlayBean implements Serializable {

    private String id;
    private String title;
    private String name;
    /**
     * When this is null or empty, the player shows its missing-address message instead of playing.
     */
    private String m3u8;
    private String img;
    private String bundle_id;
    private String channel_name;
    private String dates;
    private String start_time;
    private String end_time;
    private String stime;
    private String startTimeStamp;
    /**
     * When true, the player disables the seek bar and shows only the elapsed time.
     */
    private boolean live;
    private boolean canplay;
    /**
     * When true, the player requests no sensor rotation, and its full-screen button fills the
     * portrait screen instead of turning to landscape.
     */
    private boolean vertical;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The stream or file address. */
    public String getM3u8() {
        return m3u8;
    }

    public void setM3u8(String m3u8) {
        this.m3u8 = m3u8;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getBundle_id() {
        return bundle_id;
    }

    public void setBundle_id(String bundle_id) {
        this.bundle_id = bundle_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    /** Day of the programme, "yyyy-MM-dd". */
    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    /** "HH:mm[:ss]". */
    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /** "HH:mm[:ss]". */
    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /** Start time as shown in the programme list. */
    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(String startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public boolean isLive() {
        return live;
    }

    public void setLive(boolean live) {
        this.live = live;
    }

    public boolean isCanplay() {
        return canplay;
    }

    public void setCanplay(boolean canplay) {
        this.canplay = canplay;
    }

    /** A portrait (vertical) video, shown full screen in portrait. */
    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }
}
