/*
 * Describes a group-buy order's group: its status code, end time, required member count and member
 * list, all read-only.
 */
package com.baijiayun.sikaole.module_order.bean;

import java.util.List;

import www.baijiayun.module_common.groupbuy.bean.GroupUserItem;

/**
 * 拼团订单的团信息
 */
public class OrderGroupInfo {

    /** 1 拼团完成；2 拼团中；3 已取消 */
    private int status;
    /** 截止时间（秒） */
    private long end_time;
    /** 成团人数 */
    private int user_num;
    /**
     * Members who have joined; null when the response omits the list.
     */
    private List<GroupUserItem> userList;

    public int getStatus() {
        return status;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getUser_num() {
        return user_num;
    }

    public List<GroupUserItem> getUserList() {
        return userList;
    }
}
