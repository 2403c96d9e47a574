/*
 * Checks the news list and detail screens against the server's seeded data: fixed category names,
 * news titles, and one comment already liked by another user. The list test finds each tab page's
 * RecyclerView by waiting until some page's first title matches what that tab should show, because
 * ViewPager children are created and reused without a fixed index. The detail test posts a comment
 * and a like through the screen, then checks the "news_comments" and "news_comment_votes" records
 * and a fresh page load. Commenting while logged out is checked only by the login intent it
 * starts.
 */
package com.baijiayun.sikaole.module_public;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_public.activity.NewsDetailActivity;
import com.baijiayun.sikaole.module_public.activity.NewsListActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static com.baijiayun.sikaole.AppHost.nextStarted;
import static com.baijiayun.sikaole.module_public.PublicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * /public/newslist (NewsListActivity with its category pages) and /public/news (NewsDetailActivity)
 * against the backend stand-in: category tabs and their lists, a news page with its comments, a
 * posted comment and a like.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void bindRouterToThisApp() throws Exception {
        AppHost.bindProcess();
    }

    @Test
    public void categoryTabsAndTheirNews() throws Exception {
        Activity news = AppHost.start(navigate("/public/newslist"));
        assertTrue(news instanceof NewsListActivity);
        waitForText(news, "升学资讯");
        assertTrue(shows(news, "学习方法"));
        ViewPager pager = news.findViewById(R.id.viewpager);
        RecyclerView first = pagesList(pager, 0);
        // The first category is expected to hold one news item in the seed data; the second
        // category holds two.
        assertEquals(1, first.getAdapter().getItemCount());
        waitForText(news, "2024年中考改革要点");

        // the second tab: its own news, newest first
        ViewGroup tabs = news.findViewById(R.id.view_pager_indicator);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView second = pagesList(pager, 1);
        assertEquals(2, second.getAdapter().getItemCount());
        // The list is newest first, so the older of the two items is at row 1.
        assertEquals("暑假学习计划怎么做", text(row(second, 1), R.id.news_title_txt));

        // a news item opens its page
        drainStarted();
        row(second, 0).performClick();
        Intent page = nextStarted();
        assertEquals(NewsDetailActivity.class.getName(), page.getComponent().getClassName());
        // The news id travels as a string extra, and row 0 of the second category is expected to
        // be news 3.
        assertEquals("3", page.getStringExtra(NewsDetailActivity.INTENT_EXTRA_NEWSID));
    }

    @Test
    public void newsPageWithPostedCommentAndLike() throws Exception {
        JsonObject user = newUser("pwd123");
        loginAs(user);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.INTENT_EXTRA_NEWSID, "1");
        Activity page = AppHost.start(open);
        waitForText(page, "2024年中考改革要点");
        waitForText(page, "讲得很清楚，收藏了");
        RecyclerView comments = page.findViewById(R.id.recyclerView);
        // The count is kept so the wait can detect exactly one added comment.
        int before = comments.getAdapter().getItemCount();

        // empty text is refused without a request
        EditText edit = page.findViewById(R.id.comment_edit);
        // The send button is shown once the comment field has focus, and it must be visible before
        // it is clicked.
        edit.requestFocus();
        assertEquals(View.VISIBLE, page.findViewById(R.id.send_txt).getVisibility());
        page.findViewById(R.id.send_txt).performClick();
        // Empty text is rejected on the page, so the toast is there at once without any wait.
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());

        edit.setText("这篇资讯很有用");
        page.findViewById(R.id.send_txt).performClick();
        // The new comment is added at the top, row 0, and the field is cleared after sending.
        AppHost.waitFor(() -> comments.getAdapter().getItemCount() == before + 1);
        assertEquals("这篇资讯很有用", text(row(comments, 0), R.id.content_txt));
        assertEquals(user.get("user_nickname").getAsString(), text(row(comments, 0), R.id.user_name_txt));
        assertEquals("", edit.getText().toString());
        JsonObject posted = null;
        // Scans every stored comment; if several match, the last one is kept, but this text is
        // used only by this test.
        for (JsonObject c : list("news_comments")) {
            if ("这篇资讯很有用".equals(c.get("content").getAsString())) {
                posted = c;
            }
        }
        assertNotNull(posted);
        assertEquals(user.get("id").getAsInt(), posted.get("user_id").getAsInt());

        // like the seeded comment that one other user liked already
        int row = -1;
        for (int i = 0; i < comments.getAdapter().getItemCount(); i++) {
            if ("讲得很清楚，收藏了".equals(text(row(comments, i), R.id.content_txt))) {
                row = i;
            }
        }
        // The seeded comment starts with one like; the tap must raise it to "2" and switch the
        // icon to public_toped.
        assertEquals("1", text(row(comments, row), R.id.top_txt));
        row(comments, row).findViewById(R.id.top_img).performClick();
        // A final copy lets the wait lambda use the row index.
        final int liked = row;
        AppHost.settle();
        AppHost.waitFor(() -> "2".equals(text(row(comments, liked), R.id.top_txt)));
        assertEquals(R.drawable.public_toped, Shadows.shadowOf(((ImageView) row(comments, liked).findViewById(R.id.top_img)).getDrawable()).getCreatedFromResId());
        boolean kept = false;
        for (JsonObject v : list("news_comment_votes")) {
            // kept ORs over every vote, so any vote for comment id 1 by this user with like 1
            // passes the check.
            kept |= v.get("comment_id").getAsInt() == 1 && v.get("user_id").getAsInt() == user.get("id").getAsInt()
                    && v.get("like").getAsInt() == 1;
        }
        assertTrue("the like is kept", kept);

        // a later visit shows the comment and the like
        Activity again = AppHost.start(open);
        waitForText(again, "这篇资讯很有用");
        RecyclerView againComments = again.findViewById(R.id.recyclerView);
        // Only the seeded comment's row is checked; other rows are passed over.
        for (int i = 0; i < againComments.getAdapter().getItemCount(); i++) {
            if ("讲得很清楚，收藏了".equals(text(row(againComments, i), R.id.content_txt))) {
                assertEquals("2", text(row(againComments, i), R.id.top_txt));
            }
        }
    }

    /** Without a user, commenting opens the login screen. */
    @Test
    public void commentNeedsLogin() throws Exception {
        // Clearing the saved user makes the page treat the visitor as logged out.
        com.baijiayun.basic.helper.AppUserInfoHelper.getInstance().clearAllInfo();
        Activity page = AppHost.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsDetailActivity.class)
                .putExtra(NewsDetailActivity.INTENT_EXTRA_NEWSID, "2"));
        waitForText(page, "暑假学习计划怎么做");
        ((EditText) page.findViewById(R.id.comment_edit)).setText("hi");
        drainStarted();
        page.findViewById(R.id.send_txt).performClick();
        Intent login = nextStarted();
        assertEquals("com.baijiayun.sikaole.module_public.activity.LoginActivity", login.getComponent().getClassName());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of the page at {@code position} of the pager. */
    private static RecyclerView pagesList(ViewPager pager, int position) throws Exception {
        // A one-element array lets the wait lambda hand back the list it found.
        RecyclerView[] found = new RecyclerView[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                View child = pager.getChildAt(i);
                RecyclerView list = child.findViewById(R.id.recyclerView);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0
                        && shownTitle(list).equals(position == 1 ? "英语听力提分技巧" : "2024年中考改革要点")) {
                    found[0] = list;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private static String shownTitle(RecyclerView list) {
        return text(row(list, 0), R.id.news_title_txt);
    }
}
