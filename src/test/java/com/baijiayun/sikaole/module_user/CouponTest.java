/*
 * Opens /user/coupon as user 1 and checks the four CouponFragment tabs, found by their "type"
 * argument (-1, 0, 1, 2). The tests wait for each list's item count from the server, load a second
 * page on the first tab, and read texts with UserTestSupport. A coupon is then added to the store
 * and message 1002 is posted on RxBus; the unused tab must reload. The added coupon is moved off
 * the user in a finally block. A tap on a row must start the main screen on tab 1.
 */
package com.baijiayun.sikaole.module_user;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_user.activity.CouponActivity;
import com.baijiayun.sikaole.module_user.fragment.CouponFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static com.baijiayun.sikaole.AppHost.login;
import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * /user/coupon (CouponActivity, four CouponFragment tabs) against the backend stand-in: each tab
 * lists the user's coupons of its state, the first tab pages, message 1002 reloads, an item leads
 * to the course tab of the main screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CouponTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void tabsByStatePagingAndReload() throws Exception {
        // Sign-in as seed user 1, whose coupons the counts below are based on.
        login(1, "token-u1", "王同学", true);
        FragmentActivity coupons = (FragmentActivity) AppHost.start(navigate("/user/coupon"));
        assertTrue(coupons instanceof CouponActivity);
        assertTrue(screen(coupons).containsAll(java.util.Arrays.asList("全部", "未使用", "已使用", "已过期")));
        ViewPager pager = coupons.findViewById(R.id.viewpager);
        assertEquals(4, pager.getAdapter().getCount());

        // all (-1): 12 coupons, 10 a page
        RecyclerView all = list(coupons, -1);
        AppHost.waitFor(() -> all.getAdapter().getItemCount() == 10);
        ((SmartRefreshLayout) tab(coupons, -1).getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        AppHost.waitFor(() -> all.getAdapter().getItemCount() == 12);

        // unused (0), used (1)
        RecyclerView unused = list(coupons, 0);
        // Eight of user 1's coupons are unused.
        AppHost.waitFor(() -> unused.getAdapter().getItemCount() == 8);
        assertTrue(texts(tab(coupons, 0)).containsAll(java.util.Arrays.asList("去使用", "适用：初中")));
        RecyclerView used = list(coupons, 1);
        AppHost.waitFor(() -> used.getAdapter().getItemCount() == 2);
        // Pager index is type + 1 (-1→0, 0→1, 1→2, 2→3), so index 2 shows the used tab whose texts
        // are read next.
        pager.setCurrentItem(2);
        AppHost.settle();
        assertTrue(texts(tab(coupons, 1)).containsAll(java.util.Arrays.asList("新人专享20元券", "暑期课程30元券")));

        // expired (2): built when its page comes near
        pager.setCurrentItem(3);
        AppHost.settle();
        RecyclerView expired = list(coupons, 2);
        AppHost.waitFor(() -> expired.getAdapter().getItemCount() == 2);
        assertTrue(texts(tab(coupons, 2)).contains("春季图书5元券"));

        // a new coupon of the user, then message 1002: the tabs load again
        JsonObject added = store().add("user_coupons", coupon());
        try {
            RxBus.getInstanceBus().post(new RxMessageBean(1002, null, null));
            AppHost.waitFor(() -> unused.getAdapter().getItemCount() == 9);
            pager.setCurrentItem(1);
            AppHost.settle();
            assertTrue(texts(tab(coupons, 0)).contains("测试新增10元券"));
        } finally {
            // Setting user_id to 0 takes the coupon away from user 1 even if the checks fail, so
            // later listings keep the seed counts.
            JsonObject hide = new JsonObject();
            hide.addProperty("user_id", 0);
            store().update("user_coupons", added.get("id").getAsInt(), hide);
        }

        // an item leads to the main screen's course tab
        frames();
        // The first row of the unused list.
        unused.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent main = nextStarted();
        assertEquals("com.baijiayun.sikaole.module_main.ui.MainActivity", main.getComponent().getClassName());
        // Default 0 means a missing extra fails this check rather than passing.
        assertEquals(1, main.getIntExtra("tabPosition", 0));
    }

    /**
     * A coupon of user 1 in state 0 with one classify, so it lists under all and unused with its
     * own name.
     */
    private static JsonObject coupon() {
        JsonObject c = new JsonObject();
        c.addProperty("user_id", 1);
        c.addProperty("coupon_id", 999);
        c.addProperty("name", "测试新增10元券");
        JsonArray classify = new JsonArray();
        classify.add("初中");
        c.add("classfiy_name", classify);
        c.addProperty("account", 1000);
        c.addProperty("valid_type", 2);
        c.addProperty("valid_start", 1717200000);
        c.addProperty("valid_end", 1893499200);
        c.addProperty("states", 0);
        c.addProperty("created_at", 1900000000);
        return c;
    }

    private static CouponFragment tab(FragmentActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponFragment && f.getArguments().getInt("type") == type) {
                return (CouponFragment) f;
            }
        }
        // Fails when the pager hasn't built that tab yet.
        throw new AssertionError("no tab of type " + type);
    }

    private static RecyclerView list(FragmentActivity activity, int type) {
        return tab(activity, type).getView().findViewById(R.id.recyclerView);
    }

    private static List<String> texts(Fragment fragment) {
        List<String> out = new ArrayList<>();
        UserTestSupport.texts(fragment.getView(), out);
        return out;
    }
}
