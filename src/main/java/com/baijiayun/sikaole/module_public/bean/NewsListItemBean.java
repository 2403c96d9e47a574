/*
 * Holds one row of the news list: title, summary, picture, view and comment counts and update
 * time, read-only after parsing.
 */
package com.baijiayun.sikaole.module_public.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 资讯列表的一项
 */
public class NewsListItemBean {

    private int id;
    private String information_title;
    /**
     * abstract is a Java keyword, so the annotation maps that JSON key onto abstractX.
     */
    @SerializedName("abstract")
    private String abstractX;
    private String picture;
    private int click_rate;
    private int comment_count;
    /**
     * Kept as a string, unlike the int id and counts.
     */
    private String updated_at;

    public int getId() {
        return id;
    }

    public String getInformation_title() {
        return information_title;
    }

    public String getAbstract() {
        return abstractX;
    }

    public String getPicture() {
        return picture;
    }

    public int getClick_rate() {
        return click_rate;
    }

    public int getComment_count() {
        return comment_count;
    }

    public String getUpdated_at() {
        return updated_at;
    }
}
