/*
 * Opens the teacher list, taps the first teacher, and checks that the detail screen receives
 * teacher id 1. The detail must show the profile, a course count derived from the server's courses
 * table, and each course with its price. Tapping a course must start an activity whose course_id
 * is 4. The expected count is computed from the store, so it follows whatever courses the server
 * is seeded with.
 */
package com.baijiayun.sikaole.module_teacher;

import android.app.Activity;
import android.content.Intent;

import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_teacher.activity.TeacherDetailActivity;
import com.baijiayun.sikaole.module_teacher.activity.TeacherListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job: a teacher's details with the teacher's courses, a course opening /course/info. */
@RunWith(RobolectricTestRunner.class)
public class TeacherDetailActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void showsTeacherWithCoursesAndOpensCourse() throws Exception {
        Activity list = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), TeacherListActivity.class));
        // The list loads asynchronously; the tap needs the name already on screen.
        AppHost.waitFor(() -> AppHost.texts(list).contains("张老师"));
        TeacherTestViews.clickText(list.getWindow().getDecorView(), "张老师");
        // follow yields the activity that the tap on the list started.
        Activity detail = AppHost.follow(list);
        assertTrue(detail instanceof TeacherDetailActivity);
        assertEquals("1", detail.getIntent().getStringExtra(TeacherDetailActivity.EXTRA_TEACHER_ID));

        AppHost.waitFor(() -> AppHost.texts(detail).contains("初一数学直播精讲"));
        // Counts courses whose teacher_id is 1, the id the intent carries; two such rows would
        // give 2, formatted through teacher_course_count.
        int courses = 0;
        for (com.google.gson.JsonObject c : AppHost.startServer().getStore().list("courses")) {
            courses += c.get("teacher_id").getAsInt() == 1 ? 1 : 0;
        }
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("张老师", "十年初中数学教学经验",
                detail.getString(R.string.teacher_course_count, courses),
                "初一数学直播精讲", "199.00", "高一数学系列课", "399.00")));

        TeacherTestViews.clickText(detail.getWindow().getDecorView(), "高一数学系列课");
        AppHost.settle();
        // Only the started intent is read from the application's queue; the course screen itself
        // is not launched.
        Intent course = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no course screen opened", course);
        assertEquals("4", course.getStringExtra("course_id"));
    }
}
