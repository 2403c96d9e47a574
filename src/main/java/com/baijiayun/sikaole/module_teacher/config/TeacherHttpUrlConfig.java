/*
 * Relative paths for the teacher endpoints, resolved against the base URL of the Retrofit instance
 * that creates TeacherApiService.
 */
package com.baijiayun.sikaole.module_teacher.config;

public interface TeacherHttpUrlConfig {

    /**
     * 老师分类
     */
    String TEACHER_CLASSIFY = "api/app/teacherClassify";

    /**
     * 老师列表
     */
    String TEACHER_LIST = "api/app/teacher";

    /**
     * 老师筛选信息
     */
    String TEACHER_PROVINCE = "api/app/teacher/province";

    /**
     * 老师详情
     */
    String TEACHER_DETAIL = "api/app/teacherinfo";

    /**
     * 老师课程列表
     */
    String TEACHER_COURSE = "api/app/teacher/course";

}
