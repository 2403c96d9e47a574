/*
 * Declares the Retrofit endpoints for the course module, each returning an RxJava Observable.
 * Single objects come wrapped in Result, and lists come wrapped in ListItemResult. Several GET
 * paths put the argument inside a path segment as key=value instead of a query string.
 */
package com.baijiayun.sikaole.module_course.api;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.CourseChapterInfo;
import com.baijiayun.sikaole.module_course.bean.CourseFaceBean;
import com.baijiayun.sikaole.module_course.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_course.bean.CourseItemList;
import com.baijiayun.sikaole.module_main.bean.CourseSelectClassBean;
import com.baijiayun.sikaole.module_course.bean.LiveMainBean;
import com.baijiayun.sikaole.module_course.bean.SubjectItemBean;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

public interface CourseApiService {

    @GET("api/app/courseClassify")
    Observable<Result<CourseSelectClassBean>> getCourseSelectClass();

    /**
     * The type value is substituted into the "classify_id=" path segment, while the page is sent
     * as a normal query parameter.
     */
    @GET("api/app/courseBasis/classify_id={type}")
    Observable<Result<CourseItemList>> getCourseList(@Path(value = "type") String type, @Query(value = "page") String page);

    @GET("api/app/subjectCourseList/subject_id={subject_id}")
    Observable<ListItemResult<SubjectItemBean>> getSubjectInfo(@Path(value = "subject_id") String subject_id);

    /**
     * Both arguments are path values; st is an int that Retrofit renders as decimal text, so 2
     * becomes "st=2".
     */
    @GET("api/app/courseInfo/basis_id={basis_id}/st={st}")
    Observable<Result<CourseInfoBean>> getCourseInfo(@Path(value = "basis_id") String basis_id, @Path("st") int st);

    @GET("api/app/faceCourseList")
    Observable<ListItemResult<CourseFaceBean>> getFaceList();

    @GET("api/app/myVideodetail/course_id={course_id}")
    Observable<Result<CourseChapterInfo>> getChapterInfo(@Path(value = "course_id") String courseId);

    /**
     * The appType argument is sent under the query key "mobile", so the parameter name and the
     * wire key differ.
     */
    @GET("api/app/getAppRoomCode/chapter_id={chapter_id}")
    Observable<Result<BjyTokenBean>> getBjyVideoToken(@Path(value = "chapter_id") String chapterId, @Query(value = "mobile") String appType);

    /**
     * Returns a raw Result with no payload type, so callers can only read the envelope fields.
     */
    @GET("api/app/period/watch")
    Observable<Result> watch(@Query(value = "period_id") String periodId);

    /**
     * FormUrlEncoded is required for FieldMap. Each map entry becomes one form field in the POST
     * body.
     */
    @FormUrlEncoded
    @POST("api/app/getPlayList")
    Observable<Result<LiveMainBean>> getLiveMainData(@FieldMap Map<String, String> params);
}
