/*
 * Plain holder for one message's details: its id, body text, creation time and tag name, exposed
 * only through getters and setters with no logic.
 */
package com.baijiayun.sikaole.module_public.bean;

public class MessageDetailsBean {
   /**
    * An integer id, unlike the string fields below, which stay null until set.
    */
   private int mess_id;
   //消息内容
   private String message_info;
   //时间
   private String created_at;
   //标签
   private String classify_name;

    public int getMess_id() {
        return mess_id;
    }

    public void setMess_id(int mess_id) {
        this.mess_id = mess_id;
    }

    public String getMessage_info() {
        return message_info;
    }

    public void setMessage_info(String message_info) {
        this.message_info = message_info;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getClassify_name() {
        return classify_name;
    }

    public void setClassify_name(String classify_name) {
        this.classify_name = classify_name;
    }
}
