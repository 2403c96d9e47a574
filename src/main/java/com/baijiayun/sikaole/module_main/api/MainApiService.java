/*
 * Declares the Retrofit endpoints the main module calls, each returning an RxJava Observable that
 * sends its HTTP request when subscribed. Most bodies come wrapped in Result, the two paged lists
 * in ListItemResult, and the notice endpoint as a raw Gson JsonObject. Endpoints taking a Map send
 * every entry as a URL-encoded form field, so callers build that map first.
 */
package com.baijiayun.sikaole.module_main.api;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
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

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.AppConfigBean;
import www.baijiayun.module_common.bean.ListItemResult;

public interface MainApiService {

    @GET("api/app/webConfig")
    Observable<Result<AppConfigBean>> getAppConfigInfo();

    /**
     * The text type= is a literal part of the path, not a query string; Retrofit puts the encoded
     * argument in place of {type}, so "2" requests api/index/type=2.
     */
    @GET("api/index/type={type}")
    Observable<Result<IndexBean>> getIndexData(@Path(value = "type") String type);

    @GET("api/app/myCourse/type={type}")
    Observable<ListItemResult<MyLearnItemBean>> getMyLearnCourseList(@Path(value = "type") int type);

    /**
     * The chapter id fills the path the same way, and the result is the BjyTokenBean from the
     * course module's bean package, not the one in this module.
     */
    @GET("api/app/getAppRoomCode/chapter_id={chapter_id}")
    Observable<Result<BjyTokenBean>> getBjyVideoToken(@Path(value = "chapter_id") String chapterId);

    /**
     * The body stays an untyped JsonObject, so callers read its fields by name.
     */
    @GET("api/app/message/getMessage/getNewMessage")
    Observable<JsonObject> getNoticeInfo();

    /**
     * Each map entry becomes one form field; Retrofit rejects a null key or value in the map.
     */
    @POST("api/app/statistics")
    @FormUrlEncoded
    Observable<Result<TestListData>> getTestListData(@FieldMap Map<String, String> params);

    @GET("api/app/courseClassify")
    Observable<Result<List<CourseClassifyData>>> getCourseClassify();

    @GET("api/app/teacher")
    Observable<Result<List<TeacherBean>>> getTeacherList();

    @GET("api/app/myfaceCourse")
    Observable<Result<MyFaceCourseListBean>> getMyFaceCourseList();

    /**
     * The time argument is sent as a query parameter, e.g. 3 gives
     * api/app/myCourse/apptype?time=3.
     */
    @GET("api/app/myCourse/apptype")
    Observable<Result<LiveCourseBean>> getLiveCourse(@Query(value = "time") int time);

    @FormUrlEncoded
    @POST("api/app/getPlayList")
    Observable<Result<LiveMainBean>> getLiveMainData(@FieldMap Map<String, String> params);

    @GET("api/app/oneClassify")
    Observable<Result<CourseSelectClassBean>> getCourseSelectClass();

    @GET("api/app/courseBasisOpts")
    Observable<Result<CourseOptBean>> getCourseOpt();

    @FormUrlEncoded
    @POST("api/app/courseBasis")
    Observable<ListItemResult<CourseItemListData>> getCourseList(@FieldMap Map<String, String> params);
}
