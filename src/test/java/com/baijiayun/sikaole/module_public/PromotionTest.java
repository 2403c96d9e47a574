/*
 * Drives PromotionActivity from first visit to promoter. A freshly stored user is signed in, and
 * the agreement dialog's page is fetched over HTTP to check its HTML. Confirming without the tick
 * is refused with a toast and stores no promoter row; confirming with it stores one. The pager
 * then shows three tabs whose first rows carry a commission text, and a second start of the
 * activity must not ask again. PublicTestSupport supplies the user, the store look-ups, the latest
 * dialog and laid-out rows, while pageList polls the pager until the wanted page has loaded.
 */
package com.baijiayun.sikaole.module_public;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_public.activity.PromotionActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import static com.baijiayun.sikaole.module_public.PublicTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * PromotionActivity against the backend stand-in: a user who is no promoter yet agrees to the
 * promoter agreement (not without ticking it), becomes one, and sees the course, book and library
 * tabs with the commission of each item.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

    /**
     * Runs once for the class so that the activity's requests and the store() look-ups in the test
     * have a server to reach.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void bindRouterToThisApp() throws Exception {
        AppHost.bindProcess();
    }

    @Test
    public void becomePromoterAndBrowseTabs() throws Exception {
        // A new user rather than a seed user, so no promoter row exists for this id yet and the
        // null check after the first confirm is meaningful.
        JsonObject user = newUser("pwd123");
        loginAs(user);
        Activity promotion = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class));
        Dialog agreement = latestDialog();
        // The failure message adds whether the activity is finishing and the last toast, the usual
        // reasons the dialog would be missing.
        assertTrue(agreement + " finishing=" + promotion.isFinishing() + " toast=" + ShadowToast.getTextOfLatestToast(), agreement.isShowing());
        // its text: the WebView is given the stored agreement as an HTML page
        WebView text = (WebView) ((ViewGroup) agreement.findViewById(R.id.fl_container)).getChildAt(0);
        // The shadow WebView only records the URL it was given; opening it with a real connection
        // checks what the server actually serves there.
        HttpURLConnection page = (HttpURLConnection) new URL(Shadows.shadowOf(text).getLastLoadedUrl()).openConnection();
        assertTrue(page.getContentType().startsWith("text/html"));
        // The \A delimiter makes the whole stream one token, so next() returns the full page body.
        assertTrue(new Scanner(page.getInputStream(), "UTF-8").useDelimiter("\\A").next().contains("<h3>推广员协议</h3>"));
        agreement.findViewById(R.id.tv_confirm).performClick();
        // The box is still unticked here, so the click must only toast.
        assertEquals("请先阅读并同意推广员协议", ShadowToast.getTextOfLatestToast());
        assertEquals(null, store().find("promoters", "user_id", user.get("id").getAsString()));

        ((CheckBox) agreement.findViewById(R.id.cb_agree_protocol)).setChecked(true);
        agreement.findViewById(R.id.tv_confirm).performClick();
        // The promoter request is asynchronous, so the row is checked only after the dialog has
        // gone.
        AppHost.waitFor(() -> !agreement.isShowing());
        assertNotNull(store().find("promoters", "user_id", user.get("id").getAsString()));
        assertFalse(promotion.isFinishing());

        // courses first: each with its commission
        ViewPager pager = promotion.findViewById(R.id.viewpager);
        // Courses, books and library: one page each.
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are found by the title of their first row, not by index, because the pager's
        // children need not be in tab order.
        RecyclerView courses = pageList(pager, "初一数学直播精讲");
        View first = row(courses, 0);
        assertTrue(text(first, R.id.tv_dividend_amount).startsWith("推广可得 ¥"));

        // the book tab lists books
        ViewGroup tabs = promotion.findViewById(R.id.view_pager_indicator);
        // The second indicator child is the book tab; clicking it must move the pager to item 1.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView books = pageList(pager, "初一数学同步练习");
        assertTrue(text(row(books, 0), R.id.tv_dividend_amount).startsWith("推广可得 ¥"));

        // a promoter is not asked again
        Activity again = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class));
        AppHost.settle();
        Dialog latest = latestDialog();
        // Any of three outcomes passes: no new dialog (the latest is still the old one), a newer
        // dialog without the agreement checkbox, or a dialog no longer showing.
        assertTrue(latest == agreement || latest.findViewById(R.id.cb_agree_protocol) == null || !latest.isShowing());
        assertEquals(3, ((ViewPager) again.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The list of the pager page whose first row's title holds {@code title}. */
    private static RecyclerView pageList(ViewPager pager, String title) throws Exception {
        // A one-slot array lets the lambda hand the match out, since captured locals must be
        // effectively final.
        RecyclerView[] found = new RecyclerView[1];
        AppHost.waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                RecyclerView list = pager.getChildAt(i).findViewById(R.id.recyclerView);
                if (list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                    View row = row(list, 0);
                    // Course rows name their title title_txt and book rows tv_name, so the lookup
                    // falls back from one to the other.
                    TextView name = row.findViewById(R.id.title_txt) != null ? row.findViewById(R.id.title_txt)
                            : row.findViewById(R.id.tv_name);
                    if (name.getText().toString().contains(title)) {
                        found[0] = list;
                        return true;
                    }
                }
            }
            // False makes waitFor poll again, so pages still loading or without rows are retried.
            return false;
        });
        return found[0];
    }
}
