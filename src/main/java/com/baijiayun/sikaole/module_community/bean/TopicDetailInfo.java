/*
 * Holds one topic's header data, the collect and like flags, and the page URL that shows the body.
 * It is filled from the detail endpoint.
 */
package com.baijiayun.sikaole.module_community.bean;

/**
 * 话题详情信息。is_collect 为 1 表示已收藏；like_status 为 1 表示已点赞，2 表示未点赞。
 * 正文是 appDetailUrl 指向的网页。
 */
public class TopicDetailInfo {

    private int id;
    private String avatar;
    private String title;
    /**
     * A String here, unlike the long seconds in TopicCommentBean, so it is shown as given.
     */
    private String created_at;
    private String user_nickname;
    private int is_collect;
    private int like_status;
    private String appDetailUrl;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public int getLike_status() {
        return like_status;
    }

    /**
     * The only setter, so a screen can record a new like state without fetching the topic again.
     */
    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public String getAppDetailUrl() {
        return appDetailUrl;
    }
}
