/*
 * Holds two integer constants shared across the user module's code.
 */
package com.baijiayun.sikaole.module_user.config;

public interface ConstantConfig {

    int SUCCEEDCODE = 200;
    int EDITMOBILE = 3;

}
