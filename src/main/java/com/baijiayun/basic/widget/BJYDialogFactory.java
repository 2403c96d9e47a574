/*
 * Gives one static entry point per dialog type. Each call constructs a new instance of that dialog
 * class with the given Activity and returns it, so nothing is cached or shared between calls;
 * showing and configuring the dialog is left to the caller.
 */
package com.baijiayun.basic.widget;

import android.app.Activity;

import com.baijiayun.basic.widget.dialog.AddressPickDialog;
import com.baijiayun.basic.widget.dialog.CommentDialog;
import com.baijiayun.basic.widget.dialog.CommonBottomDialog;
import com.baijiayun.basic.widget.dialog.CommonDialog;
import com.baijiayun.basic.widget.dialog.CommonListDialog;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;

/**
 * 创建常用对话框
 */
public class BJYDialogFactory {

    public static CommonMDDialog buildMDDialog(Activity activity) {
        return new CommonMDDialog(activity);
    }

    public static AddressPickDialog buildAddressPickDialog(Activity activity) {
        return new AddressPickDialog(activity);
    }

    public static CommentDialog buildCommentDialog(Activity activity) {
        return new CommentDialog(activity);
    }

    public static CommonBottomDialog buildCommonBottomDialog(Activity activity) {
        return new CommonBottomDialog(activity);
    }

    public static CommonDialog buildCommonDialog(Activity activity) {
        return new CommonDialog(activity);
    }

    public static CommonListDialog buildCommonListDialog(Activity activity) {
        return new CommonListDialog(activity);
    }
}
