/*
 * Tree node for categories: an id, a title, and child categories of any Classify subtype.
 */
package com.baijiayun.basic.interfaces;

import java.util.List;

/**
 * 可分级的分类（筛选菜单的左右两级列表使用）。
 */
public interface Classify {

    int getId();

    String getTitle();

    List<? extends Classify> getChild();
}
