/*
 * Callback for a filter list click, handing over the clicked item as an untyped Object.
 */
package com.baijiayun.basic.interfaces;

/**
 * 筛选列表的条目点击回调。
 */
public interface OnFilterItemClickListener {

    void onItemClick(Object item);
}
