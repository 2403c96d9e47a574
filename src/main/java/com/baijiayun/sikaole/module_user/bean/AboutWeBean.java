package com.baijiayun.sikaole.module_user.bean;

/**
 * 关于我们
 */
public class AboutWeBean {

    private AboutInfoBean about_info;

    public AboutInfoBean getAbout_info() {
        return about_info;
    }

    public static class AboutInfoBean {
        //富文本内容
        private String content;

        public String getContent() {
            return content;
        }
    }
}
