/*
 * Describes one voting option and sends it across a Parcel: its id, title, brief, cover image,
 * picture list, video list and vote counts. The Parcel constructor reads in exactly the order
 * writeToParcel writes: three strings, the serializable cover, the two lists, then the three count
 * strings. Adding a field to one side without the other shifts every later value.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CommunityStyle4OptionPropertiesBean implements Parcelable {
    private String id;
    private String title;
    private String brief;
    private ImageData index_pic;
    /**
     * Parceled with writeList and readList, so each element is rebuilt from the stream using
     * ImageData's class loader.
     */
    private ArrayList<ImageData> pics;
    private ArrayList<CommunityStyle4EventVotingVideoBean> videoList;

    /**
     * The counts and the rate are kept as strings, so callers must parse them before doing
     * arithmetic.
     */
    private String num;//投票数
    private String vote_rate;//投票率
    private String total_num;//当前投票总数

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getVote_rate() {
        return vote_rate;
    }

    public void setVote_rate(String vote_rate) {
        this.vote_rate = vote_rate;
    }

    public String getTotal_num() {
        return total_num;
    }

    public void setTotal_num(String total_num) {
        this.total_num = total_num;
    }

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

    public ImageData getIndex_pic() {
        return index_pic;
    }

    public void setIndex_pic(ImageData index_pic) {
        this.index_pic = index_pic;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public ArrayList<ImageData> getPics() {
        return pics;
    }

    public void setPics(ArrayList<ImageData> pics) {
        this.pics = pics;
    }

    public ArrayList<CommunityStyle4EventVotingVideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<CommunityStyle4EventVotingVideoBean> videoList) {
        this.videoList = videoList;
    }

    public CommunityStyle4OptionPropertiesBean() {
    }

    protected CommunityStyle4OptionPropertiesBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        brief = in.readString();
        // Read with readSerializable to match writeSerializable, so ImageData must be Serializable
        // for the parcel round trip to work.
        index_pic = ((ImageData) in.readSerializable());
        // The list is created here because readList adds into an existing list rather than
        // returning a new one.
        pics = new ArrayList<>();
        in.readList(this.pics, ImageData.class.getClassLoader());
        videoList = new ArrayList<>();
        // Each video is rebuilt through its own CREATOR, which restores only its four strings, so
        // video cover images do not survive this route.
        in.readList(this.videoList, CommunityStyle4EventVotingVideoBean.class.getClassLoader());
        num = in.readString();
        vote_rate = in.readString();
        total_num = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(brief);
        // The cover goes through Java serialization rather than as a Parcelable, and must stay in
        // this slot to match the reader.
        dest.writeSerializable(index_pic);
        dest.writeList(pics);
        // Written after pics and before num, matching the order in the Parcel constructor.
        dest.writeList(videoList);
        dest.writeString(num);
        dest.writeString(vote_rate);
        dest.writeString(total_num);
    }

    public static final Creator<CommunityStyle4OptionPropertiesBean> CREATOR = new Creator<CommunityStyle4OptionPropertiesBean>() {
        @Override
        public CommunityStyle4OptionPropertiesBean createFromParcel(Parcel in) {
            return new CommunityStyle4OptionPropertiesBean(in);
        }

        @Override
        public CommunityStyle4OptionPropertiesBean[] newArray(int size) {
            return new CommunityStyle4OptionPropertiesBean[size];
        }
    };
}
