/*
 * Parcelable holder of an id, a title and three string lists. writeToParcel writes the two strings
 * and then the three lists, and the protected Parcel constructor reads them back in that same
 * order. CREATOR is the framework's way in to that constructor.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommunityStyle4EventOptionBean implements Parcelable {
    //    "id"               //投票ID
    //    "title"            //投票标题
    //    "single_options"   //单选项目
    //    "muilt_options"    //多选项目
    //    "options_result"   //获取结果数组
    private String id;
    private String title;
    private List<String> single_options;
    private List<String> muilt_options;
    private List<String> options_result;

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

    public List<String> getSingle_options() {
        return single_options;
    }

    public void setSingle_options(List<String> single_options) {
        this.single_options = single_options;
    }

    public List<String> getMuilt_options() {
        return muilt_options;
    }

    public void setMuilt_options(List<String> muilt_options) {
        this.muilt_options = muilt_options;
    }

    public List<String> getOptions_result() {
        return options_result;
    }

    public void setOptions_result(List<String> options_result) {
        this.options_result = options_result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        // writeStringList encodes a null list as a negative length, and createStringArrayList
        // turns that back into null, so null and empty lists stay distinct after the round trip.
        dest.writeStringList(single_options);
        dest.writeStringList(muilt_options);
        dest.writeStringList(options_result);
    }

    //Parcelable实现
    public CommunityStyle4EventOptionBean() {
    }

    /**
     * These reads are positional, so swapping any two reads here, or any two writes above, puts
     * one list's contents into another field.
     */
    protected CommunityStyle4EventOptionBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        // Comes back as an ArrayList, or null, whatever List type was set before parcelling.
        this.single_options = in.createStringArrayList();
        this.muilt_options = in.createStringArrayList();
        this.options_result = in.createStringArrayList();
    }

    /**
     * Must stay public static final and named CREATOR for the Parcelable framework to find it.
     */
    public static final Creator<CommunityStyle4EventOptionBean> CREATOR = new Creator<CommunityStyle4EventOptionBean>() {
        @Override
        public CommunityStyle4EventOptionBean createFromParcel(Parcel in) {
            return new CommunityStyle4EventOptionBean(in);
        }

        @Override
        public CommunityStyle4EventOptionBean[] newArray(int size) {
            return new CommunityStyle4EventOptionBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings and string lists are written, with no file descriptors.
        return 0;
    }
}
