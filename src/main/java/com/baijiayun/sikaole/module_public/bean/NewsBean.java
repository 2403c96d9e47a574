/*
 * Pairs a news item's content with its first page of comments; both are set through setters, so
 * either may be null until assigned.
 */
package com.baijiayun.sikaole.module_public.bean;

import java.util.List;

/**
 * 资讯详情页的数据：资讯内容和第一页评论
 */
public class NewsBean {

    private NewsInfoBean newsInfo;
    private List<NewsCommentBean> comments;

    public NewsBean() {
    }

    public NewsInfoBean getNewsInfo() {
        return newsInfo;
    }

    public void setNewsInfo(NewsInfoBean newsInfo) {
        this.newsInfo = newsInfo;
    }

    public List<NewsCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<NewsCommentBean> comments) {
        this.comments = comments;
    }
}
