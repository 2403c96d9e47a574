/*
 * Retrofit interface for the teacher endpoints, whose relative paths come from
 * TeacherHttpUrlConfig. Each call returns an RxJava Observable wrapping the response envelope:
 * ListResult for paged or list data, and Result for the single detail object. Categories and areas
 * are plain GET requests. The teacher list, detail and course calls are form-encoded POST
 * requests. The teacher list has two overloads on one path: one sends any field map, and the other
 * sends the category, page, limit and is_pc fields.
 */
package com.baijiayun.sikaole.module_teacher.config;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_teacher.bean.AreaBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherCourseBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherDetailBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import java.util.Map;

import www.baijiayun.module_common.bean.ListResult;

import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_CLASSIFY;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_COURSE;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_DETAIL;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_LIST;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_PROVINCE;

/**
 * The field names, including teacher_classfiy, are sent exactly as written, so renaming them
 * changes the request the server receives.
 */
public interface TeacherApiService {

    /**
     * 老师分类
     */
    @GET(TEACHER_CLASSIFY)
    Observable<ListResult<TeacherClassifyBean>> getTeacherClassify();

    /**
     * 老师列表
     */
    @FormUrlEncoded
    @POST(TEACHER_LIST)
    Observable<ListResult<TeacherInfoBean>> getTeacherList(@FieldMap Map<String, String> paramMap);


    /**
     * 老师列表
     */
    @FormUrlEncoded
    @POST(TEACHER_LIST)
    Observable<ListResult<TeacherInfoBean>> getTeacherList(@Field("teacher_classfiy") int teacher_classfiy,@Field("page") int page,
                                                           @Field("limit") int limit,@Field("is_pc") int is_pc);
    /**
     * 老师筛选信息
     */
    @GET(TEACHER_PROVINCE)
    Observable<ListResult<AreaBean>> getFilterInfo();

    /**
     * 老师详情
     */
    @FormUrlEncoded
    @POST(TEACHER_DETAIL)
    Observable<Result<TeacherDetailBean>> getTeacherDetail(@Field("id") String id);

    /**
     * 老师课程列表
     */
    @FormUrlEncoded
    @POST(TEACHER_COURSE)
    Observable<ListResult<TeacherCourseBean>> getTeacherCourse(@Field("id") String id,@Field("page") int page,@Field("limit") int limit);
}
