package com.baijiayun.sikaole.module_community.config;

public interface CommunityHttpUrlConfig {

    //社区首页：热门群组和热门话题
    String COMMUNITY_INDEX = "api/app/community/index";

    //话题列表（group_id 为 0 时为全部群组；type 1 热门，2 最新）
    String TOPIC_LIST = "api/app/community/question";

    //话题详情
    String TOPIC_DETAIL = "api/app/community/questionInfo/question_id={question_id}";

    //话题评论列表
    String TOPIC_COMMENT = "api/app/community/comment";

    //发表评论
    String TOPIC_ADD_COMMENT = "api/app/community/addComment";

    //收藏 / 取消收藏话题
    String TOPIC_COLLECT = "api/app/community/collect";

    //点赞 / 取消点赞（status 1 点赞，2 取消）
    String TOPIC_LIKE = "api/app/community/like";

    //全部群组
    String GROUP_LIST = "api/app/community/group";

    //我加入的群组
    String MY_GROUP_LIST = "api/app/community/myGroup";

    //加入 / 退出群组（type 1 加入，0 退出）
    String GROUP_JOIN = "api/app/community/joinGroup";

    //群组详情（群组信息和全部成员）
    String GROUP_DETAIL = "api/app/community/groupInfo/group_id={group_id}";

    //我收藏的话题
    String MY_FAVORITES = "api/app/community/myCollect";

    //我参与的话题
    String MY_PARTICIPATE = "api/app/community/myParticipate";
}
