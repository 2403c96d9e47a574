/*
 * Checks the course search screen against a BackendServer of its own, seeded with ten extra
 * courses whose titles contain the keyword, so the hits fill more than one page of ten. The class
 * hooks start AppHost's server, then this one with port 0, and stop it at the end. Before each
 * test, HttpManager is pointed at this server's getBaseUrl, and only then is the process bound.
 * The test types a keyword, checks the first page, the history and the next page, opens a row, and
 * then searches a keyword with no hits.
 */
package com.baijiayun.sikaole.module_main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.utils.SharedPrefsUtil;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_course.activity.CourseInfoActivity;
import com.baijiayun.sikaole.module_main.ui.CourseSearchActivity;
import com.baijiayun.sikaole.server.BackendServer;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The course search (search template): courses found by part of the title, ten a page, the
 * keyword kept in the history; a search without hits shows the empty state. Runs against a
 * stand-in of its own that holds ten more maths courses, so that the results take two pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class CourseSearchTest {

    /**
     * Shared by every test of the class: created and started in startServer, stopped in
     * stopServer.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
        server = new BackendServer();
        // Adds ids 101 to 110 with prices 1000 to 10000; for example, i = 3 gives id 103, title
        // ending in 3, price 3000.
        for (int i = 1; i <= 10; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", 100 + i);
            c.addProperty("title", "数学专题课" + i);
            c.addProperty("course_type", 2);
            c.addProperty("classify_id", 2);
            c.addProperty("grade_id", 1);
            c.addProperty("subject_id", 1);
            c.addProperty("term_id", 1);
            c.addProperty("teacher_id", 1);
            c.addProperty("price", 1000 * i);
            c.addProperty("course_cover", "");
            server.getStore().add("courses", c);
        }
        // Port 0 is passed, so the test never assumes a port and reads the address back through
        // getBaseUrl.
        server.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void useOwnServer() throws Exception {
        // Runs before every test, so the app's HTTP calls reach this class's server rather than
        // the one AppHost started.
        HttpManager.setBaseUrl(server.getBaseUrl());
        AppHost.bindProcess();
    }

    @Test
    public void searchFindsCoursesByTitleAndPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity search = AppHost.start(new Intent(app, CourseSearchActivity.class));
        search("数学", search);
        // Counts the matching titles straight from the store, so the expected total follows
        // whatever the store holds.
        int found = 0;
        for (JsonObject c : server.getStore().list("courses")) {
            found += c.get("title").getAsString().contains("数学") ? 1 : 0;
        }
        // More than 10 and at most 20 hits means exactly two pages: a full first page and a
        // partial second.
        assertTrue(found > 10 && found <= 20);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Right after the search, only the first page of ten is in the adapter.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 10);
        String texts = shown(search).toString();
        // These titles are courses already in the store, not the ten added here, so the search
        // must span both.
        for (String title : Arrays.asList("初一数学直播精讲", "高一数学系列课", "中考数学冲刺面授班")) {
            assertTrue(texts, texts.contains(title));
        }
        assertFalse(texts.contains("英语"));
        // The keyword is saved under key "lsss" in the "lsss" preferences, with an empty default
        // when nothing is stored.
        assertEquals("数学", SharedPrefsUtil.getValue(app, "lsss", "lsss", ""));

        SmartRefreshLayout refresh = search.findViewById(R.id.refreshLayout);
        // A true return means a next-page load was started; waitFor then expects the adapter to
        // hold every hit.
        assertTrue(refresh.autoLoadMore());
        final int all = found;
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == all);
        // settle lets the finished load update the layout's state, so the second autoLoadMore sees
        // that no page is left.
        AppHost.settle();
        assertFalse("no page after the last", refresh.autoLoadMore());

        // Runs frames again so the rows are laid out; otherwise getChildAt(0) has no row to click.
        shown(search);
        list.getChildAt(0).performClick();
        Intent[] next = new Intent[1];
        // Polls until the click has started an activity; the one-element array lets the lambda
        // hand back the intent it found.
        AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(CourseInfoActivity.class.getName(), next[0].getComponent().getClassName());
        // The first row is course 1, passed as the string extra "course_id".
        assertEquals("1", next[0].getStringExtra("course_id"));

        search("化学", search);
        String empty = search.getString(com.baijiayun.basic.R.string.basic_widget_empty);
        AppHost.waitFor(() -> shown(search).contains(empty));
        // The history puts the newest keyword first and joins the keywords with a comma.
        assertEquals("化学,数学", SharedPrefsUtil.getValue(app, "lsss", "lsss", ""));
    }

    /** Lets the frames run (the list lays out its rows there), then reads the shown texts. */
    private static List<String> shown(Activity activity) {
        // Ten idle steps of 20 ms advance the paused main looper by 200 ms in all.
        for (int i = 0; i < 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return AppHost.texts(activity);
    }

    private static void search(String keyword, Activity search) {
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText(keyword);
        // Fires the keyboard's search action on the field, which is how the screen is told to
        // search.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
