package com.baijiayun.sikaole.module_main.call;

import com.baijiayun.sikaole.module_main.bean.LiveMainListBean;

/**
 *
 * 点击直播 行数据
 */
public interface LiveMainCall {
    /**
     * 点击直播 行数据
     */
    void getLiveMainOb(LiveMainListBean bean);
}
