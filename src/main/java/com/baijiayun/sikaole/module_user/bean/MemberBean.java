/*
 * Models the membership check response: an is_vip int plus a nested record of the membership
 * itself, read through plain getters and setters with no checks. Nothing here ties is_vip to
 * vip_data, so callers decide which one to trust and must allow vip_data to be null when the
 * response omits it. The nested type is static, so a converter can build it without an outer
 * MemberBean.
 */
package com.baijiayun.sikaole.module_user.bean;

public class MemberBean {

    /**
     * An int flag rather than a boolean, so any value the server sends is kept as is; compare it
     * explicitly instead of treating it as true or false.
     */
    private int is_vip;
    private VipDataBean vip_data;

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public VipDataBean getVip_data() {
        return vip_data;
    }

    public void setVip_data(VipDataBean vip_data) {
        this.vip_data = vip_data;
    }

    /**
     * Mirrors one membership record. Ids and time fields are ints, while the three discount values
     * and classify_day arrive as Strings that the caller must parse before any arithmetic.
     */
    public static class VipDataBean {

        private int id;
        private int user_id;
        private int vip_classify_id;
        private int created_at;
        private int type;
        private int end_at;
        private int status;
        private int parent_id;
        private String classify_name;
        private String rule;
        /**
         * Typed as Object, so whatever JSON value arrives, whether string, number, object or null,
         * is stored without conversion, and the caller must check its runtime type before use.
         */
        private Object vip_logo;
        private String course_discount;
        private String article_discount;
        private String book_discount;
        /**
         * classify_year is an int but classify_day is a String, so the two cannot be combined into
         * one duration without parsing classify_day first.
         */
        private int classify_year;
        private String classify_day;
        /**
         * An int, so fractional amounts cannot be represented in this field.
         */
        private int price;
        private int updated_at;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getVip_classify_id() {
            return vip_classify_id;
        }

        public void setVip_classify_id(int vip_classify_id) {
            this.vip_classify_id = vip_classify_id;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getEnd_at() {
            return end_at;
        }

        public void setEnd_at(int end_at) {
            this.end_at = end_at;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getParent_id() {
            return parent_id;
        }

        public void setParent_id(int parent_id) {
            this.parent_id = parent_id;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public void setClassify_name(String classify_name) {
            this.classify_name = classify_name;
        }

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public Object getVip_logo() {
            return vip_logo;
        }

        public void setVip_logo(Object vip_logo) {
            this.vip_logo = vip_logo;
        }

        public String getCourse_discount() {
            return course_discount;
        }

        public void setCourse_discount(String course_discount) {
            this.course_discount = course_discount;
        }

        public String getArticle_discount() {
            return article_discount;
        }

        public void setArticle_discount(String article_discount) {
            this.article_discount = article_discount;
        }

        public String getBook_discount() {
            return book_discount;
        }

        public void setBook_discount(String book_discount) {
            this.book_discount = book_discount;
        }

        public int getClassify_year() {
            return classify_year;
        }

        public void setClassify_year(int classify_year) {
            this.classify_year = classify_year;
        }

        public String getClassify_day() {
            return classify_day;
        }

        public void setClassify_day(String classify_day) {
            this.classify_day = classify_day;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public int getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(int updated_at) {
            this.updated_at = updated_at;
        }
    }
}
