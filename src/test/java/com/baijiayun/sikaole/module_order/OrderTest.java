/*
 * Drives module_order's screens under Robolectric against a local test backend, then checks both
 * what the screens show and what the server's Store records hold afterwards. Each test first signs
 * a user in through OrderTestSupport.login, then reaches a screen by an ARouter route or a direct
 * Intent and starts it with AppHost.start. Between those steps it waits with AppHost.settle or
 * AppHost.waitFor so that network answers and posted UI work land before the asserts. The queue of
 * started activities and the Store are shared across the tests, so drainStarted is called before
 * each navigation whose intent is read back. The helpers at the bottom map a tab index to its list
 * fragment and find an order's row by title.
 */
package com.baijiayun.sikaole.module_order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxOrderMessage;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_order.adapter.OrderItemAdapter;
import com.baijiayun.sikaole.module_order.bean.OrderData;
import com.baijiayun.sikaole.module_order.fragment.CouponFragment;
import com.baijiayun.sikaole.module_order.fragment.OrderListFragment;
import com.baijiayun.sikaole.module_order.ui.AgainOrderActivity;
import com.baijiayun.sikaole.module_order.ui.OrderDeliverActivity;
import com.baijiayun.sikaole.module_order.ui.OrderInfoActivity;
import com.baijiayun.sikaole.module_order.ui.OrderMainActivity;
import com.baijiayun.sikaole.module_order.ui.PayOrderActivity;
import com.baijiayun.sikaole.module_order.ui.RefundActivity;
import com.baijiayun.sikaole.module_order.view.SelectCouponDialog;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.baijiayun.sikaole.module_order.OrderTestSupport.drainStarted;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.login;
import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.openDetails;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.order;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.shown;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.store;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.text;
import static com.baijiayun.sikaole.AppHost.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * module_order against the backend stand-in: the order list by state, an order's details (group
 * buy, address, the bought item), cancel, confirm receipt, comment, refund, deliveries, checkout
 * with a coupon and an address, and a free course bought at once by PriceFreeInterceptor.
 * Each job works on its own seeded order (seed_order.json), so the jobs don't depend on each other.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class OrderTest {

    /**
     * Runs once before any test so the backend is up before the first screen asks it for data.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    /** /order/orderlist: five tabs (all, unpaid, to receive, complete, cancelled), each the user's orders in that state. */
    @Test
    public void orderTabsListByState() throws Exception {
        // Signs in seed user 1 with its token and the VIP flag set; every list below must show
        // only this user's orders.
        login(1, "token-u1", true);
        // Empties the started-activity queue so the intent read next is the one this navigation
        // produces and not one left by an earlier test.
        drainStarted();
        ARouter.getInstance().build("/order/orderlist").navigation();
        // The router does not open the screen in Robolectric; the intent it queued is taken and
        // the activity is built from it.
        FragmentActivity main = (FragmentActivity) AppHost.start(nextStarted());
        assertTrue(main instanceof OrderMainActivity);
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList("我的订单", "全部", "待付款", "待收货", "已完成", "已取消")));

        // Tab indexes follow the bar order all, unpaid, to receive, complete, cancelled; tabTexts
        // switches the pager and waits for that tab's list to load.
        List<String> unpaid = tabTexts(main, 1);
        assertTrue(unpaid.toString(), unpaid.containsAll(Arrays.asList("初一数学期中试卷", "待付款", "立即支付", "¥7.92")));
        // Each tab is checked both ways: orders in its state are present and an order known to be
        // in another state is absent.
        assertFalse(unpaid.contains("高考英语写作面授课"));
        List<String> toReceive = tabTexts(main, 2);
        assertTrue(toReceive.toString(), toReceive.containsAll(Arrays.asList("初二物理实验手册", "待收货", "邀请好友拼团")));
        List<String> complete = tabTexts(main, 3);
        assertTrue(complete.toString(), complete.containsAll(Arrays.asList("初二英语语法视频课", "已评价")));
        assertFalse(complete.contains("初一数学期中试卷"));
        List<String> cancelled = tabTexts(main, 4);
        assertTrue(cancelled.toString(), cancelled.containsAll(Arrays.asList("高考英语写作面授课", "已取消")));
        assertFalse(cancelled.contains("初二英语语法视频课"));
        // another user's order is never listed
        assertFalse(tabTexts(main, 0).contains("订单编号：SK171880000000009"));

        // a tap on an order opens its details
        RecyclerView list = tab(main, 4).getView().findViewById(R.id.recyclerView);
        // Index 0 is the first row laid out, which in the cancelled tab is the only order expected
        // there.
        list.getChildAt(0).performClick();
        // Read from the activity's own shadow, because the row starts the details screen from
        // main.
        Intent details = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(OrderInfoActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the order id as an int extra; 0 is the default that would show
        // the extra is missing.
        assertEquals(7, details.getIntExtra("orderId", 0));
    }

    /** Details of a paid group-buy book order: prices, address, group and its countdown; a cover opens the bought item. */
    @Test
    public void orderDetails() throws Exception {
        login(1, "token-u1", true);
        // Order 8 is opened directly, the same way the list does, without going through the list.
        Activity info = openDetails(8);
        List<String> texts = AppHost.texts(info);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初二物理实验手册", "待收货", "订单编号：SK171870000000008",
                "¥30.90", "拼团：", "¥11.00", "¥19.90", "王同学", "广东省深圳市南山区 学府路1号", "拼团中", "邀请好友拼团",
                "支付方式：支付宝支付")));
        // The countdown changes as the clock runs, so the pattern accepts an hour value of 1 with
        // any minutes or exactly 2 hours and 0 minutes; for example a remaining time of 1 hour 59
        // minutes matches.
        assertTrue(text(info, R.id.tv_group_desc), text(info, R.id.tv_group_desc).matches("还差2人成团，剩余(1小时\\d+|2小时0)分钟"));
        // An order that has already been paid shows no cancel button.
        assertFalse(shown(info, R.id.cancel_txt));

        // the cover opens the bought item: a course order's opens the course
        Activity course = openDetails(2);
        // The queue is drained after the details screen starts, so the intent read next comes from
        // the cover click.
        drainStarted();
        course.findViewById(R.id.course_img).performClick();
        // The course page lives in another module, so the test compares the class name as a string
        // and does not import the class.
        Intent courseInfo = nextStarted();
        assertEquals("com.baijiayun.sikaole.module_course.activity.CourseInfoActivity",
                courseInfo.getComponent().getClassName());
        // The course id travels as a String extra, so 2 is compared as "2".
        assertEquals("2", courseInfo.getStringExtra("course_id"));

        // someone else's order is not shown
        login(2, "token-u2", false);
        Activity other = openDetails(8);
        assertFalse(AppHost.texts(other).contains("初二物理实验手册"));
    }

    /** An unpaid order is cancelled after the confirm dialog; the server keeps it cancelled. */
    @Test
    public void cancelOrder() throws Exception {
        login(1, "token-u1", true);
        // Order 4 is an unpaid order, the only kind that offers the cancel text on this button.
        Activity info = openDetails(4);
        assertEquals("取消订单", text(info, R.id.cancel_txt));
        info.findViewById(R.id.cancel_txt).performClick();
        // The cancel click only opens a confirm dialog; the order changes only after its positive
        // button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(com.baijiayun.basic.R.id.md_positive_txt).performClick();
        // The request is asynchronous, so the test polls the status label until the server's
        // answer has been applied.
        AppHost.waitFor(() -> "已取消".equals(text(info, R.id.order_status_tv)));
        // The server record itself must have changed, not just the screen; its pay_states becomes
        // 3 once cancelled.
        assertEquals(3, order(4).get("pay_states").getAsInt());
        assertFalse(shown(info, R.id.cancel_txt));
        // After cancelling, neither action button stays visible on the details screen.
        assertFalse(shown(info, R.id.action_txt));
    }

    /** A shipped book order: "确认收货" asks first, and 确定 completes it; the server keeps it received. */
    @Test
    public void confirmReceipt() throws Exception {
        login(1, "token-u1", true);
        Activity info = openDetails(6);
        assertEquals("确认收货", text(info, R.id.action_txt));
        info.findViewById(R.id.action_txt).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Settling lets any pending request run; the unchanged pay_states of 2 then proves the
        // first click sent nothing to the server.
        AppHost.settle();
        assertEquals(2, order(6).get("pay_states").getAsInt()); // nothing is received while it asks
        ask.findViewById(com.baijiayun.basic.R.id.md_positive_txt).performClick();
        AppHost.waitFor(() -> "已完成".equals(text(info, R.id.order_status_tv)));
        assertEquals("去评价", text(info, R.id.action_txt));
        JsonObject order = order(6);
        // Confirming receipt moves pay_states from 2 to 7 and ship_status to 4, and the button
        // turns into the comment action.
        assertEquals(7, order.get("pay_states").getAsInt());
        assertEquals(4, order.get("ship_status").getAsInt());
    }

    /** A complete order is commented from the list (an empty comment is refused); it then shows as commented. */
    @Test
    public void commentOrder() throws Exception {
        login(1, "token-u1", true);
        FragmentActivity main = (FragmentActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class));
        // Called only for its side effect of showing and loading the complete tab; the returned
        // texts are not needed here.
        tabTexts(main, 3);
        RecyclerView list = tab(main, 3).getView().findViewById(R.id.recyclerView);
        // rowOf scrolls the row into view first, since a RecyclerView has views only for rows near
        // the visible area.
        View row = rowOf(list, "中考数学冲刺面授班");
        assertEquals("去评价", ((android.widget.TextView) row.findViewById(R.id.action_txt)).getText().toString());
        row.findViewById(R.id.action_txt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with the comment box still empty must be refused with a toast and no request.
        dialog.findViewById(com.baijiayun.basic.R.id.comment_commit_txt).performClick();
        assertEquals("请输入评价内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(com.baijiayun.basic.R.id.comment_content_edit)).setText("老师讲得很清楚");
        // Drained right before the submit, because a successful comment is followed by a start of
        // the details screen that is read next.
        drainStarted();
        dialog.findViewById(com.baijiayun.basic.R.id.comment_commit_txt).performClick();
        Intent details = nextStarted();
        // The details screen is opened for order 3, the order whose row was commented.
        assertEquals(3, details.getIntExtra("orderId", 0));
        assertEquals(1, order(3).get("is_evaluate").getAsInt());
        // The comment is looked up by the order number in the server's comments collection;
        // shop_id 7 ties it to the bought item.
        JsonObject comment = store().find("comments", "order_number", "SK171820000000003");
        assertEquals("老师讲得很清楚", comment.get("content").getAsString());
        assertEquals(7, comment.get("shop_id").getAsInt());
        // The row is looked up again on each poll, since the list may rebind and recycle the old
        // view once it reloads.
        AppHost.waitFor(() -> texts(rowOf(list, "中考数学冲刺面授班")).contains("已评价"));
    }

    /** Refund of a complete live course: the bank is picked from the dropdown, the applied refund shows in the details. */
    @Test
    public void refundApplied() throws Exception {
        login(1, "token-u1", true);
        // Order 1 is complete, and the refund text shows on the cancel button, which opens
        // RefundActivity instead of cancelling.
        Activity info = openDetails(1);
        assertEquals("申请退款", text(info, R.id.cancel_txt));
        drainStarted();
        info.findViewById(R.id.cancel_txt).performClick();
        Intent intent = nextStarted();
        assertEquals(RefundActivity.class.getName(), intent.getComponent().getClassName());
        Activity refund = AppHost.start(intent);

        ((EditText) refund.findViewById(R.id.et_bank_name)).setText("招商");
        // Typing in the bank field lets its suggestions filter and open a dropdown popup; settle
        // lets that happen before reading it.
        AppHost.settle();
        PopupWindow dropdown = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dropdown.isShowing());
        ListView banks = (ListView) dropdown.getContentView();
        // Only one bank name matches the typed prefix, so the dropdown has exactly one entry at
        // position 0.
        assertEquals(1, banks.getAdapter().getCount());
        // Picking the entry writes the full bank name into the field and closes the popup, as the
        // next two asserts check.
        banks.performItemClick(banks.getChildAt(0), 0, 0);
        assertEquals("招商银行", text(refund, R.id.et_bank_name));
        assertFalse(dropdown.isShowing());

        // the card number is missing: refused, nothing changes
        refund.findViewById(R.id.tv_refund).performClick();
        // The refusal appears as a toast, possibly after async work, so the test polls for it;
        // pay_states staying 7 shows the server was not changed.
        AppHost.waitFor(() -> "请填写完整的退款信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(7, order(1).get("pay_states").getAsInt());

        ((EditText) refund.findViewById(R.id.et_bank_card)).setText("6225880000000001");
        ((EditText) refund.findViewById(R.id.et_bank_user_name)).setText("王同学");
        ((EditText) refund.findViewById(R.id.et_bank_register)).setText("深圳");
        ((EditText) refund.findViewById(R.id.et_bank_phone)).setText("13800000001");
        // All five fields are filled now, so the same button sends the refund request.
        refund.findViewById(R.id.tv_refund).performClick();
        // The refund screen finishes itself after a successful request; waiting for that ensures
        // the server has answered before the store is read.
        AppHost.waitFor(refund::isFinishing);
        JsonObject order = order(1);
        assertEquals(5, order.get("pay_states").getAsInt());
        assertEquals("招商银行", order.getAsJsonObject("refund").get("bank_name").getAsString());
        // The details screen still open below refreshes to the refunding status, and the refund
        // button is hidden.
        AppHost.waitFor(() -> "退款中".equals(text(info, R.id.order_status_tv)));
        assertFalse(shown(info, R.id.cancel_txt));
    }

    /** The deliveries of a book order: the newest in the details, all of them on the delivery page. */
    @Test
    public void deliveriesShown() throws Exception {
        login(1, "token-u1", true);
        // Order 6 is a shipped book order with delivery records in the store.
        Activity info = openDetails(6);
        // The details screen's description line shows the newest delivery, so it has to be
        // visible.
        assertTrue(shown(info, R.id.order_desc_tv));
        drainStarted();
        // The status area is what opens the full delivery page.
        info.findViewById(R.id.ll_status).performClick();
        Intent intent = nextStarted();
        assertEquals(OrderDeliverActivity.class.getName(), intent.getComponent().getClassName());
        Activity deliver = AppHost.start(intent);
        List<String> texts = AppHost.texts(deliver);
        // The delivery page lists every record, older ones included, plus the order number with a
        // leading space as the screen renders it.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("物流信息", " 订单编号：SK171850000000006",
                "【深圳市】快件已发出，运单号 SF1234567890", "商家已发货", "2024-06-16 18:00", "订单已支付，等待发货")));
    }

    /**
     * Checkout of a paid course that needs an address: without one the order is refused; with the
     * default address and the coupon picked in the dialog the order is placed, goes to payment and
     * shows in the unpaid tab.
     */
    @Test
    public void checkoutWithCouponAndAddress() throws Exception {
        // User 2 is not VIP, and whether it has an address depends on which tests ran before.
        login(2, "token-u2", false);
        Bundle extras = new Bundle();
        extras.putInt("shop_id", 7);
        extras.putInt("shop_type", 7);
        // The extras mimic what a course page passes to /order/again: item id 7, type 7, price
        // 99900 in the app's smallest unit, address required.
        extras.putInt("shop_price", 99900);
        extras.putBoolean("need_address", true);

        // The loop ORs each record's match, so any address owned by user 2 sets it; an empty
        // addresses list leaves it false.
        boolean hasAddress = false;
        for (JsonObject a : store().list("addresses")) {
            hasAddress |= a.get("user_id").getAsInt() == 2;
        }
        if (!hasAddress) {
            // no address yet (other areas' tests may add one for this user): the order is refused
            drainStarted();
            ARouter.getInstance().build("/order/again").with(extras).navigation();
            Activity noAddress = AppHost.start(nextStarted());
            assertTrue(noAddress instanceof AgainOrderActivity);
            assertTrue(shown(noAddress, R.id.tv_new_address));
            noAddress.findViewById(R.id.post_order_tv).performClick();
            assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        }

        JsonObject address = new JsonObject();
        address.addProperty("user_id", 2);
        address.addProperty("user_name", "李同学");
        address.addProperty("mobile", "13800000002");
        address.addProperty("consignee", "体育西路2号");
        address.addProperty("full_address", "广东省广州市天河区");
        address.addProperty("is_default", 1);
        // The new address is marked default, so the checkout opened next picks it without a
        // selection step.
        store().add("addresses", address);

        drainStarted();
        ARouter.getInstance().build("/order/again").with(extras).navigation();
        FragmentActivity checkout = (FragmentActivity) AppHost.start(nextStarted());
        List<String> texts = AppHost.texts(checkout);
        // The expected totals follow from the price: 99900 minus the 2000 coupon is 97900, shown
        // as 979.00 alongside the coupon line -¥20.00.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("中考数学冲刺面授班", "讲师：张老师", "李同学",
                "广东省广州市天河区", "-¥20.00", "979.00")));
        // Only the form of the coupon count is checked, because other tests may change how many
        // coupons user 2 has.
        assertTrue(text(checkout, R.id.coupon_size_txt).matches("\\d+张可用"));

        checkout.findViewById(R.id.coupon_select_img).performClick();
        AppHost.settle();
        // The coupon dialog is a DialogFragment added under the tag "s"; finding it proves the
        // click opened it.
        SelectCouponDialog dialog = (SelectCouponDialog) checkout.getSupportFragmentManager().findFragmentByTag("s");
        assertNotNull(dialog);
        // The dialog's first child fragment is the list of usable coupons.
        CouponFragment usable = (CouponFragment) dialog.getChildFragmentManager().getFragments().get(0);
        assertTrue(texts(usable.getView()).contains("新人专享20元券"));
        usable.getView().findViewById(R.id.use_txt).performClick();
        AppHost.settle();
        // Using a coupon dismisses the dialog, so the tag no longer resolves to a fragment.
        assertNull(checkout.getSupportFragmentManager().findFragmentByTag("s"));
        assertEquals("979.00", text(checkout, R.id.pay_price_txt));

        drainStarted();
        checkout.findViewById(R.id.post_order_tv).performClick();
        Intent pay = nextStarted();
        assertEquals(PayOrderActivity.class.getName(), pay.getComponent().getClassName());
        // The payment screen receives 97900, the same unit as shop_price, i.e. the price after the
        // coupon.
        assertEquals(97900, pay.getIntExtra("orderPrice", 0));
        assertEquals(7, pay.getIntExtra("shopType", 0));
        assertEquals(7, pay.getIntExtra("shopId", 0));
        // The placed order is found by the number passed to the payment screen, tying the screen's
        // intent to the server record.
        JsonObject placed = store().find("orders", "order_number", pay.getStringExtra("orderNum"));
        assertEquals(2000, placed.get("coupon_account").getAsInt());
        assertEquals("李同学", placed.getAsJsonObject("address").get("name").getAsString());
        // The used coupon's record in user_coupons now has states 1, so the same coupon is spent
        // by this order.
        assertEquals(1, store().find("user_coupons", "coupon_user_id", "13").get("states").getAsInt());

        FragmentActivity main = (FragmentActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class));
        // The new order has not been paid, so it must appear in the unpaid tab with its reduced
        // price and its number.
        List<String> unpaid = tabTexts(main, 1);
        assertTrue(unpaid.toString(), unpaid.containsAll(Arrays.asList("中考数学冲刺面授班", "¥979.00",
                "订单编号：" + pay.getStringExtra("orderNum"))));
    }

    /** /order/again for a free course: PriceFreeInterceptor buys it at once, the checkout never opens. */
    @Test
    public void freeCourseOpenedByInterceptor() throws Exception {
        login(1, "token-u1", true);
        List<RxOrderMessage> messages = new ArrayList<>();
        Object subscriber = new Object();
        // Collects every RxOrderMessage posted on the bus while the subscriber is registered; the
        // interceptor posts one when it buys the item.
        RxBus.getInstanceBus().registerRxBus(subscriber, RxOrderMessage.class, messages::add);
        // A one-element array lets the anonymous callback set a flag that the polling lambda can
        // read.
        boolean[] interrupted = new boolean[1];
        Bundle extras = new Bundle();
        extras.putInt("shop_id", 5);
        extras.putInt("shop_type", 2);
        // A price of 0 is what makes the interceptor handle the route itself instead of opening
        // checkout.
        extras.putInt("shop_price", 0);
        extras.putBoolean("need_address", false);
        drainStarted();
        // Navigation is given a callback so the interruption by the interceptor can be observed.
        ARouter.getInstance().build("/order/again").with(extras).navigation(RuntimeEnvironment.getApplication(),
                new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        interrupted[0] = true;
                    }
                });
        // The purchase happens asynchronously, so the test waits for the first bus message before
        // reading it.
        AppHost.waitFor(() -> !messages.isEmpty());
        // Unsubscribing stops the list from collecting messages posted by later tests.
        RxBus.getInstanceBus().unSubscribe(subscriber);
        // The message carries action 333 and the item's type and id, the same values passed in the
        // extras.
        assertEquals(333, messages.get(0).getActionType());
        assertEquals(2, messages.get(0).getShopType());
        assertEquals(5, messages.get(0).getShopId());
        AppHost.waitFor(() -> interrupted[0]);
        // Nothing was started on the application, so the checkout screen never opened.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        boolean bought = false;
        for (JsonObject p : store().list("purchases")) {
            // The test expects a purchase record for user 1 and shop 5 with shop_type 1, and a
            // separate my_courses entry for the course.
            bought |= p.get("user_id").getAsInt() == 1 && p.get("shop_type").getAsInt() == 1 && p.get("shop_id").getAsInt() == 5;
        }
        assertTrue(bought);
        boolean mine = false;
        for (JsonObject c : store().list("my_courses")) {
            mine |= c.get("user_id").getAsInt() == 1 && c.get("course_id").getAsInt() == 5;
        }
        assertTrue(mine);
        FragmentActivity main = (FragmentActivity) AppHost.start(
                new Intent(RuntimeEnvironment.getApplication(), OrderMainActivity.class));
        // The free order shows in the complete tab at a price of zero.
        assertTrue(tabTexts(main, 3).containsAll(Arrays.asList("英语口语免费视频课", "¥0.00")));
    }

    // ------------------------------------------------------------------

    /** Shows one tab (it loads when first shown) and returns its texts. */
    static List<String> tabTexts(FragmentActivity main, int index) throws Exception {
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(index);
        AppHost.settle();
        OrderListFragment tab = tab(main, index);
        // The fragment's view and its list appear only after the page is created and its data
        // arrives, so the test polls for both.
        AppHost.waitFor(() -> tab.getView() != null && tab.getView().findViewById(R.id.recyclerView) != null);
        // A second settle lets the rows bind and lay out before their texts are read.
        AppHost.settle();
        return texts(tab.getView());
    }

    /**
     * Maps a tab position to the list fragment whose "type" argument matches; throws an
     * AssertionError when no such fragment is attached.
     */
    static OrderListFragment tab(FragmentActivity main, int index) {
        // Position to list type: 0→0, 1→1, 2→8, 3→7, 4→3; for example the cancelled tab at index 4
        // is the fragment created with type 3.
        int type = new int[]{0, 1, 8, 7, 3}[index];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OrderListFragment && f.getArguments().getInt("type") == type) {
                return (OrderListFragment) f;
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** The row of the order with this title, scrolled into view. */
    static View rowOf(RecyclerView list, String title) {
        // Rows are matched on the adapter's data, not on views, so a row that is off screen can
        // still be found.
        List<OrderData> orders = ((OrderItemAdapter) list.getAdapter()).getItems();
        for (int i = 0; i < orders.size(); i++) {
            // The first order whose shop name equals the title wins; duplicate titles would always
            // resolve to the earliest one.
            if (title.equals(orders.get(i).getShop_name())) {
                // Scrolling and settling make the RecyclerView create a view holder for that
                // position, without which the lookup below has nothing to return.
                list.scrollToPosition(i);
                AppHost.settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        // No order in the adapter has that title, so the test fails here with the title in the
        // message.
        throw new AssertionError("no row " + title);
    }
}
