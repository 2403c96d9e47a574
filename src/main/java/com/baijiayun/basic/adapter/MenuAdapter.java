/*
 * Lets the drop-down menu ask how many entries it has, each entry's title, bottom margin and
 * filter view, and hand over a listener for title changes.
 */
package com.baijiayun.basic.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * 下拉菜单 DropDownMenu 的适配器：提供每一项的标题和展开的筛选 View
 */
public interface MenuAdapter {

    int getMenuCount();

    String getMenuTitle(int position);

    /** 展开的筛选 View 距底部的距离 */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);

    void setOnTitleChangeListener(OnTitleChangeListener listener);

    interface OnTitleChangeListener {
        void onTitleChanged(int position, String title);
    }
}
