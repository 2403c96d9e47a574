package com.baijiayun.www.paylibs;

import android.app.Activity;
import android.content.Intent;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_order.R;
import com.baijiayun.sikaole.module_order.ui.PayOrderActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.baijiayun.sikaole.module_order.OrderTestSupport.drainStarted;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.login;
import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.openDetails;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.order;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.store;
import static com.baijiayun.sikaole.module_order.OrderTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Paying an unpaid order from its details (module_order PayOrderActivity through the pay
 * stand-in): the stand-in answers unpaid, so the order stays unpaid; with the paid answer that only
 * a test in this package may set, the order turns paid (a course completes and counts as bought).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PayOrderTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void payReportsUnpaidThenPaid() throws Exception {
        login(1, "token-u1", true);
        Activity info = openDetails(5);
        assertEquals("待付款", text(info, R.id.order_status_tv));
        drainStarted();
        info.findViewById(R.id.action_txt).performClick();
        Intent intent = nextStarted();
        assertEquals(PayOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("SK171840000000005", intent.getStringExtra("orderNum"));
        Activity pay = AppHost.start(intent);
        assertEquals("¥259.00", text(pay, R.id.order_name_tv));

        // WeChat Pay (the default) answers cancelled
        pay.findViewById(R.id.post_order_tv).performClick();
        AppHost.waitFor(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // Alipay answers unpaid: the screen stays, the order stays unpaid
        pay.findViewById(R.id.alpay_ll).performClick();
        assertTrue(pay.findViewById(R.id.al_img).isSelected());
        pay.findViewById(R.id.post_order_tv).performClick();
        AppHost.settle();
        assertFalse(pay.isFinishing());
        assertEquals(1, order(5).get("pay_states").getAsInt());

        PayStandIn.answerPaid = true;
        try {
            pay.findViewById(R.id.post_order_tv).performClick();
            AppHost.waitFor(pay::isFinishing);
        } finally {
            PayStandIn.answerPaid = false;
        }
        JsonObject paid = order(5);
        assertEquals(7, paid.get("pay_states").getAsInt());
        assertEquals(2, paid.get("pay_type").getAsInt());
        boolean bought = false;
        for (JsonObject p : store().list("purchases")) {
            bought |= p.get("user_id").getAsInt() == 1 && p.get("shop_type").getAsInt() == 1 && p.get("shop_id").getAsInt() == 6;
        }
        assertTrue(bought);
        // the details hear of the payment and show the order complete
        AppHost.waitFor(() -> "已完成".equals(text(info, R.id.order_status_tv)));
        assertEquals("支付方式：支付宝支付", text(info, R.id.pay_style_tv));
    }
}
