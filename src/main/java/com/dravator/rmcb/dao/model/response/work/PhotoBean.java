/*
 * Holds a picture's id and url and lets it travel between Android components as a Parcelable.
 * writeToParcel writes id and then url, and CREATOR reads them back in that order through the
 * constructor, so the two must change together.
 */
package com.dravator.rmcb.dao.model.response.work;

import android.os.Parcel;
import android.os.Parcelable;

/** A picture of a manuscript: its id and address. */
public class PhotoBean implements Parcelable {

    private String id;
    private String url;

    public PhotoBean(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoBean> CREATOR = new Creator<PhotoBean>() {
        @Override
        public PhotoBean createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString fills id and the
            // second fills url.
            return new PhotoBean(in.readString(), in.readString());
        }

        @Override
        public PhotoBean[] newArray(int size) {
            return new PhotoBean[size];
        }
    };
}
