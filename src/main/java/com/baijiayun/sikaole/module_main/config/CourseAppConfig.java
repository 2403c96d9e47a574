/*
 * Holds constants for course screens: a course id key, an item-type key and a numeric code.
 */
package com.baijiayun.sikaole.module_main.config;

public interface CourseAppConfig {


    String COURSEINFO_ID = "course_id";
    int REGISTER = 2;

    String COURSEITEMTYPE = "courseitemtype";
}
