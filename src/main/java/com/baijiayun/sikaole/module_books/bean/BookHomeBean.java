/*
 * Carries the books home page payload as four plain lists: banners, categories, a list of book
 * infos and a list of recommendations. It has no logic beyond getters and setters.
 */
package com.baijiayun.sikaole.module_books.bean;

import java.util.List;

import www.baijiayun.module_common.bean.BannerBean;

public class BookHomeBean {

    /**
     * These fields are package-private, so classes in this package can read or assign them without
     * the accessors. Each list stays null until set.
     */
    List<BannerBean> banner;
    List<BookClassifyBean> cateList;
    List<BookInfoBean> roundList;
    List<BookRecommendBean> recList;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public List<BookClassifyBean> getCateList() {
        return cateList;
    }

    public void setCateList(List<BookClassifyBean> cateList) {
        this.cateList = cateList;
    }

    public List<BookRecommendBean> getRecList() {
        return recList;
    }

    public void setRecList(List<BookRecommendBean> recList) {
        this.recList = recList;
    }

    public List<BookInfoBean> getRoundList() {
        return roundList;
    }

    public void setRoundList(List<BookInfoBean> roundList) {
        this.roundList = roundList;
    }
}
