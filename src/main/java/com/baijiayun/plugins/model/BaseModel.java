/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.baijiayun.plugins.model;

public interface BaseModel {

}
