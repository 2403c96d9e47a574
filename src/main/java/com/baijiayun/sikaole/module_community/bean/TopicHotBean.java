/*
 * Payload of the community home request: hot groups plus hot topics.
 * CommunityMainPresenter.getPageInfo loads it in a single call.
 */
package com.baijiayun.sikaole.module_community.bean;

import java.util.List;

/**
 * 社区首页：热门群组和热门话题（第一页）
 */
public class TopicHotBean {

    private List<GroupInfoBean> hotGroup;
    private List<TopicInfoBean> hotTopic;

    public List<GroupInfoBean> getHotGroup() {
        return hotGroup;
    }

    public List<TopicInfoBean> getHotTopic() {
        return hotTopic;
    }
}
