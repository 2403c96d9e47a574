/*
 * Holds one news comment with its author, text, time, vote counts and the current user's vote
 * states. Only the four vote fields have setters, so they are the values that can change after
 * parsing.
 */
package com.baijiayun.sikaole.module_public.bean;

/**
 * 资讯评论
 */
public class NewsCommentBean {

    private int id;
    private String avatar;
    private String user_nickname;
    private String content;
    /**
     * An int timestamp, not a string.
     */
    private int created_at;
    /** 点赞数 */
    private int support;
    /** 踩的数量 */
    private int oppose;
    /** 1 为已点赞 */
    private int like_status;
    /** 1 为已踩 */
    private int oppose_status;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getContent() {
        return content;
    }

    public int getCreated_at() {
        return created_at;
    }

    public int getSupport() {
        return support;
    }

    /**
     * Setting a count does not touch the matching status field; the two must be updated together
     * to stay consistent.
     */
    public void setSupport(int support) {
        this.support = support;
    }

    public int getOppose() {
        return oppose;
    }

    public void setOppose(int oppose) {
        this.oppose = oppose;
    }

    public int getLike_status() {
        return like_status;
    }

    public void setLike_status(int like_status) {
        this.like_status = like_status;
    }

    public int getOppose_status() {
        return oppose_status;
    }

    public void setOppose_status(int oppose_status) {
        this.oppose_status = oppose_status;
    }
}
