/*
 * A news article record holding a title, source, summary, click and comment counts, content, an
 * integer update time and a detail page URL, each read and written through getters and setters.
 */
package com.baijiayun.sikaole.module_public.bean;

import com.google.gson.annotations.SerializedName;

public class NewsInfoBean {


    private int id;
    private String information_title;
    private String source;

    /**
     * abstract is a Java keyword, so the field is named abstractX and Gson's SerializedName maps
     * it to the JSON key abstract; getAbstract and setAbstract expose it.
     */
    @SerializedName("abstract")
    private String abstractX;
    private int click_rate;
    private String content;
    /**
     * Stored as an int here, unlike the string timestamps in the message beans.
     */
    private int updated_at;



    /**
     * This name is camelCase, unlike the snake_case fields around it, so under Gson's default
     * naming it matches the JSON key appDetailUrl exactly.
     */
    private String appDetailUrl;
    private int comment_num;


    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public void setAppDetailUrl(String appDetailUrl) {
        this.appDetailUrl = appDetailUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInformation_title() {
        return information_title;
    }

    public void setInformation_title(String information_title) {
        this.information_title = information_title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getAbstract() {
        return abstractX;
    }

    public void setAbstract(String abstractX) {
        this.abstractX = abstractX;
    }

    public int getClick_rate() {
        return click_rate;
    }

    public void setClick_rate(int click_rate) {
        this.click_rate = click_rate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }
}
