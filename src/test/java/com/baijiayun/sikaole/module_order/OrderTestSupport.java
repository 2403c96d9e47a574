package com.baijiayun.sikaole.module_order;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_order.ui.OrderInfoActivity;
import com.baijiayun.sikaole.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Shared steps of the module_order tests (the pay test in com.baijiayun.www.paylibs uses them too). */
public final class OrderTestSupport {

    private OrderTestSupport() {
    }

    public static Store store() throws Exception {
        return AppHost.startServer().getStore();
    }

    /** Signs a seed user in the way LoginPresent.saveData keeps the login. */
    public static void login(int id, String token, boolean vip) {
        UserLoginBean user = new UserLoginBean();
        user.setUid(String.valueOf(id));
        user.setUserToken(token);
        user.setUserAcc("1");
        user.setVip(vip);
        AppUserInfoHelper.getInstance().saveLoginInfo(user);
        routerOnThisApp();
    }

    /**
     * ARouter keeps the Application of its first init (one per JVM) and starts activities from it;
     * Robolectric gives every test a new Application, whose starts the test reads. Points ARouter
     * at this test's Application.
     */
    static void routerOnThisApp() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
                    .getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static JsonObject order(int id) throws Exception {
        return store().find("orders", "id", String.valueOf(id));
    }

    /** OrderInfoActivity of one order, as the order list opens it. */
    public static Activity openDetails(int orderId) {
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), OrderInfoActivity.class)
                .putExtra("orderId", orderId));
    }

    /** The next activity the app started (ARouter's interceptors run off the main thread). */
    public static Intent nextStarted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Forgets the activities started so far. */
    public static void drainStarted() {
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** The shown texts under a view. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
