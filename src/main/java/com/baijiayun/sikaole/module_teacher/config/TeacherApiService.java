package com.baijiayun.sikaole.module_teacher.config;

import b.a.j;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.sikaole.module_teacher.bean.AreaBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherClassifyBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherCourseBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherDetailBean;
import com.baijiayun.sikaole.module_teacher.bean.TeacherInfoBean;

import e.b.c_2;
import e.b.d_2;
import e.b.e_2;
import e.b.f_2;
import e.b.o;

import java.util.Map;

import www.baijiayun.module_common.bean.ListResult;

import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_CLASSIFY;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_COURSE;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_DETAIL;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_LIST;
import static com.baijiayun.sikaole.module_teacher.config.TeacherHttpUrlConfig.TEACHER_PROVINCE;

public interface TeacherApiService {

    /**
     * 老师分类
     */
    @f_2(a = TEACHER_CLASSIFY)
    j<ListResult<TeacherClassifyBean>> getTeacherClassify();

    /**
     * 老师列表
     */
    @e_2
    @o(a = TEACHER_LIST)
    j<ListResult<TeacherInfoBean>> getTeacherList(@d_2 Map<String, String> paramMap);


    /**
     * 老师列表
     */
    @e_2
    @o(a = TEACHER_LIST)
    j<ListResult<TeacherInfoBean>> getTeacherList(@c_2(a = "teacher_classfiy") int teacher_classfiy,@c_2(a = "page") int page,
                                                           @c_2(a = "limit") int limit,@c_2(a = "is_pc") int is_pc);
    /**
     * 老师筛选信息
     */
    @f_2(a = TEACHER_PROVINCE)
    j<ListResult<AreaBean>> getFilterInfo();

    /**
     * 老师详情
     */
    @e_2
    @o(a = TEACHER_DETAIL)
    j<Result<TeacherDetailBean>> getTeacherDetail(@c_2(a = "id") String id);

    /**
     * 老师课程列表
     */
    @e_2
    @o(a = TEACHER_COURSE)
    j<ListResult<TeacherCourseBean>> getTeacherCourse(@c_2(a = "id") String id,@c_2(a = "page") int page,@c_2(a = "limit") int limit);
}
