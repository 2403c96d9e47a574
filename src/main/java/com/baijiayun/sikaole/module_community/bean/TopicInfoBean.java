/*
 * One topic row in a list, read only, with author, text, image URLs, group name and read, like and
 * comment counts. The same type serves several lists. Code that opens a topic must therefore pick
 * id or question_id according to the list the row came from.
 */
package com.baijiayun.sikaole.module_community.bean;

import java.util.List;

/**
 * 话题列表项。我的收藏 / 我的参与列表里话题 id 在 question_id 里。
 * created_at 为秒数（或已格式化的时间文字）。
 */
public class TopicInfoBean {

    private int id;
    private int question_id;
    private String avatar;
    private String title;
    private String content;
    private String user_nickname;
    /**
     * Kept as a String so it can hold either raw seconds or text that is already formatted. Check
     * which it is before parsing it as a number.
     */
    private String created_at;
    /**
     * One URL string per image attached to the topic; it may be null when the server sends none.
     */
    private List<String> content_img;
    private String group_name;
    private int read_count;
    private int like_count;
    private int comment_count;

    public int getId() {
        return id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<String> getContent_img() {
        return content_img;
    }

    public String getGroup_name() {
        return group_name;
    }

    public int getRead_count() {
        return read_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getComment_count() {
        return comment_count;
    }
}
