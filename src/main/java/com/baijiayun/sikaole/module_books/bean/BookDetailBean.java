/*
 * Holds one book detail response: the book's own info, its coupon list and a group-buy record.
 * Each part is reached through a plain getter and setter pair.
 */
package com.baijiayun.sikaole.module_books.bean;

import com.baijiayun.basic.bean.CouponBean;

import java.util.List;

import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;

public class BookDetailBean {

    private BookInfoBean info;

    /**
     * Null until set, since nothing here defaults it to an empty list; check it before iterating.
     */
    private List<CouponBean> couponList;

    private GroupBuyBean spellGroup;


    public BookInfoBean getInfo() {
        return info;
    }

    public void setInfo(BookInfoBean info) {
        this.info = info;
    }

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }


    public GroupBuyBean getSpellGroup() {
        return spellGroup;
    }

    public void setSpellGroup(GroupBuyBean spellGroup) {
        this.spellGroup = spellGroup;
    }
}
