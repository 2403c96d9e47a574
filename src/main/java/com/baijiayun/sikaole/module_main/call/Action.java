/*
 * Declares a no-argument callback for handing one action back to a caller.
 */
package com.baijiayun.sikaole.module_main.call;

/**
 *
 * 回调
 */
public interface Action {
    void onAction();
}
