/*
 * Lookup of a module's page fragment by a string name, implemented per module.
 */
package com.baijiayun.basic.interfaces;

import com.baijiayun.basic.fragment.BaseFragment;

/**
 * 由各模块实现，按名字提供模块的页面 Fragment。
 */
public interface IViewDelegate {

    BaseFragment getFragment(String name);
}
