/*
 * Area filter entry that exposes its stored id and area_name through the shared Item interface, so
 * a grid filter can show and pick it.
 */
package com.baijiayun.sikaole.module_teacher.bean;

import www.baijiayun.module_common.bean.Item;

public class AreaBean implements Item {

    private int id;
    private String area_name;

    @Override
    public String getName() {
        return area_name;
    }

    @Override
    public int getId() {
        return id;
    }
}
