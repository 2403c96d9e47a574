package com.baijiayun.sikaole.module_main.api;

import b.a.j;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_main.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_main.bean.CourseClassifyData;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.bean.CourseOptBean;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassBean;
import com.baijiayun.sikaole.module_main.bean.IndexBean;
import com.baijiayun.sikaole.module_main.bean.LiveCourseBean;
import com.baijiayun.sikaole.module_main.bean.LiveMainBean;
import com.baijiayun.sikaole.module_main.bean.MyFaceCourseListBean;
import com.baijiayun.sikaole.module_main.bean.MyLearnItemBean;
import com.baijiayun.sikaole.module_main.bean.TeacherBean;
import com.baijiayun.sikaole.module_main.bean.TestListData;
import com.google.gson.JsonObject;

import e.b.d_2;
import e.b.e_2;
import e.b.f_2;
import e.b.o;
import e.b.s;
import e.b.t;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.AppConfigBean;
import www.baijiayun.module_common.bean.ListItemResult;

public interface MainApiService {

    @f_2(a = "api/app/webConfig")
    j<Result<AppConfigBean>> getAppConfigInfo();

    @f_2(a = "api/index/type={type}")
    j<Result<IndexBean>> getIndexData(@s(a = "type") String type);

    @f_2(a = "api/app/myCourse/type={type}")
    j<ListItemResult<MyLearnItemBean>> getMyLearnCourseList(@s(a = "type") int type);

    @f_2(a = "api/app/getAppRoomCode/chapter_id={chapter_id}")
    j<Result<BjyTokenBean>> getBjyVideoToken(@s(a = "chapter_id") String chapterId);

    @f_2(a = "api/app/message/getMessage/getNewMessage")
    j<JsonObject> getNoticeInfo();

    @o(a = "api/app/statistics")
    @e_2
    j<Result<TestListData>> getTestListData(@d_2 Map<String, String> params);

    @f_2(a = "api/app/courseClassify")
    j<Result<List<CourseClassifyData>>> getCourseClassify();

    @f_2(a = "api/app/teacher")
    j<Result<List<TeacherBean>>> getTeacherList();

    @f_2(a = "api/app/myfaceCourse")
    j<Result<MyFaceCourseListBean>> getMyFaceCourseList();

    @f_2(a = "api/app/myCourse/apptype")
    j<Result<LiveCourseBean>> getLiveCourse(@t(a = "time") int time);

    @e_2
    @o(a = "api/app/getPlayList")
    j<Result<LiveMainBean>> getLiveMainData(@d_2 Map<String, String> params);

    @f_2(a = "api/app/courseClassify")
    j<Result<CourseSelectClassBean>> getCourseSelectClass();

    @f_2(a = "api/app/courseBasisOpts")
    j<Result<CourseOptBean>> getCourseOpt();

    @e_2
    @o(a = "api/app/courseBasis")
    j<ListItemResult<CourseItemListData>> getCourseList(@d_2 Map<String, String> params);
}
