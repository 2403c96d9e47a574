/*
 * Shared helpers for the module_public tests, built on AppHost and the server's Store. They create
 * and sign in fresh users, read issued SMS codes, follow ARouter navigation and started-for-result
 * activities, hand results back, and reach dialogs, texts and list rows. Navigation helpers drain
 * Robolectric's queue of started activities so that the next intent read belongs to the step just
 * taken. Waiting helpers wrap AppHost.waitFor and rethrow its AssertionError with the last toast
 * or the shown texts.
 */
package com.baijiayun.sikaole.module_public;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.server.Store;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertNotNull;

/** Shared steps of the module_public tests. */
final class PublicTestSupport {

    /**
     * Shared by every caller in the JVM; starting at 1000 gives the first number "1370000" +
     * "1000" = 13700001000, eleven digits.
     */
    private static final AtomicInteger NEXT_MOBILE = new AtomicInteger(1000);

    private PublicTestSupport() {
    }

    /**
     * Each call asks AppHost.startServer for the server and returns its store, so callers never
     * hold a store of their own.
     */
    static Store store() throws Exception {
        return AppHost.startServer().getStore();
    }

    /** A mobile number no user has yet. */
    static String freshMobile() throws Exception {
        String mobile;
        do {
            // getAndIncrement is atomic, so two callers never try the same suffix; numbers already
            // held, such as seed users, are skipped by the loop.
            mobile = "1370000" + NEXT_MOBILE.getAndIncrement();
        } while (store().find("users", "mobile", mobile) != null);
        return mobile;
    }

    /** A new user kept by the stand-in (so that tests don't change the seed users). */
    static JsonObject newUser(String pwd) throws Exception {
        String mobile = freshMobile();
        JsonObject user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("user_pass", pwd);
        // substring(7) drops the fixed prefix, e.g. 13700001000 gives the nickname "测试1000".
        user.addProperty("user_nickname", "测试" + mobile.substring(7));
        user.addProperty("avatar", "");
        user.addProperty("status", 1);
        user.addProperty("is_vip", 0);
        user.addProperty("remember_token", "token-" + mobile);
        // The stored object is returned so that callers can read its "id", which loginAs needs.
        return store().add("users", user);
    }

    /** Signs a user in the way LoginPresent.saveData keeps the login. */
    static void loginAs(JsonObject user) {
        UserLoginBean bean = new UserLoginBean();
        bean.setUid(user.get("id").getAsString());
        bean.setUserToken(user.get("remember_token").getAsString());
        bean.setUserPhone(user.get("mobile").getAsString());
        bean.setUserNiceName(user.get("user_nickname").getAsString());
        // The account value is fixed at "1" for every signed-in test user.
        bean.setUserAcc("1");
        AppUserInfoHelper.getInstance().saveLoginInfo(bean);
    }

    /** The newest SMS code the stand-in issued for the mobile. */
    static String issuedCode(String mobile) throws Exception {
        String code = null;
        // Every entry is scanned and the last match in list order wins, so a mobile sent several
        // codes yields the latest added.
        for (JsonObject sms : store().list("sms_codes")) {
            if (sms.get("mobile").getAsString().equals(mobile)) {
                code = sms.get("code").getAsString();
            }
        }
        assertNotNull("no code issued for " + mobile, code);
        return code;
    }

    /** Waits until the activity finishes; otherwise fails with the last toast. */
    static void waitFinishing(Activity activity) throws Exception {
        try {
            AppHost.waitFor(activity::isFinishing);
        } catch (AssertionError e) {
            // Replaces waitFor's own timeout error with the activity name and the last toast,
            // which usually says why it stayed open.
            throw new AssertionError(activity.getClass().getSimpleName() + " not finished; last toast: "
                    + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Navigates to an ARouter path as the app does and returns the intent of the activity it starts. */
    static Intent navigate(String path) throws Exception {
        // Drained first, so nextStarted returns the intent of this navigation and not one left by
        // an earlier step.
        drainStarted();
        ARouter.getInstance().build(path).navigation();
        return AppHost.nextStarted();
    }

    static ShadowActivity.IntentForResult nextForResult(Activity from) throws Exception {
        ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
        // The assignment inside the condition keeps the found request; polling continues until the
        // activity's shadow reports one.
        AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null);
        // Drained afterwards too, so this start doesn't show up later as the application's next
        // started activity.
        drainStarted();
        return next[0];
    }

    static void drainStarted() {
        // The body is empty on purpose: each call pops one queued intent until none is left.
        while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop
        }
    }

    /** Hands the result that {@code child} finished with back to {@code parent}, as Android does. */
    static void returnResult(Activity parent, ShadowActivity.IntentForResult request, Activity child) {
        // Code and data come from the child's shadow; settle then lets the parent's
        // onActivityResult and its follow-up work run.
        Shadows.shadowOf(parent).receiveResult(request.intent, Shadows.shadowOf(child).getResultCode(),
                Shadows.shadowOf(child).getResultIntent());
        AppHost.settle();
    }

    static Dialog latestDialog() {
        // ShadowDialog returns the last dialog created, which may be an older one or one no longer
        // showing; callers check that themselves.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    static boolean shows(Activity activity, String text) {
        return AppHost.texts(activity).contains(text);
    }

    static void waitForText(Activity activity, String text) throws Exception {
        try {
            AppHost.waitFor(() -> shows(activity, text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown in " + AppHost.texts(activity));
        }
    }

    /** The item view of a list row (the list laid out first). */
    static View row(RecyclerView list, int position) {
        // A row that is already bound is returned without another layout pass.
        RecyclerView.ViewHolder shown = list.findViewHolderForAdapterPosition(position);
        if (shown != null) {
            return shown.itemView;
        }
        // Measures 1080 px wide exactly and at most 4000 px tall, then lays out, so only rows
        // within that height get a holder; a position past it fails the assertion.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    static List<JsonObject> list(String name) throws Exception {
        return store().list(name);
    }
}
