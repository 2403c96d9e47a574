/*
 * Wraps the detail response, whose topic data sits under question_info.
 */
package com.baijiayun.sikaole.module_community.bean;

/**
 * 话题详情
 */
public class TopicDetailBean {

    private TopicDetailInfo question_info;

    public TopicDetailInfo getQuestion_info() {
        return question_info;
    }
}
