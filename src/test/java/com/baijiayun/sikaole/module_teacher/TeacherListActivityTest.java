/*
 * Reaches the teacher list through the /teacher/teacherlist route from the launched main screen.
 * It then narrows the list with the DropDownMenu, first by classify in a DoubleListView, then by
 * province in a GridView. Each step waits on the shown texts, because every filter triggers a new
 * load. The filters combine: a classify chosen earlier still applies when the province is set, and
 * the province still applies when the classify changes.
 */
package com.baijiayun.sikaole.module_teacher;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.widget.DropDownMenu;
import com.baijiayun.basic.widget.typeview.DoubleListView;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_teacher.activity.TeacherListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job: the teacher list (main page entry /teacher/teacherlist) filtered by classify and by province. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void filtersByClassifyAndProvince() throws Exception {
        // The route is taken from the main activity, as the main page entry does, and follow then
        // picks up the list it started.
        Activity main = AppHost.launch();
        ARouter.getInstance().build("/teacher/teacherlist").navigation(main);
        AppHost.settle();
        Activity list = AppHost.follow(main);
        assertTrue(list instanceof TeacherListActivity);
        // All three seeded teachers must be listed before filtering, so later absences come from
        // the filter alone.
        AppHost.waitFor(() -> AppHost.texts(list).containsAll(java.util.Arrays.asList("张老师", "刘老师", "陈老师")));

        // 分类 -> 初中: the two junior-school teachers only
        DropDownMenu menu = list.findViewById(R.id.dropDownMenu);
        TeacherTestViews.clickText(menu, "分类");
        ListView classifies = TeacherTestViews.find(menu, DoubleListView.class).getLeftListView();
        // Position 1 of the left list is the junior-school classify, the one the next checks
        // expect.
        TeacherTestViews.clickListItem(classifies, 1);
        // Requires both a presence and an absence, so the wait doesn't pass on the unfiltered list
        // still shown.
        AppHost.waitFor(() -> AppHost.texts(list).contains("张老师") && !AppHost.texts(list).contains("陈老师"));
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("初中", "张老师", "刘老师")));

        // 筛选 -> 北京市 (with 初中 still chosen): nobody
        TeacherTestViews.clickText(menu, "筛选");
        GridView provinces = TeacherTestViews.find(menu, GridView.class);
        // getView builds a fresh item view for position 1 and clicks it; nothing applies until
        // confirm_txt is pressed.
        provinces.getAdapter().getView(1, null, provinces).performClick();
        list.findViewById(com.baijiayun.basic.R.id.confirm_txt).performClick();
        // The empty-state text comes from the basic module's resources, so it is read from there
        // rather than written out.
        String empty = list.getString(com.baijiayun.basic.R.string.basic_widget_empty);
        AppHost.waitFor(() -> AppHost.texts(list).contains(empty));
        assertFalse(AppHost.texts(list).contains("张老师"));

        // 分类 -> 高中 (in 北京市): the senior-school teacher
        TeacherTestViews.clickText(menu, "初中");
        TeacherTestViews.clickListItem(classifies, 2);
        AppHost.waitFor(() -> AppHost.texts(list).contains("陈老师"));
        texts = AppHost.texts(list);
        assertFalse(texts.toString(), texts.contains("张老师") || texts.contains("刘老师") || texts.contains(empty));
    }
}
