/*
 * Checks what each of the main screen's four tabs shows against the data of the server AppHost
 * starts. That covers every home section, the course tab's filter, sort and paging, the learn tab
 * logged out and then logged in, and the user tab header for a VIP and a non-VIP user. Every test
 * starts logged out. Network results are awaited with AppHost.waitFor, or collected while
 * scrolling, rather than read once. Inside the course tab's DropDownMenu, views are found by their
 * exact text with findText, and sort rows are tapped by name with pick.
 */
package com.baijiayun.sikaole.module_main;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baijiayun.basic.widget.DropDownMenu;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_main.adapter.CourseMainAdapter;
import com.baijiayun.sikaole.module_main.bean.CourseItemListData;
import com.baijiayun.sikaole.module_main.fragment.CourseMainFragment;
import com.baijiayun.sikaole.module_main.fragment.UserMainFragment;
import com.baijiayun.sikaole.module_main.ui.MainActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import www.baijiayun.module_common.bean.SimpleItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The four tabs of the main screen, each showing what the stand-in server holds. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    @Before
    public void loggedOut() throws Exception {
        MainTestSupport.logout();
        AppHost.bindProcess();
        MainTestSupport.routeLoginScreen();
    }

    @Test
    public void homeShowsEverySection() throws Exception {
        Activity main = AppHost.launch();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Waits until the home list has rows before scrolling through it.
        AppHost.waitFor(() -> list.getAdapter().getItemCount() > 0);
        // Collects texts while scrolling, because rows off screen are not laid out and would be
        // missed.
        Set<String> seen = MainTestSupport.scrolledTexts(main, list);
        for (String expected : Arrays.asList(
                "资料库", "图书", "名师", "社区",                      // entries
                "热门学科", "数学", "英语", "物理",                      // subjects
                "今日爆款", "300人在学", "4.7分",                        // best-sellers (the public course sells most)
                "直播课", "视频课", "系列课", "高一英语阅读系列课",        // new courses grouped by type
                "面授课", "中考数学冲刺面授班", "高考英语写作面授课",      // lectures
                "资讯", "英语听力提分技巧", "2024年中考改革要点")) {        // news
            // Each string only has to appear somewhere on the scrolled home list; order is not
            // checked.
            assertTrue(expected + " in " + seen, seen.contains(expected));
        }
    }

    @Test
    public void courseTabFiltersSortsAndPages() throws Exception {
        MainTestSupport.login("13800000002", "654321");
        Activity main = AppHost.launch();
        MainTestSupport.clickTab(main, 1);
        assertTrue(MainTestSupport.shownTab(main) instanceof CourseMainFragment);
        View tab = MainTestSupport.shownTab(main).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerView);
        CourseMainAdapter adapter = (CourseMainAdapter) list.getAdapter();
        // The store's 13 courses give a first page of 10.
        AppHost.waitFor(() -> adapter.getItemCount() == 10);          // first page of all 13 courses

        // 筛选: paid only -> a full first page, then the next page with the one left
        DropDownMenu menu = tab.findViewById(R.id.dropDownMenu);
        // The filter panel is opened and given a moment to lay out before its paid option is
        // tapped and confirmed.
        findText(menu, "筛选").performClick();
        AppHost.settle();
        findText(menu, "付费").performClick();
        menu.findViewById(R.id.confirm_txt).performClick();
        // The filtered first page is full again, and no item has the price "0".
        AppHost.waitFor(() -> adapter.getItemCount() == 10 && allPaid(adapter.getItems()));
        SmartRefreshLayout refresh = tab.findViewById(R.id.refreshLayout);
        assertTrue(refresh.autoLoadMore());
        // One more page adds exactly one course; 11 distinct ids show that no course repeats
        // across the two pages.
        AppHost.waitFor(() -> adapter.getItemCount() == 11);
        assertTrue(allPaid(adapter.getItems()));
        Set<String> ids = new HashSet<>();
        for (CourseItemListData c : adapter.getItems()) {
            ids.add(c.getId());
        }
        assertEquals(11, ids.size());
        assertFalse("no page after the last", refresh.autoLoadMore());

        // 排序: cheapest first, the filter kept; the sort tab shows the chosen sort
        findText(menu, "排序").performClick();
        AppHost.settle();
        // The sort options are rows of the ListView that holds the default "综合排序" entry.
        pick((ListView) findText(menu, "综合排序").getParent(), "价格从低到高");
        // Requiring both 10 items and a first price of "4900" tells the re-sorted first page apart
        // from the earlier list of 11.
        AppHost.waitFor(() -> adapter.getItemCount() == 10 && "4900".equals(adapter.getItem(0).getPrice()));
        List<CourseItemListData> sorted = adapter.getItems();
        assertTrue(allPaid(sorted));
        // Prices arrive as strings and are parsed as integers; each must be no lower than the one
        // before it.
        for (int i = 1; i < sorted.size(); i++) {
            assertTrue(Integer.parseInt(sorted.get(i - 1).getPrice()) <= Integer.parseInt(sorted.get(i).getPrice()));
        }
        // The menu's first child holds the tab titles: the sort tab takes the chosen sort's name,
        // while the filter tab keeps its own title.
        ViewGroup tabs = (ViewGroup) menu.getChildAt(0);
        assertEquals("价格从低到高", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("筛选", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void learnTabShowsMyCoursesOrTheLoginPrompt() throws Exception {
        // Opens MainActivity directly on the learn tab through the tabPosition extra while logged
        // out, so the login prompt is shown.
        Activity main = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("tabPosition", 2));
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList("登录后查看您的课程", "去登录")));
        main.findViewById(R.id.login_txt).performClick();
        AppHost.settle();
        assertEquals(MainTestSupport.LOGIN_SCREEN, MainTestSupport.nextStarted(main).getComponent().getClassName());

        // signing in (the login screen saves the user and posts RxLoginBean 1002) shows user 1's courses
        MainTestSupport.login("13800000001", "123456");
        RxBus.getInstanceBus().post(new RxLoginBean(1002));
        MainTestSupport.waitForText(main, "初一数学直播精讲");
        Set<String> texts = MainTestSupport.scrolledTexts(main,
                (RecyclerView) MainTestSupport.shownTab(main).getView().findViewById(R.id.recyclerView));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初一数学直播精讲", "初二英语语法视频课",
                "物理公开课：力与运动", "中考数学冲刺面授班", "讲师：张老师", "直播课")));
        // A course belonging to another user must not appear in user 1's list.
        assertFalse("not another user's course", texts.contains("英语口语免费视频课"));
        assertFalse(texts.contains("登录后查看您的课程"));
    }

    @Test
    public void userTabHeaderFollowsTheUser() throws Exception {
        Activity main = AppHost.launch();
        MainTestSupport.clickTab(main, 3);
        assertTrue(MainTestSupport.shownTab(main) instanceof UserMainFragment);
        TextView name = main.findViewById(R.id.user_main_txt);
        View vipText = main.findViewById(R.id.user_vip_txt);
        View joinVip = main.findViewById(R.id.join_vip_layout);
        ImageView vipImg = main.findViewById(R.id.user_vip_img);
        // Logged out, the header shows the login label and hides all three VIP views, and the
        // orders item asks for a login.
        assertEquals("登录/注册", name.getText().toString());
        assertFalse(vipText.isShown() || joinVip.isShown() || vipImg.isShown());
        main.findViewById(R.id.order_view).performClick();
        AppHost.settle();
        assertEquals(MainTestSupport.LOGIN_SCREEN, MainTestSupport.nextStarted(main).getComponent().getClassName());

        MainTestSupport.login("13800000001", "123456");                    // VIP
        // The header follows a user switch while the tab stays open, so the new name is awaited
        // rather than read at once.
        AppHost.waitFor(() -> "王同学".equals(name.getText().toString()));
        assertTrue(vipText.isShown());
        assertFalse(joinVip.isShown());
        assertEquals(R.drawable.main_user_vip, Shadows.shadowOf(vipImg.getDrawable()).getCreatedFromResId());

        MainTestSupport.login("13800000002", "654321");                    // not VIP
        AppHost.waitFor(() -> "李同学".equals(name.getText().toString()));
        assertFalse(vipText.isShown());
        assertTrue(joinVip.isShown());
        assertEquals(R.drawable.main_user_not_vip, Shadows.shadowOf(vipImg.getDrawable()).getCreatedFromResId());

        // signed in, an item leads to its own screen instead of the login
        main.findViewById(R.id.order_view).performClick();
        AppHost.settle();
        // Logged in, the orders item starts OrderMainActivity instead of the login screen.
        Intent next = MainTestSupport.nextStarted(main);
        assertNotEquals(MainTestSupport.LOGIN_SCREEN, next.getComponent().getClassName());
        assertEquals("com.baijiayun.sikaole.module_order.ui.OrderMainActivity", next.getComponent().getClassName());
    }

    /**
     * A price of "0" counts as free; an empty list counts as all paid.
     */
    private static boolean allPaid(List<CourseItemListData> items) {
        for (CourseItemListData c : items) {
            if ("0".equals(c.getPrice())) {
                return false;
            }
        }
        return true;
    }

    /** The first view under root (shown or not) whose text is exactly text. */
    private static View findText(View root, String text) {
        // Depth-first, in child order, including hidden views. It returns null when nothing
        // matches under a non-null root, and a null root raises AssertionError.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        if (root == null) {
            throw new AssertionError("no view shows " + text);
        }
        return null;
    }

    /** Taps the row of the sort list that shows name. */
    private static void pick(ListView sortList, String name) {
        // Matches each adapter item's SimpleItem name, not the row text.
        for (int i = 0; i < sortList.getAdapter().getCount(); i++) {
            if (name.equals(((SimpleItem) sortList.getAdapter().getItem(i)).getName())) {
                // The adapter position is turned into a child index by subtracting the first
                // visible position; i is passed as both position and id.
                sortList.performItemClick(sortList.getChildAt(i - sortList.getFirstVisiblePosition()), i, i);
                return;
            }
        }
        // A name that matches no row fails the test.
        throw new AssertionError("no sort " + name);
    }
}
