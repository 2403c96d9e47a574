/*
 * Checks app start-up and MainActivity with Robolectric: the splash screen hands off to the main
 * screen just once, and the course and learn tabs need a login. It also covers the notice icon,
 * the notification-settings dialog, the first back press, and the activity result that reloads the
 * learn tab. Every test starts logged out, with the process bound and the login screen routed
 * through MainTestSupport, and logs a user in only where needed. Some tests drive MainActivity by
 * posting RxBus messages or by calling its onActivityResult through reflection.
 */
package com.baijiayun.sikaole.module_main;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_main.fragment.CourseMainFragment;
import com.baijiayun.sikaole.module_main.fragment.MainFragment;
import com.baijiayun.sikaole.module_main.fragment.MyLearnFragment;
import com.baijiayun.sikaole.module_main.ui.MainActivity;
import com.baijiayun.sikaole.module_main.ui.SplanActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The app's start: the splash screen and MainActivity (tabs, login guard, notice dot, back, results). */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void loggedOut() throws Exception {
        // Every test starts from a logged-out state; tests that need a user call
        // MainTestSupport.login themselves.
        MainTestSupport.logout();
        AppHost.bindProcess();
        MainTestSupport.routeLoginScreen();
    }

    @Test
    public void splashLeadsToMainOnce() throws Exception {
        // a tap skips the countdown; the countdown ending afterwards starts nothing more
        SplanActivity splash = Robolectric.buildActivity(SplanActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // Tapping the countdown view skips the wait and starts MainActivity at once.
        splash.findViewById(R.id.cdv).performClick();
        Intent next = MainTestSupport.nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Advances the main looper ten seconds so the countdown would have ended; a null next
        // intent shows it started nothing more.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertNull(MainTestSupport.nextStarted(splash));

        // left alone, the countdown leads to the main screen with its four tabs, home first
        Activity main = AppHost.launch();
        assertTrue(main instanceof MainActivity);
        assertTrue(AppHost.texts(main).containsAll(java.util.Arrays.asList("首页", "课程", "学习", "个人")));
        // Tab index 0 is home. In these tests, 1 is the course tab, 2 the learn tab and 3 the user
        // tab.
        assertTrue(MainTestSupport.shownTab(main) instanceof MainFragment);

        // the update check the Application configures finds the installed version: no dialog
        AppHost.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> "update-check".equals(t.getName())));
        AppHost.settle();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void courseAndLearnTabsNeedLogin() throws Exception {
        Activity main = AppHost.launch();
        MainTestSupport.clickTab(main, 1);
        // Logged out, the tab stays on home and the login screen is started instead, with
        // isAgainLogin set to true.
        assertTrue(MainTestSupport.shownTab(main) instanceof MainFragment);
        Intent login = MainTestSupport.nextStarted(main);
        assertNotNull("the login screen is asked for", login);
        assertEquals(MainTestSupport.LOGIN_SCREEN, login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isAgainLogin", false));
        MainTestSupport.clickTab(main, 2);
        assertTrue(MainTestSupport.shownTab(main) instanceof MainFragment);
        assertEquals(MainTestSupport.LOGIN_SCREEN, MainTestSupport.nextStarted(main).getComponent().getClassName());

        // After logging in, the same tap switches the tab and starts no other screen.
        MainTestSupport.login("13800000002", "654321");
        MainTestSupport.clickTab(main, 1);
        assertTrue(MainTestSupport.shownTab(main) instanceof CourseMainFragment);
        assertNull(MainTestSupport.nextStarted(main));
    }

    @Test
    public void noticeDotFollowsTheServer() throws Exception {
        // user 2 has read everything; user 1 has an unread message
        MainTestSupport.login("13800000002", "654321");
        Activity main = AppHost.launch();
        ImageView notice = main.findViewById(R.id.notice_img);
        // User 2 has nothing unread, so the icon is the plain main_news_icon.
        assertEquals(R.drawable.main_news_icon, Shadows.shadowOf(notice.getDrawable()).getCreatedFromResId());

        MainTestSupport.login("13800000001", "123456");
        // After switching to user 1, this bus message must lead the icon to main_news_new_icon.
        RxBus.getInstanceBus().post(new RxMessageBean(3302, null, null));
        AppHost.waitFor(() -> Shadows.shadowOf(notice.getDrawable()).getCreatedFromResId() == R.drawable.main_news_new_icon);
        MainTestSupport.clickTab(main, 3);
        ImageView userNotice = main.findViewById(R.id.notice_view).findViewById(R.id.iv_attr_icon);
        // The user tab's notice item shows the new-notice drawable as well.
        assertEquals(R.drawable.common_notice_new, Shadows.shadowOf(userNotice.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void disabledNotificationsAskForSettings() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are switched off through the shadow NotificationManager before launch, so
        // start-up shows a dialog.
        Shadows.shadowOf(notifications).setNotificationsEnabled(false);
        AppHost.launch();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void firstBackOnlyWarns() {
        Activity main = AppHost.launch();
        // A true return means the first back press is consumed: it only shows the toast and leaves
        // the activity running.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void chapterResultRefreshesTheLearnTab() throws Exception {
        MainTestSupport.login("13800000001", "123456");
        Activity main = AppHost.launch();
        MainTestSupport.clickTab(main, 2);
        assertTrue(MainTestSupport.shownTab(main) instanceof MyLearnFragment);
        MainTestSupport.waitForText(main, "初一数学直播精讲");

        // Renames course 1 in the server's store, so only a fresh load of the learn tab can show
        // the new title.
        JsonObject rename = new JsonObject();
        rename.addProperty("title", "初一数学直播精讲（新版）");
        AppHost.startServer().getStore().update("courses", 1, rename);
        try {
            // getDeclaredMethod finds onActivityResult only because MainActivity declares it;
            // setAccessible allows calling it from the test.
            Method result = MainActivity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            result.setAccessible(true);
            // A request code other than REQ_CHAPTER, then REQ_CHAPTER with RESULT_CANCELED, must
            // both leave the old title. Only REQ_CHAPTER with RESULT_OK reloads.
            result.invoke(main, 11, Activity.RESULT_OK, null);
            AppHost.settle();
            assertFalse(AppHost.texts(main).contains("初一数学直播精讲（新版）"));
            result.invoke(main, MyLearnFragment.REQ_CHAPTER, Activity.RESULT_CANCELED, null);
            AppHost.settle();
            assertFalse(AppHost.texts(main).contains("初一数学直播精讲（新版）"));
            result.invoke(main, MyLearnFragment.REQ_CHAPTER, Activity.RESULT_OK, null);
            MainTestSupport.waitForText(main, "初一数学直播精讲（新版）");
        } finally {
            // Restores the title even when an assertion fails, since other tests wait for the
            // original course title in the same store.
            rename.addProperty("title", "初一数学直播精讲");
            AppHost.startServer().getStore().update("courses", 1, rename);
        }
    }
}
