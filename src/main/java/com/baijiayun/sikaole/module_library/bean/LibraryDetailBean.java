/*
 * Carries a library detail result: group-buy data, the library info and the list of coupons that
 * apply. It has only plain getters and setters, with no checks, so any field may be null if it was
 * never set.
 */
package com.baijiayun.sikaole.module_library.bean;

import com.baijiayun.basic.bean.CouponBean;

import java.util.List;

import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;

public class LibraryDetailBean {

    private GroupBuyBean spellGroup;

    private LibraryInfoBean info;
    private List<CouponBean> couponList;

    public GroupBuyBean getSpellGroup() {
        return spellGroup;
    }

    public void setSpellGroup(GroupBuyBean spellGroup) {
        this.spellGroup = spellGroup;
    }

    public LibraryInfoBean getInfo() {
        return info;
    }

    public void setInfo(LibraryInfoBean info) {
        this.info = info;
    }

    public List<CouponBean> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponBean> couponList) {
        this.couponList = couponList;
    }
}
