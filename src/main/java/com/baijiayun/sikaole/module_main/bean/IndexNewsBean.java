/*
 * Holds one home page news item: title, picture, update time, view and comment counts, and
 * summary. It can be parceled, and both directions keep one fixed field order.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 首页 资讯条目
 */
public class IndexNewsBean implements Parcelable {

    private int id;
    private String information_title;
    private String picture;
    private String updated_at;//秒级时间戳
    private int click_rate;//浏览数
    private int comment_count;//评论数
    /**
     * The JSON key is abstract, a Java keyword, so the field uses another name and this annotation
     * maps the key onto it.
     */
    @SerializedName("abstract")
    private String abstractX;//摘要

    public IndexNewsBean() {
    }

    /**
     * Reads an int, three strings, two ints and a string, exactly the order writeToParcel writes;
     * Parcel has no field names, so a mismatch shifts values or reads an int where a string was
     * written.
     */
    protected IndexNewsBean(Parcel in) {
        this.id = in.readInt();
        this.information_title = in.readString();
        this.picture = in.readString();
        this.updated_at = in.readString();
        this.click_rate = in.readInt();
        this.comment_count = in.readInt();
        this.abstractX = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getInformation_title() {
        return information_title;
    }

    public String getPicture() {
        return picture;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public int getClick_rate() {
        return click_rate;
    }

    public int getComment_count() {
        return comment_count;
    }

    /**
     * Exposes the summary under the JSON key's name rather than the field's.
     */
    public String getAbstract() {
        return abstractX;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.information_title);
        dest.writeString(this.picture);
        dest.writeString(this.updated_at);
        dest.writeInt(this.click_rate);
        dest.writeInt(this.comment_count);
        dest.writeString(this.abstractX);
    }

    public static final Creator<IndexNewsBean> CREATOR = new Creator<IndexNewsBean>() {
        @Override
        public IndexNewsBean createFromParcel(Parcel in) {
            return new IndexNewsBean(in);
        }

        @Override
        public IndexNewsBean[] newArray(int size) {
            return new IndexNewsBean[size];
        }
    };
}
