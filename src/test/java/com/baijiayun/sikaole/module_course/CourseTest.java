/*
 * Robolectric tests open the course module's screens through ARouter, act on them, and check both
 * the shown views and the rows kept in a BackendServer that the class starts once. Before each
 * test the app's HTTP base URL is pointed at that server and the saved user is cleared, so a test
 * without a login call runs logged out. A test logs in by saving a UserLoginBean locally, opens a
 * screen with open, and reads texts only after shown or couponRow has run the main looper. The
 * server is shared by every test in the class, so collect, coupon and learn rows written by one
 * test stay in its Store for the tests that follow.
 */
package com.baijiayun.sikaole.module_course;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_course.activity.CourseChapterActivity;
import com.baijiayun.sikaole.module_course.activity.CourseFaceActivity;
import com.baijiayun.sikaole.module_course.activity.CourseInfoActivity;
import com.baijiayun.sikaole.module_course.activity.CourseSelectClassActivity;
import com.baijiayun.sikaole.module_course.activity.SubjectListActivity;
import com.baijiayun.sikaole.server.BackendServer;
import com.baijiayun.sikaole.server.Store;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * module_course against the backend stand-in (a server of its own, as the detail test keeps what
 * it posts): course detail with collect and coupon, the chapters of a bought course, the
 * face-to-face list, a subject's courses and the class selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CourseTest {

    /**
     * Shared by all tests of the class. It is created and started in startServer, and its base URL
     * and Store are read by the tests and helpers.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // AppHost.startServer runs first; the class then starts its own BackendServer so that
        // collects and coupons count the rows in the same Store the app posts to.
        AppHost.startServer();
        server = new BackendServer();
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void useOwnServer() throws Exception {
        // Without this, the app's HTTP calls would not reach this class's server. Clearing user
        // info here is what leaves subjectList and classSelection logged out, since neither logs
        // in.
        HttpManager.setBaseUrl(server.getBaseUrl());
        AppUserInfoHelper.getInstance().clearAllInfo();
        AppHost.bindProcess();
    }

    /** /course/info shows a live course; the star collects it, a coupon is taken once, comments are listed. */
    @Test
    public void courseDetailCollectsAndTakesCoupon() throws Exception {
        // User 2 is the account whose rows collects(2, 1) and coupons(2, …) count below.
        login(2, "token-u2", "13800000002");
        Activity detail = open(ARouter.getInstance().build("/course/info").withString("course_id", "1"));
        assertTrue(detail instanceof CourseInfoActivity);
        List<String> texts = shown(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初一数学直播精讲", "有理数与方程",
                "讲师：张老师 | 共5课时 | 58人已报名", "199.00", "¥159.00", "开通会员立省40.00元", "满减20元",
                "课程详情", "课程大纲", "课程评论", "立即购买")));

        // collect: kept on the server, the star shows it, and a new visit reads it back
        ImageView star = detail.findViewById(R.id.iv_star);
        star.performClick();
        // The star's drawable changes only after the collect call returns, so the test polls the
        // drawable's source resource instead of reading it at once.
        AppHost.waitFor(() -> Shadows.shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.common_star_after);
        assertEquals(1, collects(2, 1));
        // A second detail screen opened after the collect reads the collected state back from the
        // server. It also stays open with its coupon dialog not yet loaded, which the refused take
        // further down relies on.
        Activity again = AppHost.start(new Intent(detail, CourseInfoActivity.class).putExtra(CourseInfoActivity.EXTRA_COURSE_ID, "1"));
        assertEquals(R.drawable.common_star_after,
                Shadows.shadowOf(((ImageView) again.findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId());

        // coupon: taken into the user's coupons; the second take is refused
        detail.findViewById(R.id.coupon_img).performClick();
        // Clicking coupon_img shows a dialog; the latest dialog is that one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Lets the coupon list load before its rows are read.
        AppHost.settle();
        RecyclerView couponList = dialog.findViewById(R.id.recyclerView);
        assertEquals("直播精讲立减20元券", ((TextView) couponRow(couponList, 0).findViewById(R.id.tv_name)).getText().toString());
        // After a successful take, row 0's button reads "已领取" and is disabled, and exactly one
        // user_coupons row for coupon 201 exists.
        couponRow(couponList, 0).findViewById(R.id.tv_collect).performClick();
        AppHost.waitFor(() -> "已领取".contentEquals(((TextView) couponRow(couponList, 0).findViewById(R.id.tv_collect)).getText()));
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        assertFalse(couponRow(couponList, 0).findViewById(R.id.tv_collect).isEnabled());
        assertEquals(1, coupons(2, 201));
        // the second coupon may be taken twice: after the first it can still be taken
        ShadowToast.reset();
        couponRow(couponList, 1).findViewById(R.id.tv_collect).performClick();
        AppHost.waitFor(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, coupons(2, 202));
        // Coupon 202 can be taken again, so its button stays enabled after a successful take.
        assertTrue(couponRow(couponList, 1).findViewById(R.id.tv_collect).isEnabled());
        // the first one again, from the screen opened before it was taken: refused with the server's reason
        again.findViewById(R.id.coupon_img).performClick();
        // The dialog is read right after the click, before settle, so getLatestDialog returns the
        // one just shown on the second screen.
        RecyclerView againList = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        AppHost.settle();
        // This screen's list still offers coupon 201, so only the server can refuse it. Its reason
        // is shown as the toast, and the count stays at 1.
        couponRow(againList, 0).findViewById(R.id.tv_collect).performClick();
        AppHost.waitFor(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, coupons(2, 201));

        // comments tab
        ((ViewPager) detail.findViewById(R.id.vp)).setCurrentItem(2);
        AppHost.waitFor(() -> shown(detail).containsAll(Arrays.asList("老师讲得很清楚，例题很典型。", "直播互动多，回放也方便。")));
    }

    /** /course/chapter of a bought course: chapters, a replay plays and counts as learned; unbought is refused. */
    @Test
    public void chaptersOfBoughtCourse() throws Exception {
        // User 1 has bought course 1. User 2, logged in further down, has not.
        login(1, "token-u1", "13800000001");
        Activity chapters = open(ARouter.getInstance().build("/course/chapter").withString("course_id", "1"));
        assertTrue(chapters instanceof CourseChapterActivity);
        List<String> texts = shown(chapters);
        // The latest toast is added to the failure message, so an error toast is visible if the
        // texts are missing.
        assertTrue(texts + " " + ShadowToast.getTextOfLatestToast(), texts.containsAll(Arrays.asList("初一数学直播精讲",
                "上次学到：1.1 正数和负数", "第一章 有理数", "第二章 一元一次方程")));
        RecyclerView list = chapters.findViewById(R.id.recyclerView);
        // Tapping the first chapter row expands its lessons in place, and the adapter then holds
        // five items.
        list.getChildAt(0).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 5);
        assertTrue(shown(chapters).containsAll(Arrays.asList("1.2 数轴与相反数", "回放")));

        // Row 2 is a replay lesson. Playing it moves the "last learned" tip to 1.2, sets RESULT_OK
        // on the chapter screen and stores one learn_records row. The size check assumes the Store
        // held none before.
        list.getChildAt(2).performClick();
        AppHost.waitFor(() -> "上次学到：1.2 数轴与相反数".contentEquals(((TextView) chapters.findViewById(R.id.tv_chapter_tip)).getText()));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(chapters).getResultCode());
        assertEquals(1, server.getStore().list("learn_records").size());

        // a lesson that has not started is not asked for
        list.getChildAt(4).performClick();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 7);
        shown(chapters);
        // The toast is read straight after the click, with no wait for a server reply.
        list.getChildAt(6).performClick();
        assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());

        // The login switches in place to user 2, and a fresh chapter screen for the same course is
        // started with a plain "course_id" extra.
        login(2, "token-u2", "13800000002");
        Activity refused = AppHost.start(new Intent(chapters, CourseChapterActivity.class).putExtra("course_id", "1"));
        AppHost.waitFor(() -> "请先购买该课程".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(shown(refused).contains("第一章 有理数"));
    }

    /** /course/facelist lists the face-to-face courses; a tap opens the detail with address and places. */
    @Test
    public void faceToFaceList() throws Exception {
        login(2, "token-u2", "13800000002");
        Activity faces = open(ARouter.getInstance().build("/course/facelist"));
        assertTrue(faces instanceof CourseFaceActivity);
        RecyclerView list = faces.findViewById(R.id.recyclerView);
        // Exactly two face-to-face courses are listed.
        assertEquals(2, list.getAdapter().getItemCount());
        // Joining the texts into one string lets contains match a part of a longer text, such as
        // the address inside a row.
        String shown = shown(faces).toString();
        for (String text : Arrays.asList("中考数学冲刺面授班", "高考英语写作面授课", "广东省深圳市南山区学府路1号", "张老师", "¥999.00")) {
            assertTrue(shown, shown.contains(text));
        }
        // symbol and price read "¥999.00" together, the symbol given once
        List<String> prices = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The symbol and the amount sit in separate TextViews; concatenating through "" turns
            // both CharSequences into one String to compare.
            prices.add(((TextView) row.findViewById(R.id.face_price_symbol_txt)).getText() + "" + ((TextView) row.findViewById(R.id.face_price_txt)).getText());
        }
        assertTrue(prices.toString(), prices.contains("¥999.00"));

        list.getChildAt(0).performClick();
        // Returns the activity that the list's tap started from faces.
        Activity detail = AppHost.follow(faces);
        assertTrue(detail instanceof CourseInfoActivity);
        assertTrue(shown(detail).containsAll(Arrays.asList("中考数学冲刺面授班",
                "上课地址：广东省深圳市南山区学府路1号", "12", "剩余名额", "立即报名")));
        // The buy button stays enabled on this face course's detail screen.
        assertTrue(detail.findViewById(R.id.tv_buy).isEnabled());
    }

    /** /course/subjectlist: the courses of one subject, best-selling first; a tap opens the detail. */
    @Test
    public void subjectList() throws Exception {
        // No login: this runs with the user cleared in useOwnServer.
        Activity subject = open(ARouter.getInstance().build("/course/subjectlist")
                .withInt("type", 1).withString("subject_id", "1").withString("subject_name", "数学"));
        assertTrue(subject instanceof SubjectListActivity);
        // The expected row count is taken from the Store: one for each course whose subject_id is
        // 1.
        int maths = 0;
        for (JsonObject c : server.getStore().list("courses")) {
            maths += c.get("subject_id").getAsInt() == 1 ? 1 : 0;
        }
        RecyclerView list = subject.findViewById(R.id.recyclerView);
        assertEquals(maths, list.getAdapter().getItemCount());
        List<String> texts = shown(subject);
        // The course with a coupon shows the coupon icon on the placeholder before its title.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("数学", "c初一数学直播精讲", "高一数学系列课", "中考数学冲刺面授班")));
        // Best-selling first: the live course must come before the series course in the shown
        // order.
        assertTrue(texts.indexOf("c初一数学直播精讲") < texts.indexOf("高一数学系列课"));

        // The second row is course id 4. The started intent is read from the application shadow
        // without starting the activity.
        list.getChildAt(1).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array lets the lambda hand the intent out, since a lambda can't assign a
        // local variable.
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CourseInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("4", next[0].getStringExtra("course_id"));
    }

    /** /course/selectcourse: the classes with the given ones ticked; confirming posts the chosen ids. */
    @Test
    public void classSelection() throws Exception {
        // Collects each String event posted on RxBus while the subscriber is registered.
        List<String> posted = new ArrayList<>();
        Object subscriber = new Object();
        RxBus.getInstanceBus().registerRxBus(subscriber, String.class, posted::add);
        // "2" is passed as the already chosen class, so it starts ticked.
        Activity select = open(ARouter.getInstance().build("/course/selectcourse").withString("currentPostClassfly", "2"));
        assertTrue(select instanceof CourseSelectClassActivity);
        GridView grid = select.findViewById(R.id.course_gv);
        List<String> texts = shown(select);
        assertEquals(texts.toString(), 3, grid.getAdapter().getCount());
        assertTrue(texts.containsAll(Arrays.asList("小学", "初中", "高中")));

        // Ticking the third class and confirming posts one event of comma-joined ids. They are
        // sorted before comparing, so their order doesn't matter. With class 2 already ticked the
        // result is ["2", "3"].
        grid.getChildAt(2).findViewById(R.id.class_bt).performClick();
        select.findViewById(R.id.qd_tv).performClick();
        AppHost.settle();
        assertTrue(select.isFinishing());
        assertEquals(1, posted.size());
        assertEquals(Arrays.asList("2", "3"), sorted(posted.get(0).split(",")));
        // Unregisters the bus subscriber. This is reached only when every assertion above has
        // passed.
        RxBus.getInstanceBus().unSubscribe(subscriber);
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static Activity open(Postcard postcard) throws Exception {
        // Navigation without a context starts the activity from the application. Robolectric only
        // records that start, so the intent is polled from the application's shadow and then
        // started through AppHost.
        postcard.navigation();
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return AppHost.start(next[0]);
    }

    /** Lets the frames run (lists and grids lay out their rows there), then reads the shown texts. */
    private static List<String> shown(Activity activity) {
        // Ten idles of 20 ms run 200 ms of main-looper time.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return AppHost.texts(activity);
    }

    private static View couponRow(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a row not yet laid out, so the looper
        // runs 100 ms first. A row still missing after that fails with a NullPointerException.
        for (int i = 0; i < 5; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Saves the user locally only, with no server call. Id 1 gets one nickname and any other id
     * gets the other.
     */
    private static void login(int id, String token, String mobile) {
        UserLoginBean user = new UserLoginBean();
        user.setUid(String.valueOf(id));
        user.setUserToken(token);
        user.setUserPhone(mobile);
        user.setUserNiceName(id == 1 ? "王同学" : "李同学");
        AppUserInfoHelper.getInstance().saveLoginInfo(user);
    }

    /**
     * Counts the rows for this user and course with type 6 and is_collect 1. Type 6 is also the
     * course type that FavoritesActivityTest checks under its course tab.
     */
    private static int collects(int userId, int courseId) {
        int n = 0;
        for (JsonObject c : server.getStore().list("collects")) {
            if (c.get("user_id").getAsInt() == userId && c.get("type").getAsInt() == 6
                    && c.get("item_id").getAsInt() == courseId && c.get("is_collect").getAsInt() == 1) {
                n++;
            }
        }
        return n;
    }

    private static int coupons(int userId, int couponId) {
        Store store = server.getStore();
        int n = 0;
        for (JsonObject c : store.list("user_coupons")) {
            // Rows without a coupon_id are skipped before their id is read.
            if (c.get("user_id").getAsInt() == userId && c.has("coupon_id") && c.get("coupon_id").getAsInt() == couponId) {
                n++;
            }
        }
        return n;
    }

    /**
     * Sorts a copy of the split ids, so the comparison doesn't depend on the order in which they
     * were posted.
     */
    private static List<String> sorted(String[] values) {
        List<String> list = new ArrayList<>(Arrays.asList(values));
        java.util.Collections.sort(list);
        return list;
    }
}
