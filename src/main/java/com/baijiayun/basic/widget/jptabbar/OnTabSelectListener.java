package com.baijiayun.basic.widget.jptabbar;

/**
 * 底部标签点击监听
 */
public interface OnTabSelectListener {

    /** 已切换到 index */
    void onTabSelect(int index);

    /** 返回 true 时拦截这次点击，不切换 */
    boolean onInterruptSelect(int index);
}
