/*
 * Runs /user/learningcard against the server's study_cards table. The first test lists user 1's
 * cards, opens the exchange screen for a result, is refused a wrong password, then exchanges a
 * card. The result is handed back so the list reloads one longer and the card belongs to user 1.
 * The second test, as user 2, exchanges a card that needs an address: the card stays unassigned
 * until an address is returned from the picker and confirmed. Only then does the store show it
 * with that address.
 */
package com.baijiayun.sikaole.module_user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_user.activity.LearningCardActivity;
import com.baijiayun.sikaole.module_user.activity.LearningCardConvertActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import www.baijiayun.module_common.address.bean.AddressBean;

import static com.baijiayun.sikaole.AppHost.login;
import static com.baijiayun.sikaole.module_user.UserTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * /user/learningcard against the backend stand-in: the user's cards, a card exchanged (the list
 * loads again), a wrong password refused, and a card with material that asks for an address first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LearningCardTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void cardsListedAndOneExchanged() throws Exception {
        login(1, "token-u1", "王同学", true);
        Activity cards = openCards();
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // Kept so the reload after the exchange can be checked as exactly one more card.
        int before = list.getAdapter().getItemCount();
        assertTrue(shows(cards, "初一数学学习卡"));
        assertTrue(shows(cards, "卡号：SKL1001"));

        // Robolectric only records the for-result start, so the exchange screen is started by hand
        // from that intent.
        ShadowActivity.IntentForResult request = openConvert(cards);
        Activity convert = AppHost.start(request.intent);
        fill(convert, "SKL1002", "000000");
        convert.findViewById(R.id.convert_txt).performClick();
        // The server rejects the pair asynchronously; the toast is the only sign.
        AppHost.waitFor(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        fill(convert, "SKL1002", "222222");
        convert.findViewById(R.id.convert_txt).performClick();
        AppHost.settle();
        Dialog success = latestDialog();
        assertEquals("兑换成功", ((TextView) success.findViewById(R.id.md_content_txt)).getText().toString());
        success.findViewById(R.id.md_positive_txt).performClick();
        // The success dialog's positive button closes the exchange screen with a result.
        assertTrue(convert.isFinishing());
        // The cards screen reloads only once the child's result is delivered to it.
        returnResult(cards, request.intent, convert);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == before + 1);
        assertTrue(shows(cards, "初二英语学习卡"));
        // The exchanged card now belongs to user 1.
        assertEquals(1, store().find("study_cards", "number", "SKL1002").get("user_id").getAsInt());
    }

    /** The card comes with material: the address picker is asked for, then the card goes to that address. */
    @Test
    public void cardWithMaterialAsksForAnAddress() throws Exception {
        login(2, "token-u2", "李同学", false);
        Activity cards = openCards();
        Activity convert = AppHost.start(openConvert(cards).intent);
        fill(convert, "SKL1003", "333333");
        convert.findViewById(R.id.convert_txt).performClick();
        AppHost.settle();
        Dialog ask = latestDialog();
        assertEquals("该学习卡需要邮寄资料，请先设置收货地址", ((TextView) ask.findViewById(R.id.md_content_txt)).getText().toString());
        // A user_id of 0 shows the card is still unassigned while the address is outstanding.
        assertEquals(0, store().find("study_cards", "number", "SKL1003").get("user_id").getAsInt());

        ask.findViewById(R.id.md_positive_txt).performClick();
        // The dialog's positive button starts the address picker for a result.
        ShadowActivity.IntentForResult pick = nextForResult(convert);
        assertEquals("com.baijiayun.sikaole.module_public.activity.AddressActivity", pick.intent.getComponent().getClassName());
        AddressBean address = new AddressBean();
        address.setId(7);
        address.setUser_name("李同学");
        address.setMobile("13800000002");
        address.setFullAddress("北京市 北京市 海淀区 学院路1号");
        // Delivers RESULT_OK with an "address" extra, as the picker would; id 7 must come back as
        // the card's address_id.
        org.robolectric.Shadows.shadowOf(convert).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("address", address));
        AppHost.settle();
        Dialog confirm = latestDialog();
        assertEquals("北京市 北京市 海淀区 学院路1号", ((TextView) confirm.findViewById(R.id.tv_detail_address)).getText().toString());
        confirm.findViewById(R.id.md_positive_txt).performClick();
        // The exchange request is asynchronous, so the store is polled until the card is user 2's.
        AppHost.waitFor(() -> store().find("study_cards", "number", "SKL1003").get("user_id").getAsInt() == 2);
        JsonObject card = store().find("study_cards", "number", "SKL1003");
        assertEquals(7, card.get("address_id").getAsInt());
        AppHost.waitFor(() -> !confirm.isShowing());
        // Once the confirm dialog is gone, the newest dialog must be the success one.
        assertEquals("兑换成功", ((TextView) latestDialog().findViewById(R.id.md_content_txt)).getText().toString());
    }

    private static Activity openCards() throws Exception {
        Activity cards = AppHost.start(navigate("/user/learningcard"));
        assertTrue(cards instanceof LearningCardActivity);
        return cards;
    }

    private static ShadowActivity.IntentForResult openConvert(Activity cards) throws Exception {
        // The toolbar's right text opens the exchange screen for a result.
        cards.findViewById(R.id.tbv_right_txt).performClick();
        ShadowActivity.IntentForResult request = nextForResult(cards);
        assertEquals(LearningCardConvertActivity.class.getName(), request.intent.getComponent().getClassName());
        return request;
    }

    private static void fill(Activity convert, String number, String password) {
        ((EditText) convert.findViewById(R.id.code_number_edit)).setText(number);
        ((EditText) convert.findViewById(R.id.pwd_edit)).setText(password);
    }
}
