/*
 * Single-method callback that receives whether a permission request ended granted.
 */
package com.baijiayun.basic.libwapper.permissions.interfaces;

/**
 * 权限申请结果：所有权限都被授予时为 true。
 */
public interface PerMissionCall {

    void userPerMissionStatus(boolean granted);
}
