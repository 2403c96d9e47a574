/*
 * Maps integer order and group-buy status codes to display labels, text colors, string resource
 * ids and button-visibility flags. All methods are static and keep no state. A Context is needed
 * only where a string or color resource must be resolved.
 */
package com.baijiayun.sikaole.module_order.helper;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.baijiayun.sikaole.module_order.R;

public class OrderStatusHelper {

    /**
     * The label is resolved through the Context, so a valid Context is required. Codes 2 and 8
     * share the order_un_receive label. Any code not listed, for example 4 or 0, falls to the
     * default and shows order_canceled, the same label as code 3.
     */
    public static String getStatusName(Context context, int status) {
        String statusName;
        switch (status) {
            case 1:
                statusName = context.getString(R.string.order_unpay);
                break;
            case 3:
                statusName = context.getString(R.string.order_canceled);
                break;
            case 6:
                statusName = context.getString(R.string.order_refunded);
                break;
            case 2:
            case 8:
                statusName = context.getString(R.string.order_un_receive);
                break;
            case 5:
                statusName = context.getString(R.string.order_in_refund);
                break;
            case 7:
                statusName = context.getString(R.string.order_complete);
                break;
            default:
                statusName = context.getString(R.string.order_canceled);
                break;
        }
        return statusName;
    }

    public static boolean isShowConfirmShip(int status) {
        // True only for codes 3 and 2. Every other code gives false.
        return status == 3 || status == 2;
    }

    public static int getStatusTvColor(Context context, int status) {
        // Only code 1 gets the red accent color. Every other code, including unknown ones, uses
        // the content text color.
        return status == 1 ? ContextCompat.getColor(context, R.color.main_text_color_red_accent) : ContextCompat.getColor(context, R.color.main_text_color_content);
    }

    public static boolean isShowGroupShare(int status) {
        return status == 2;
    }

    /**
     * @param groupStatus
     *         订单拼团状态
     * @param status
     *         订单状态
     */
    public static int getGroupStatusTxt(int groupStatus, int status) {
        // Returns a string resource id, not text. Any groupStatus other than 1, 2 or 3 yields 0,
        // so callers must check for 0 before resolving the id.
        int txtRes;
        switch (groupStatus) {
            case 1:
                txtRes = R.string.common_group_status_finished;
                break;
            case 2:
                txtRes = R.string.common_group_status_waiting;
                break;
            case 3:
                // The order status matters only when groupStatus is 3. In that case status 6
                // selects common_group_status_auto_cancel and any other status selects
                // common_group_status_cancel.
                txtRes = status == 6 ? R.string.common_group_status_auto_cancel : R.string
                        .common_group_status_cancel;
                break;
            default:
                txtRes = 0;
        }
        return txtRes;
    }
}
