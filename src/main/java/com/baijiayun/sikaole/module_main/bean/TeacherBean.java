package com.baijiayun.sikaole.module_main.bean;

/**
 * 讲师（api/app/teacher）；课程页只用它凑齐筛选数据，不读字段
 */
public class TeacherBean {
}
