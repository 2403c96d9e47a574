/*
 * Maps the course detail response into one object graph: InfoBean for the course itself, coupons,
 * an optional group-buy activity, related courses and a two-level outline of chapters holding
 * lessons. Any list getter can return null when the field is missing. The fragments that take
 * these lists fall back to an empty list on null. The outline's lesson codes drive the play rules
 * in CourseOutFragment.
 */
package com.baijiayun.sikaole.module_course.bean;

import com.baijiayun.basic.bean.CouponBean;

import java.util.List;

import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;

/**
 * 课程详情（api/app/courseInfo）：课程信息、可领的优惠券、拼团活动、关联课程（系列课）和课程大纲
 */
public class CourseInfoBean {

    /**
     * Main course data. The price fields and the user-state flags live here.
     */
    private InfoBean info;
    private List<CouponBean> couponList;
    /** 没有拼团活动时为 null */
    private GroupBuyBean spellGroup;
    /** 关联课程（系列课） */
    private List<CourseItem> course;
    /** 课程大纲：章 -> 课时 */
    private List<ListBean> list;

    public InfoBean getInfo() {
        return info;
    }

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public GroupBuyBean getSpellGroup() {
        return spellGroup;
    }

    public List<CourseItem> getCourse() {
        return course;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Prices are in fen, as in the other course beans. The three user flags are exposed only as
     * booleans.
     */
    public static class InfoBean {
        private int id;
        private String title;
        private String subtitle;
        /** 1 直播课，2 视频课，4 公开课，5 系列课，7 面授课 */
        private int course_type;
        /** 价格（分） */
        private int price;
        private int vip_price;
        /**
         * Shown alongside price and vip_price. It uses the same fen unit.
         */
        private int underline_price;
        /** 1 表示设置了会员价 */
        private int is_setvip;
        private String course_cover;
        private String teacher_name;
        /** 总课时与剩余课时 */
        private int chapter_count;
        private int rest_count;
        private int sales_num;
        /** 课程详情（HTML） */
        private String content;
        /** 面授课的地址、上课起止时间（秒级时间戳）和剩余名额 */
        private String address;
        private String start_play_date;
        private String end_play_date;
        private int store_num;
        /** 当前用户：是否已购买/报名、是否已收藏、是否是会员 */
        private int is_buy;
        private int is_collect;
        private int is_vip;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getCourse_type() {
            return course_type;
        }

        public int getPrice() {
            return price;
        }

        public int getVip_price() {
            return vip_price;
        }

        public int getUnderline_price() {
            return underline_price;
        }

        public int getIs_setvip() {
            return is_setvip;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getChapter_count() {
            return chapter_count;
        }

        public int getRest_count() {
            return rest_count;
        }

        public int getSales_num() {
            return sales_num;
        }

        public String getContent() {
            return content;
        }

        public String getAddress() {
            return address;
        }

        public String getStart_play_date() {
            return start_play_date;
        }

        public String getEnd_play_date() {
            return end_play_date;
        }

        public int getStore_num() {
            return store_num;
        }

        /**
         * Only an exact 1 counts as true, so 0, 2 or a missing field (0) all read as not bought.
         * isCollect and isVip follow the same rule.
         */
        public boolean isBuy() {
            return is_buy == 1;
        }

        public boolean isCollect() {
            return is_collect == 1;
        }

        public boolean isVip() {
            return is_vip == 1;
        }
    }

    /** 关联课程 */
    public static class CourseItem {
        /**
         * A slim course summary. CourseRelativeFragment uses its id to open that course's detail.
         */
        private int id;
        private String title;
        private String course_cover;
        private String teacher_name;
        private int price;
        private int sales_num;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCourse_cover() {
            return course_cover;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public int getPrice() {
            return price;
        }

        public int getSales_num() {
            return sales_num;
        }
    }

    /** 大纲的一章 */
    public static class ListBean {
        /**
         * Chapter title. The lessons under it are in child, which may be null when absent.
         */
        private String title;
        private List<ChildBean> child;

        public String getTitle() {
            return title;
        }

        public List<ChildBean> getChild() {
            return child;
        }

        /** 一个课时 */
        public static class ChildBean {
            /**
             * The lesson id. CourseOutFragment sends it as a string when requesting the play
             * token.
             */
            private int id;
            private String periods_title;
            /** 直播状态：1 未开始，2 直播中，3 无回放，4 有回放 */
            private int play_type;
            /**
             * Raw int flag, not read by the code shown here.
             */
            private int is_free;
            /** 1 直播，5 录播，8 音频 */
            private int course_type;
            /**
             * Raw int flag. The download icon that triggers VideoStatusCall is handled by the
             * outline adapter.
             */
            private int is_download;
            /** 1 时显示起止时间 */
            private int type;
            private String start_play;
            private String end_play;

            public int getId() {
                return id;
            }

            public String getPeriods_title() {
                return periods_title;
            }

            public int getPlay_type() {
                return play_type;
            }

            public int getIs_free() {
                return is_free;
            }

            public int getCourse_type() {
                return course_type;
            }

            public int getIs_download() {
                return is_download;
            }

            public int getType() {
                return type;
            }

            public String getStart_play() {
                return start_play;
            }

            public String getEnd_play() {
                return end_play;
            }
        }
    }
}
