/*
 * Seeds messages straight into the store for a new user, then checks the notice overview and one
 * message list. The overview has rows at fixed places: course at 0, platform at 1, order at 2.
 * Each row shows the newest message of its kind, with an unread icon when that message's is_read
 * is 0. Opening the platform list marks its newest message read, and a second overview load must
 * show that.
 */
package com.baijiayun.sikaole.module_public;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.basic.utils.TimeUtils;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_public.activity.MessageNotifyActivity;
import com.baijiayun.sikaole.module_public.activity.NoticeActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_public.PublicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * /public/notice (NoticeActivity) and MessageNotifyActivity against the backend stand-in: the newest
 * message of each kind with its unread mark, a kind's message list, and the mark gone once read.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void bindRouterToThisApp() throws Exception {
        AppHost.bindProcess();
    }

    @Test
    public void noticesAndMessageList() throws Exception {
        JsonObject user = newUser("pwd123");
        int uid = user.get("id").getAsInt();
        // An older, already read platform message; it appears in the list but not on the overview,
        // because a newer one exists.
        message(uid, 1, "旧的平台通知", 1719000000, 1);
        // The id is kept so its is_read can be checked after the list has been viewed.
        int systemId = message(uid, 1, "平台维护通知：周六凌晨停机一小时", 1719800000, 0);
        message(uid, 2, "初二物理今晚开课", 1719700000, 1);
        message(uid, 3, "您的订单已发货", 1719600000, 0);
        loginAs(user);

        Activity notice = AppHost.start(navigate("/public/notice"));
        assertTrue(notice instanceof NoticeActivity);
        RecyclerView rows = notice.findViewById(R.id.recyclerView);
        // Rows are placed by kind, not by time, so the wait looks for the platform message at row
        // 1.
        AppHost.waitFor(() -> "平台维护通知：周六凌晨停机一小时".equals(content(rows, 1)));
        assertEquals("课程通知", text(row(rows, 0), R.id.notice_title_txt));
        assertEquals("初二物理今晚开课", content(rows, 0));
        assertEquals("您的订单已发货", content(rows, 2));
        // The course message is read, so its icon is plain; the newest platform and order messages
        // are unread, so they use the unread icons.
        assertEquals(R.drawable.public_course_notice, icon(rows, 0));
        assertEquals(R.drawable.public_platform_notice_unread, icon(rows, 1));
        assertEquals(R.drawable.public_order_notice_unread, icon(rows, 2));

        // the platform row opens its messages, newest first
        drainStarted();
        row(rows, 1).performClick();
        Intent open = nextStarted();
        assertEquals(MessageNotifyActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("平台通知", open.getStringExtra(MessageNotifyActivity.INTENT_EXTRA_TITLE));
        // The platform row passes classify value 1 as the type, which the list uses to choose its
        // messages.
        assertEquals(1, open.getIntExtra(MessageNotifyActivity.INTENT_EXTRA_TYPE, 0));
        Activity messages = AppHost.start(open);
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(shows(messages, "平台通知"));
        assertEquals("平台维护通知：周六凌晨停机一小时", text(row(list, 0), R.id.message_tv_content));
        // The title line shows created_at formatted by TimeUtils, so the expected text is computed
        // the same way instead of being hard-coded.
        assertEquals(TimeUtils.getChinaDateTime(1719800000), text(row(list, 0), R.id.message_tv_title));
        assertEquals("旧的平台通知", text(row(list, 1), R.id.message_tv_content));
        // Viewing the list is expected to have set is_read on the newest platform message in the
        // store.
        assertEquals(1, store().find("messages", "id", String.valueOf(systemId)).get("is_read").getAsInt());

        // back on the notices, the platform row is read; the order one still is not
        Activity again = AppHost.start(navigate("/public/notice"));
        RecyclerView againRows = again.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> "平台维护通知：周六凌晨停机一小时".equals(content(againRows, 1)));
        assertEquals(R.drawable.public_platform_notice, icon(againRows, 1));
        // The order message was never opened, so it keeps its unread icon.
        assertEquals(R.drawable.public_order_notice_unread, icon(againRows, 2));
    }

    /** A user without messages gets an empty list page. */
    @Test
    public void emptyMessageList() throws Exception {
        loginAs(newUser("pwd123"));
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MessageNotifyActivity.class)
                .putExtra(MessageNotifyActivity.INTENT_EXTRA_TITLE, "订单通知")
                .putExtra(MessageNotifyActivity.INTENT_EXTRA_TYPE, 3);
        Activity messages = AppHost.start(open);
        // There is no item to wait for, so settle lets the load finish before the count is
        // checked.
        AppHost.settle();
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(shows(messages, "订单通知"));
    }

    private static int message(int uid, int classify, String info, int createdAt, int isRead) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("user_id", uid);
        m.addProperty("message_classify", classify);
        m.addProperty("content", info);
        m.addProperty("created_at", createdAt);
        m.addProperty("is_read", isRead);
        // Returns the id the store gives the new record.
        return store().add("messages", m).get("id").getAsInt();
    }

    private static String content(RecyclerView rows, int position) {
        return text(row(rows, position), R.id.notice_content_txt);
    }

    private static int icon(RecyclerView rows, int position) {
        ImageView img = row(rows, position).findViewById(R.id.notice_img);
        // Identifies the drawable by the resource it was created from, so it can be compared with
        // an R.drawable id.
        return Shadows.shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
