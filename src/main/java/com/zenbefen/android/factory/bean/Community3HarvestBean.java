/*
 * Holds thirteen String fields behind plain getters and setters and makes them Parcelable, so an
 * instance can be flattened into a Parcel and rebuilt elsewhere. writeToParcel writes the fields
 * one after another, and the protected Parcel constructor reads them back in the same fixed order.
 * CREATOR is the entry point the Android framework uses to call that constructor and to size
 * arrays. Nothing is validated or converted on the way in or out.
 */
package com.zenbefen.android.factory.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Community3HarvestBean implements Parcelable {
    /**
     * The Parcelable machinery looks up this public static final field by the name CREATOR;
     * renaming it or making it non-static breaks unparcelling of this type.
     */
    public static final Parcelable.Creator<Community3HarvestBean> CREATOR = new Parcelable.Creator<Community3HarvestBean>() {
        @Override
        public Community3HarvestBean createFromParcel(Parcel in) {
            return new Community3HarvestBean(in);
        }

        @Override
        public Community3HarvestBean[] newArray(int size) {
            // Returns an array of the requested length with every slot null, as Java does for new
            // object arrays.
            return new Community3HarvestBean[size];
        }
    };

    /**
     * Every field is a String, so values named like counts or flags are kept as text and get no
     * range or format check here.
     */
    private String site_id;
    private String sort_id;
    private String name;
    private String brief;
    private String indexpic;
    private String is_subscribe;
    private String fans_num;
    private String article_click_num;
    private String article_praise_num;
    private String type_id;
    private String background;

    /**
     * These two fields are parcelled last, after background, in both directions.
     */
    private String publish_time;
    private String content_url;

    public String getSite_id() {
        return site_id;
    }

    public void setSite_id(String site_id) {
        this.site_id = site_id;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIndexpic() {
        return indexpic;
    }

    public void setIndexpic(String indexpic) {
        this.indexpic = indexpic;
    }

    public String getIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(String is_subscribe) {
        this.is_subscribe = is_subscribe;
    }

    public String getFans_num() {
        return fans_num;
    }

    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public String getArticle_click_num() {
        return article_click_num;
    }

    public void setArticle_click_num(String article_click_num) {
        this.article_click_num = article_click_num;
    }

    public String getArticle_praise_num() {
        return article_praise_num;
    }

    public void setArticle_praise_num(String article_praise_num) {
        this.article_praise_num = article_praise_num;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(String publish_time) {
        this.publish_time = publish_time;
    }

    public String getContent_url() {
        return content_url;
    }

    public void setContent_url(String content_url) {
        this.content_url = content_url;
    }

    /**
     * Leaves every field null; values are then supplied through the setters.
     */
    public Community3HarvestBean() {
    }

    /**
     * Reads by position only, with no keys, so the thirteen reads must match the thirteen writes
     * in writeToParcel one for one. If background were written before type_id but read after it,
     * type_id would receive the background text and background would receive the type_id text.
     */
    protected Community3HarvestBean(Parcel in) {
        site_id = in.readString();
        sort_id = in.readString();
        name = in.readString();
        brief = in.readString();
        indexpic = in.readString();
        is_subscribe = in.readString();
        fans_num = in.readString();
        article_click_num = in.readString();
        article_praise_num = in.readString();
        type_id = in.readString();
        background = in.readString();
        publish_time = in.readString();
        content_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns null for it, so unset fields survive the
        // round trip as null.
        dest.writeString(site_id);
        dest.writeString(sort_id);
        dest.writeString(name);
        dest.writeString(brief);
        dest.writeString(indexpic);
        dest.writeString(is_subscribe);
        dest.writeString(fans_num);
        dest.writeString(article_click_num);
        dest.writeString(article_praise_num);
        dest.writeString(type_id);
        dest.writeString(background);
        dest.writeString(publish_time);
        dest.writeString(content_url);
    }
}
