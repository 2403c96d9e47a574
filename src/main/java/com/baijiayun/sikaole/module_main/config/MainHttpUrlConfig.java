/*
 * Collects relative endpoint paths for the main module's server requests; none of them holds a
 * scheme or host. Paths containing {type} or {chapter_id} carry a brace placeholder inside the
 * path, written as name={value}. The request layer must substitute the placeholder before the
 * request is sent.
 */
package com.baijiayun.sikaole.module_main.config;

/**
 * 服务端api接口配置
 */
public interface MainHttpUrlConfig {

    /**
     * 获取系统配置信息
     */
    String APP_CONFIG_INFO = "api/app/webConfig";


    /**
     * 首页图片，
     */
    String GETINDEXDATA = "api/index/type={type}";


    /**
     * 课程筛选项信息
     */
    String GET_COURSE_OPT = "api/app/courseBasisOpts";

    /**
     * 课程列表
     */
    String COURSELISTDATA = "api/app/courseBasis";

    /**
     * 课程分类
     */
    String GET_COURSE_CLASSIFY = "api/app/courseClassify";


    /**
     * 获取直播列表
     */
    String GETLIVEMAINDATA = "api/app/getPlayList";

    /**
     * 获取直播教室信息
     */
    String GETBJYVIDEOTOKEN = "api/app/getAppRoomCode/chapter_id={chapter_id}";


    /***
     * 我的课程
     */
    String MY_COURSE = "api/app/myCourse/type={type}";

    /**
     * Unlike MY_COURSE, this path takes no placeholder.
     */
    String MY_FACE_COURSE = "api/app/myfaceCourse";


    /**
     * 试卷统计信息
     */
    String GETTESTLISTITEMDATA = "api/app/statistics";

    /**
     * 获取一级分类
     */
    String GETONECLASSFLY = "api/app/oneClassify";


    /**
     * 获取老师列表
     */
    String GET_TEACHAER_LIST = "api/app/teacher";


    /**
     *
     * 最新的消息通知
     */
    String NOTICE_INFO = "api/app/message/getMessage/getNewMessage";

    /**
     * 在线课程
     */
    String COURSE_LIVE = "api/app/myCourse/apptype";

}
