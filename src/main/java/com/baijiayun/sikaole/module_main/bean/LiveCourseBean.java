/*
 * Models a live-course listing as a plain object: a list of ListBean entries plus a separate list
 * of strings held alongside it. Unlike the other beans it does not implement Parcelable, so it
 * cannot travel through a Parcel as it stands.
 */
package com.baijiayun.sikaole.module_main.bean;

import java.util.List;

public class LiveCourseBean {

    private List<ListBean> list;
    /**
     * timeList is independent of list; nothing in this class ties its entries to positions in
     * list.
     */
    private List<String> timeList;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public List<String> getTimeList() {
        return timeList;
    }

    public void setTimeList(List<String> timeList) {
        this.timeList = timeList;
    }

    /**
     * One lesson entry with a chapter id, playback start and end as ints, name, course type,
     * cover, teacher name, shop id and title. Unset int fields default to 0 and strings default to
     * null.
     */
    public static class ListBean {

        private int course_chapter_id;
        /**
         * start_play and end_play are ints here, while LiveMainListBean keeps fields of the same
         * names as strings, so values cannot move between the two without conversion.
         */
        private int start_play;
        private int end_play;
        private String name;
        private int course_type;
        private String course_cover;
        private String teacher_name;


        private int  shop_id;
        private   String title;

        public int getShop_id() {
            return shop_id;
        }

        public void setShop_id(int shop_id) {
            this.shop_id = shop_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getCourse_chapter_id() {
            return course_chapter_id;
        }

        public void setCourse_chapter_id(int course_chapter_id) {
            this.course_chapter_id = course_chapter_id;
        }

        public int getStart_play() {
            return start_play;
        }

        public void setStart_play(int start_play) {
            this.start_play = start_play;
        }

        public int getEnd_play() {
            return end_play;
        }

        public void setEnd_play(int end_play) {
            this.end_play = end_play;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCourse_type() {
            return course_type;
        }

        public void setCourse_type(int course_type) {
            this.course_type = course_type;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public void setCourse_cover(String course_cover) {
            this.course_cover = course_cover;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        /**
         * Returns true only when course_type equals 4. Any other value, including the default 0,
         * counts as not a public class; for example, course_type 4 gives true and 3 gives false.
         */
        public boolean isPublicClass() {
            return course_type==4;
        }
    }
}
