/*
 * Holds one voting video's source, audio flag, media type, cover image and time as a plain bean
 * that can be passed between Android components through a Parcel or through Java serialization.
 * The Parcel constructor and writeToParcel must handle the parceled fields in the same order.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Parcelable video model, also Serializable as its post detail is. Only the four strings written
 * in writeToParcel survive a parcel round trip.
 */
public class CommunityStyle4EventVotingVideoBean implements Parcelable, Serializable {

    /**
     * Parcel uses this creator to rebuild instances, for example when a list of these videos is
     * read back inside an option bean.
     */
    public static final Creator<CommunityStyle4EventVotingVideoBean> CREATOR = new Creator<CommunityStyle4EventVotingVideoBean>() {
        @Override
        public CommunityStyle4EventVotingVideoBean createFromParcel(Parcel in) {
            return new CommunityStyle4EventVotingVideoBean(in);
        }

        @Override
        public CommunityStyle4EventVotingVideoBean[] newArray(int size) {
            return new CommunityStyle4EventVotingVideoBean[size];
        }
    };

    private String source;
    private String is_audio;
    private String mtype;
    /**
     * Not written to the parcel, so it comes back null after unparceling.
     */
    private ImageData videoImg;
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getIs_audio() {
        return is_audio;
    }

    public void setIs_audio(String is_audio) {
        this.is_audio = is_audio;
    }

    public ImageData getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(ImageData videoImg) {
        this.videoImg = videoImg;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMtype() {
        return mtype;
    }

    public void setMtype(String mtype) {
        this.mtype = mtype;
    }


    public CommunityStyle4EventVotingVideoBean() {
    }

    /**
     * Reads in the same order writeToParcel writes (source, is_audio, mtype, time); reordering
     * either side alone would put each string into the wrong field.
     */
    protected CommunityStyle4EventVotingVideoBean(Parcel in) {
        source = in.readString();
        is_audio = in.readString();
        mtype = in.readString();
        time = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(source);
        dest.writeString(is_audio);
        dest.writeString(mtype);
        dest.writeString(time);
    }
}
