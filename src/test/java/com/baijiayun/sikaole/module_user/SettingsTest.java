/*
 * Each test logs in user 1, opens SettingsActivity through the /user/set route with openSettings,
 * taps one row and checks the result. Log out is seen through the user info helper and the
 * RxLoginBean values posted on the bus. The cache test writes a 2048-byte file into Glide's photo
 * cache folder and reads the size label before and after the confirm dialog. The about and
 * feedback pages are started from the intents the settings screen fires. The feedback test
 * compares the count of user_feedbacks rows before and after each submit.
 */
package com.baijiayun.sikaole.module_user;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_user.activity.AboutWeActivity;
import com.baijiayun.sikaole.module_user.activity.FeedBackactivity;
import com.baijiayun.sikaole.module_user.activity.SettingsActivity;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.baijiayun.sikaole.AppHost.login;
import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * /user/set (SettingsActivity) against the backend stand-in: log out, the image cache size and its
 * clearing, the about page and the feedback form.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void logOutClearsTheUser() throws Exception {
        login(1, "token-u1", "王同学", true);
        List<Integer> posted = new ArrayList<>();
        Object subscriber = new Object();
        // Collects the login type of every RxLoginBean posted while the test runs, in the order
        // they are posted.
        RxBus.getInstanceBus().registerRxBus(subscriber, RxLoginBean.class, bean -> posted.add(bean.getLoginType()));
        try {
            Activity settings = openSettings();
            settings.findViewById(R.id.btn_logout).performClick();
            AppHost.settle();
            assertNull(AppUserInfoHelper.getInstance().getUserInfo());
            // Log out posts exactly two login messages, 99 and then 1003, and nothing else.
            assertEquals(Arrays.asList(99, 1003), posted);
            assertTrue(settings.isFinishing());
        } finally {
            // Unregistered even on failure, so this list stops collecting before other tests post
            // on the bus.
            RxBus.getInstanceBus().unSubscribe(subscriber);
        }
    }

    @Test
    public void cacheSizeShownAndCleared() throws Exception {
        login(1, "token-u1", "王同学", true);
        // Runs before the folder is looked up, so the file lands in the cache folder of this
        // test's Application, which the settings screen measures.
        bindImageCache();
        File cacheDir = Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication());
        File cached = new File(cacheDir, "cached_image.0");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes is 2048 / 1024 = 2 KB, which the label shows as 2.00KB.
            out.write(new byte[2048]);
        }
        Activity settings = openSettings();
        TextView size = settings.findViewById(R.id.tv_cachesize);
        assertEquals("2.00KB", size.getText().toString());

        settings.findViewById(R.id.ll_cache).performClick();
        Dialog confirm = latestDialog();
        assertEquals("确定清除本地缓存?", ((TextView) confirm.findViewById(R.id.md_content_txt)).getText().toString());
        // Confirming deletes the cached file and resets the label; settling lets that work finish.
        confirm.findViewById(R.id.md_positive_txt).performClick();
        AppHost.settle();
        assertFalse(cached.exists());
        assertEquals("0B", size.getText().toString());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void aboutTextShown() throws Exception {
        login(1, "token-u1", "王同学", true);
        Activity settings = openSettings();
        settings.findViewById(R.id.tv_aboutwe).performClick();
        Activity about = AppHost.start(nextStarted());
        assertTrue(about instanceof AboutWeActivity);
        TextView content = about.findViewById(R.id.tv_content);
        // The about text is filled in after the page starts, so the test waits for it.
        AppHost.waitFor(() -> content.getText().toString().contains("思考乐在线是面向中小学生的在线学习平台"));
        assertTrue(shows(about, "关于我们"));
    }

    /** The form refuses text that is empty after trimming, without a request; real text is kept. */
    @Test
    public void feedbackSentAndEmptyRefused() throws Exception {
        login(1, "token-u1", "王同学", true);
        Activity settings = openSettings();
        settings.findViewById(R.id.tv_feedback).performClick();
        Activity feedback = AppHost.start(nextStarted());
        assertTrue(feedback instanceof FeedBackactivity);
        EditText content = feedback.findViewById(R.id.feedback_et_content);
        // Comparing this row count with the one after submitting shows whether a request reached
        // the server.
        int kept = store().list("user_feedbacks").size();

        // Text of spaces only is empty after trimming, so the form must refuse it.
        content.setText("   ");
        feedback.findViewById(R.id.submit_txt).performClick();
        AppHost.settle();
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // No new row means the refused text was never sent.
        assertEquals(kept, store().list("user_feedbacks").size());

        content.setText("希望增加错题本功能");
        feedback.findViewById(R.id.submit_txt).performClick();
        // A real submit goes to the server, and the form closes once the server answers.
        AppHost.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        List<JsonObject> all = store().list("user_feedbacks");
        assertEquals(kept + 1, all.size());
        JsonObject last = all.get(all.size() - 1);
        assertEquals("希望增加错题本功能", last.get("feedback_info").getAsString());
        // The row is stored for the logged-in user 1.
        assertEquals(1, last.get("user_id").getAsInt());
    }

    private static Activity openSettings() throws Exception {
        Activity settings = AppHost.start(navigate("/user/set"));
        assertTrue(settings instanceof SettingsActivity);
        return settings;
    }
}
