/*
 * Drives the /user/membercenter route through navigate and checks which activity each user
 * reaches, by the intent's component class and by the texts shown. The VIP test logs in user 1 and
 * reads the centre. The other two tests log in user 2, whose route depends on how many vip_plans
 * rows have status 1 in the server's store. setPlanOnSale flips those rows, and the list test
 * restores both in finally. The buy test picks the third duration tile, counts the stored orders
 * around the tap and checks the pay intent against the new order row.
 */
package com.baijiayun.sikaole.module_user;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_user.activity.MemberCenterActivity;
import com.baijiayun.sikaole.module_user.activity.MemberEmptyActivity;
import com.baijiayun.sikaole.module_user.activity.MemberListActivity;
import com.baijiayun.sikaole.module_user.activity.MemberStoreActivity;
import com.baijiayun.sikaole.module_user.bean.VipInfoBean;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.baijiayun.sikaole.AppHost.login;
import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * /user/membercenter against the backend stand-in: a VIP sees the member centre; for anybody else
 * VipInterceptor opens the plans instead (none: empty page, one: its store, more: the list); the
 * store's buy makes an order and leads to the pay screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class MemberTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void memberCentreForAVip() throws Exception {
        // User 1 logs in with the last argument true, unlike user 2 below, and the route goes
        // straight to the member centre.
        login(1, "token-u1", "王同学", true);
        Intent intent = navigate("/user/membercenter");
        assertEquals(MemberCenterActivity.class.getName(), intent.getComponent().getClassName());
        Activity centre = AppHost.start(intent);
        // The centre's texts arrive from the server after start, so the test waits for the plan
        // name before it reads the whole screen.
        AppHost.waitFor(() -> shows(centre, "黄金会员"));
        assertTrue(screen(centre).toString(), screen(centre).containsAll(java.util.Arrays.asList(
                "王同学", "到期时间：2030年01月01日", "课程8.5折", "资料8折", "图书9折")));
    }

    @Test
    public void nonVipIsShownThePlans() throws Exception {
        login(2, "token-u2", "李同学", false);
        try {
            Intent list = navigate("/user/membercenter");
            assertEquals(MemberListActivity.class.getName(), list.getComponent().getClassName());
            // Both plans are on sale, so the list intent carries both under the memberlist extra.
            assertEquals(2, list.<VipInfoBean>getParcelableArrayListExtra("memberlist").size());
            Activity plans = AppHost.start(list);
            assertTrue(screen(plans).containsAll(java.util.Arrays.asList("黄金会员", "钻石会员", "更低折扣，专属答疑")));

            // With plan 2 off sale only plan 1 is left, and the route opens its store with that
            // plan as the member extra.
            setPlanOnSale(2, false);
            Intent store = navigate("/user/membercenter");
            assertEquals(MemberStoreActivity.class.getName(), store.getComponent().getClassName());
            assertEquals("黄金会员", store.<VipInfoBean>getParcelableExtra("member").getClassify_name());

            // No plan has status 1 any more, so the route falls back to the empty page.
            setPlanOnSale(1, false);
            Intent empty = navigate("/user/membercenter");
            assertEquals(MemberEmptyActivity.class.getName(), empty.getComponent().getClassName());
            assertTrue(shows(AppHost.start(empty), "暂无可开通的会员"));
        } finally {
            // Both plans go back on sale even when an assertion fails, because later tests share
            // the same store.
            setPlanOnSale(1, true);
            setPlanOnSale(2, true);
        }
    }

    /** From the list to a plan's store: a duration must be picked; buying orders it and opens the pay screen. */
    @Test
    public void storeBuyLeadsToThePayScreen() throws Exception {
        login(2, "token-u2", "李同学", false);
        Activity plans = AppHost.start(navigate("/user/membercenter"));
        RecyclerView rows = plans.findViewById(R.id.recyclerView);
        // Lets the list lay out its rows; without this the view holder at position 0 would be
        // null.
        frames();
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.join_vip_txt).performClick();
        // The join tap starts the store from the plans activity, and the test starts that recorded
        // intent itself.
        Activity store = AppHost.start(Shadows.shadowOf(plans).getNextStartedActivity());
        assertTrue(store instanceof MemberStoreActivity);
        assertTrue(screen(store).containsAll(java.util.Arrays.asList(
                "李同学", "月卡", "季卡", "年卡", "两年卡", "288.00", "课程8.5折")));

        store.findViewById(R.id.action_txt).performClick();
        // With no tile picked, the buy tap only shows this toast.
        assertEquals("请选择vip类型", ShadowToast.getTextOfLatestToast());

        // Index 2 is the third tile of the first row: row 2 / 3 = 0, column 2 % 3 = 2.
        View yearCard = tile(store, 2);
        yearCard.performClick();
        assertEquals(R.drawable.user_vip_selected, Shadows.shadowOf(yearCard.getBackground()).getCreatedFromResId());
        // The order count before the tap lets the test find exactly one new row afterwards.
        int orders = UserTestSupport.store().list("orders").size();
        // Clears earlier starts so that nextStarted returns the pay screen's intent.
        drainStarted();
        store.findViewById(R.id.action_txt).performClick();
        Intent pay = nextStarted();
        assertEquals("com.baijiayun.sikaole.module_order.ui.PayOrderActivity", pay.getComponent().getClassName());
        // The price travels as an int in hundredths: 28800 is the 288.00 shown on the store.
        assertEquals(28800, pay.getIntExtra("orderPrice", 0));
        assertEquals(5, pay.getIntExtra("shopType", 0));
        assertEquals(13, pay.getIntExtra("shopId", 0));
        List<JsonObject> kept = UserTestSupport.store().list("orders");
        assertEquals(orders + 1, kept.size());
        JsonObject order = kept.get(kept.size() - 1);
        // The order number handed to the pay screen is the one the server stored for the new
        // order.
        assertEquals(pay.getStringExtra("orderNum"), order.get("order_number").getAsString());
        assertEquals(2, order.get("user_id").getAsInt());
        assertEquals(1, order.get("pay_states").getAsInt());

        // once paid (order message 333 for a VIP), the store gives way to the member centre
        RxBus.getInstanceBus().post(new RxOrderMessage(333, 5, 13));
        // Lets the bus delivery, and the activity start it causes, run on the main looper before
        // the store is checked.
        AppHost.settle();
        assertTrue(store.isFinishing());
        assertEquals(MemberCenterActivity.class.getName(),
                Shadows.shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Duration tiles sit in rows of three inside vip_container_layout: index / 3 picks the row and
     * index % 3 picks the tile within it.
     */
    private static View tile(Activity store, int index) {
        ViewGroup rows = store.findViewById(R.id.vip_container_layout);
        return ((ViewGroup) rows.getChildAt(index / 3)).getChildAt(index % 3);
    }

    /**
     * Sets a vip_plans row on sale (status 1) or off sale (status 0) in the server's store.
     */
    private static void setPlanOnSale(int id, boolean onSale) throws Exception {
        JsonObject status = new JsonObject();
        status.addProperty("status", onSale ? 1 : 0);
        UserTestSupport.store().update("vip_plans", id, status);
    }
}
