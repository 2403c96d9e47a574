/*
 * Four fields come from the share response and are read-only; only shareTip can be set.
 */
package com.baijiayun.basic.bean;

/**
 * 分享内容（由分享接口返回），交给 JPushHelper.openShape 打开分享面板。
 * shareTip 不是接口字段，由页面设置，分享面板上显示的提示语。
 */
public class ShareInfo {

    private String title;
    private String content;
    private String url;
    private String image;
    /**
     * Null until a page sets it.
     */
    private String shareTip;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImage() {
        return image;
    }

    public String getShareTip() {
        return shareTip;
    }

    public void setShareTip(String shareTip) {
        this.shareTip = shareTip;
    }
}
