/*
 * One comment on a topic, parsed from the server and read only through getters. A reply carries
 * the comment it answers in parent, and that comment has the same shape.
 */
package com.baijiayun.sikaole.module_community.bean;

/**
 * 话题评论；回复别的评论时 parent 为被回复的评论。created_at 为秒数。
 */
public class TopicCommentBean {

    private int id;
    private String user_nickname;
    private String user_name;
    private String avatar;
    /**
     * Because this holds seconds, multiply by 1000 before building a java.util.Date or comparing
     * with System.currentTimeMillis().
     */
    private long created_at;
    private String content;
    private TopicCommentBean parent;

    public int getId() {
        return id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public long getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public TopicCommentBean getParent() {
        return parent;
    }
}
