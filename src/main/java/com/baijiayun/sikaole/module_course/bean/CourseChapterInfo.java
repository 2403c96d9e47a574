/*
 * Holds the chapter listing for a course. It contains the last learned lesson, a list of
 * ChapterWrapper groups each owning CourseChapterItemInfo children, the total and finished lesson
 * counts, and a title. ChapterWrapper implements ExpandableRecyclerAdapter.ParentItem, so each
 * group can act as an expandable parent row. Its getChildList supplies that adapter with the
 * lesson rows.
 */
package com.baijiayun.sikaole.module_course.bean;

import com.baijiayun.basic.adapter.recyclerview.ExpandableRecyclerAdapter;

import java.util.List;

public class CourseChapterInfo {
    /**
     * Null unless set; LastLearn carries the title, video id, cover and chapter id of the last
     * lesson learned.
     */
    private LastLearn last_learn;
    /**
     * getDetail returns this list reference itself, not a copy, so changes made by callers show up
     * here.
     */
    private List<ChapterWrapper> detail;
    private int chapter_count;//所有课时
    private int for_chapter_count;//完成课时
    /**
     * The title is kept only as a plain string here and is not used by any logic in this class.
     */
    private String basis_title;

    public LastLearn getLast_learn() {
        return last_learn;
    }

    public void setLast_learn(LastLearn last_learn) {
        this.last_learn = last_learn;
    }

    public List<ChapterWrapper> getDetail() {
        return detail;
    }

    public void setDetail(List<ChapterWrapper> detail) {
        this.detail = detail;
    }

    public int getChapter_count() {
        return chapter_count;
    }

    public void setChapter_count(int chapter_count) {
        this.chapter_count = chapter_count;
    }

    public int getFor_chapter_count() {
        return for_chapter_count;
    }

    public void setFor_chapter_count(int for_chapter_count) {
        this.for_chapter_count = for_chapter_count;
    }

    public String getBasis_title() {
        return basis_title;
    }

    public void setBasis_title(String basis_title) {
        this.basis_title = basis_title;
    }

    /**
     * A chapter group: getChild and getChildList both return the same child list, so the
     * expandable adapter and direct callers share one list.
     */
    public static class ChapterWrapper implements ExpandableRecyclerAdapter.ParentItem<CourseChapterItemInfo> {
        private int id;
        private String title;
        /**
         * Stored as the raw int received; no mapping to a type name happens in this class.
         */
        private int course_type;
        /**
         * Both play time fields are kept as strings and are never parsed here.
         */
        private String total_start_play;
        private String total_end_play;
        private List<CourseChapterItemInfo> child;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public String getTotal_start_play() {
            return total_start_play;
        }

        public void setTotal_start_play(String total_start_play) {
            this.total_start_play = total_start_play;
        }

        public String getTotal_end_play() {
            return total_end_play;
        }

        public void setTotal_end_play(String total_end_play) {
            this.total_end_play = total_end_play;
        }

        public List<CourseChapterItemInfo> getChild() {
            return child;
        }

        public void setChild(List<CourseChapterItemInfo> child) {
            this.child = child;
        }

        /**
         * The ParentItem hook the expandable adapter reads to build child rows. It returns null if
         * no child list was set.
         */
        @Override
        public List<CourseChapterItemInfo> getChildList() {
            return child;
        }
    }


    /**
     * A plain record of the last lesson learned. Its ids are strings, unlike the int id in
     * ChapterWrapper.
     */
    public static class LastLearn {
        private String title;
        private String video_id;
        private String course_cover;
        private String chapter_id;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVideo_id() {
            return video_id;
        }

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        public String getChapter_id() {
            return chapter_id;
        }

        public void setChapter_id(String chapter_id) {
            this.chapter_id = chapter_id;
        }
    }
}
