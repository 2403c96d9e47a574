package com.baijiayun.sikaole.module_main.bean;

import java.util.List;

import www.baijiayun.module_common.bean.Item;
import www.baijiayun.module_common.bean.SimpleItem;

/**
 * Holds the choices offered to the user: sort options as SimpleItem entries and, for each filter
 * group, a list of items of any Item subtype.
 */
public class CourseFilterSource {
    private List<SimpleItem> sort;
    private List<List<? extends Item>> filter;

    public List<SimpleItem> getSort() {
        return sort;
    }

    public void setSort(List<SimpleItem> sort) {
        this.sort = sort;
    }

    public List<List<? extends Item>> getFilter() {
        return filter;
    }

    public void setFilter(List<List<? extends Item>> filter) {
        this.filter = filter;
    }

}
