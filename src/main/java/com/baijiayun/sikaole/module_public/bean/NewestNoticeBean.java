/*
 * Summary of the latest notices: an is_new flag plus a Message that holds one MessageBean for each
 * of three categories, system, course and order.
 */
package com.baijiayun.sikaole.module_public.bean;

public class NewestNoticeBean {

    private int is_new;
    private Message message;

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    /**
     * Grouping of the three category messages; any entry is null until set, so callers of
     * getSystem, getCourse or getOrder should check the result before use.
     */
    public static class Message {

        private MessageBean system;
        private MessageBean course;
        private MessageBean order;

        public MessageBean getSystem() {
            return system;
        }

        public void setSystem(MessageBean system) {
            this.system = system;
        }

        public MessageBean getCourse() {
            return course;
        }

        public void setCourse(MessageBean course) {
            this.course = course;
        }

        public MessageBean getOrder() {
            return order;
        }

        public void setOrder(MessageBean order) {
            this.order = order;
        }


    }
}
