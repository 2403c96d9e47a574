/*
 * Declares an empty class with no fields, methods or behavior.
 */
package com.baijiayun.sikaole.module_main.mvp.module;

public class MyLearnFaceModel
{
}
