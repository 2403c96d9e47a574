/*
 * Provides the lesson id and titles that VideoPlayHelper copies into the download bundle when an
 * instance is given.
 */
package com.baijiayun.sikaole.module_course.helper;

/**
 * 一个可播放/下载的课时的描述信息（分类、课程、章、课时）
 */
public interface VideoInfo {
    String getClassify_title();

    String getBasis_title();

    String getChapter_title();

    String getPeriods_Id();

    String getPeriods_title();
}
