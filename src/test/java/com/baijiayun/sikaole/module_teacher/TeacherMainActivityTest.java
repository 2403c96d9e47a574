/*
 * Starts TeacherMainActivity and checks its pager: one TeacherListFragment per classify, found by
 * its "type" argument. Each page lists only that classify's teachers, and the first shows just the
 * empty-state text. A teacher is then tapped inside the third page, and the detail screen must
 * receive that teacher's id. Because fragments appear only as the pager builds them, the checks
 * first wait until all three pages exist and have loaded.
 */
package com.baijiayun.sikaole.module_teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_teacher.activity.TeacherDetailActivity;
import com.baijiayun.sikaole.module_teacher.activity.TeacherMainActivity;
import com.baijiayun.sikaole.module_teacher.fragment.TeacherListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: the teacher pager, one tab (TeacherListFragment) per teacher classify. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void showsOneTabPerClassifyWithItsTeachers() throws Exception {
        Activity pager = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherMainActivity.class));
        String empty = pager.getString(com.baijiayun.basic.R.string.basic_widget_empty);
        // tab(pager, 3) is checked first because the third page is created last; each texts
        // condition also waits for that page's load to finish.
        AppHost.waitFor(() -> tab(pager, 3) != null && texts(tab(pager, 1)).contains(empty)
                && texts(tab(pager, 2)).contains("张老师") && texts(tab(pager, 3)).contains("陈老师"));
        // The tab titles are on the activity, not inside the fragments.
        assertTrue(AppHost.texts(pager).containsAll(Arrays.asList("小学", "初中", "高中")));

        // Equality with a one-item list proves the page shows the empty text and nothing else.
        assertEquals(Arrays.asList(empty), texts(tab(pager, 1)));
        List<String> junior = texts(tab(pager, 2));
        assertTrue(junior.toString(), junior.containsAll(Arrays.asList("张老师", "刘老师")));
        assertFalse(junior.contains("陈老师"));
        List<String> senior = texts(tab(pager, 3));
        assertTrue(senior.toString(), senior.contains("陈老师"));
        assertFalse(senior.contains("张老师"));

        // Searching only the third page's view avoids hitting the same name on another page.
        TeacherTestViews.clickText(tab(pager, 3).getView(), "陈老师");
        Activity detail = AppHost.follow(pager);
        assertTrue(detail instanceof TeacherDetailActivity);
        assertEquals("3", detail.getIntent().getStringExtra(TeacherDetailActivity.EXTRA_TEACHER_ID));
    }

    /** The tab page of this classify id, or null while it isn't there. */
    private static Fragment tab(Activity pager, int classifyId) {
        // Only fragments already attached are returned, so a page not yet built gives null and
        // waiting callers retry.
        for (Fragment f : ((FragmentActivity) pager).getSupportFragmentManager().getFragments()) {
            if (f instanceof TeacherListFragment && f.getArguments().getInt("type") == classifyId) {
                return f;
            }
        }
        return null;
    }

    private static List<String> texts(Fragment page) {
        return AppHost.texts(page.getView());
    }
}
