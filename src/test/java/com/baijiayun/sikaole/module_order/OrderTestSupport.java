package com.baijiayun.sikaole.module_order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_order.ui.OrderInfoActivity;
import com.baijiayun.sikaole.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Shared steps of the module_order tests (the pay test in com.baijiayun.www.paylibs uses them too). */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    public static Store store() throws Exception {
        return AppHost.startServer().getStore();
    }

    /** Signs a seed user in the way LoginPresent.saveData keeps the login. */
    public static void login(int id, String token, boolean vip) {
        AppHost.login(id, token, null, vip);
        AppHost.bindProcess();
    }

    public static JsonObject order(int id) throws Exception {
        return store().find("orders", "id", String.valueOf(id));
    }

    /** OrderInfoActivity of one order, as the order list opens it. */
    public static Activity openDetails(int orderId) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("orderId", orderId));
    }

    /** Forgets the activities started so far. */
    public static void drainStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
