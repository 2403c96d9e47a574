package com.baijiayun.sikaole.module_user;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.glide.cache.GlideCatchUtil;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.server.Store;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertNotNull;

/** Shared steps of the module_user tests. */
final class UserTestSupport {

    private UserTestSupport() {
    }

    static Store store() throws Exception {
        return AppHost.startServer().getStore();
    }

    static JsonObject storedUser(int id) throws Exception {
        return store().find("users", "id", String.valueOf(id));
    }

    /** Navigates to an ARouter path as the app does and returns the intent of the activity it starts. */
    static Intent navigate(String path) throws Exception {
        drainStarted();
        bindRouter();
        ARouter.getInstance().build(path).navigation();
        return AppHost.nextStarted();
    }

    /**
     * ARouter keeps its state in statics, which outlive the Application that Robolectric makes for
     * each test: it would go on starting activities (and its interceptors redirecting) through the
     * first test's Application. Starts it again for this test's Application, as the app's start
     * does once on a device.
     */
    static void bindRouter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Class<?> inner = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        Field context = inner.getDeclaredField("mContext");
        context.setAccessible(true);
        if (context.get(null) == app) {
            return;
        }
        for (Class<?> type : new Class<?>[]{ARouter.class, inner}) {
            Field hasInit = type.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        Method clear = warehouse.getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        ARouter.init(app);
        // the interceptors are made again off the main thread: wait for them
        Field interceptors = warehouse.getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        AppHost.waitFor(() -> !((List<?>) interceptors.get(null)).isEmpty());
    }

    /**
     * Glide and the app's GlideCatchUtil are singletons too, made with the Context of the test that
     * first used them (whose cache folder is another one): made again for this test's Application.
     */
    static void bindImageCache() throws Exception {
        Glide.tearDown();
        Field instance = GlideCatchUtil.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The activity started for a result from {@code from}: its intent and request code. */
    static org.robolectric.shadows.ShadowActivity.IntentForResult nextForResult(Activity from) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult[] next = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null
                && next[0].requestCode >= 0);
        drainStarted();
        return next[0];
    }

    /** Forgets the activities started so far (the host lists each start both as plain and as for-result). */
    static void drainStarted() {
        Application app = RuntimeEnvironment.getApplication();
        while (Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // drop
        }
        while (Shadows.shadowOf(app).getNextStartedActivityForResult() != null) {
            // drop
        }
    }

    /** Hands the result that {@code child} finished with back to {@code parent}, as Android does. */
    static void returnResult(Activity parent, Intent request, Activity child) {
        Shadows.shadowOf(parent).receiveResult(request, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        AppHost.settle();
        frames();
    }

    static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    /**
     * Lets the main looper's clock run on a little, so that the frames the app asked for (layout
     * of lists filled from the network) are drawn.
     */
    static void frames() {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts the activity shows, after its pending frames. */
    static List<String> screen(Activity activity) {
        frames();
        return AppHost.texts(activity);
    }

    static boolean shows(Activity activity, String text) {
        return screen(activity).contains(text);
    }


    /** Texts shown in a view tree (e.g. a fragment's view). */
    static void texts(View view, List<String> out) {
        frames();
        out.addAll(AppHost.texts(view));
    }
}
