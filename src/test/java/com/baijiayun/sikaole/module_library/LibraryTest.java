/*
 * Robolectric tests of the library module against the server from AppHost.startServer: the
 * classify tabs, an item's file list before and after buying, and the user's own library. open
 * navigates an ARouter path from the application and starts the intent captured from its shadow.
 * openDetail starts LibraryDetailActivity directly. tab and fileRow find fragments in the
 * activity's FragmentManager, by their type argument and by having a view. Only myLibraryAndFiles
 * clears the login before it logs in. The other tests use whatever login is saved, or log in
 * themselves, and myLibraryAndFiles writes a purchase row straight into the Store.
 */
package com.baijiayun.sikaole.module_library;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_library.activity.LibraryDetailActivity;
import com.baijiayun.sikaole.module_library.activity.LibraryMainActivity;
import com.baijiayun.sikaole.module_library.activity.MyLibraryActivity;
import com.baijiayun.sikaole.module_library.activity.MyLibraryFileActivity;
import com.baijiayun.sikaole.module_library.fragment.LibraryInfoFragment;
import com.baijiayun.sikaole.module_library.fragment.LibraryListFragment;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * module_library against the backend stand-in: the classify tabs, an item's detail with its files
 * (opening refused before the purchase, downloaded and opened after), and the user's library.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class LibraryTest {

    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    /** /library/main: one tab per classify, each a paged grid of its items; a tap opens the detail. */
    @Test
    public void libraryTabs() throws Exception {
        FragmentActivity main = (FragmentActivity) open("/library/main");
        assertTrue(main instanceof LibraryMainActivity);
        ViewPager pager = main.findViewById(R.id.viewpager);
        // The pager holds three pages, and classify ids 1 and 2 are looked up as tabs below.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue(AppHost.texts(main).containsAll(Arrays.asList("文库", "试卷", "课件", "笔记")));

        // The fragment whose "type" argument is 2 lists the courseware items.
        assertTrue(AppHost.texts(tab(main, 2).getView()).containsAll(Arrays.asList("初中物理力学课件", "高中化学有机课件")));
        LibraryListFragment papers = tab(main, 1);
        RecyclerView grid = papers.getView().findViewById(R.id.recyclerView);
        // The first page of classify 1 holds ten items. autoLoadMore fetches the next page, which
        // adds one more, for eleven in all.
        assertEquals(10, grid.getAdapter().getItemCount());
        ((SmartRefreshLayout) papers.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        AppHost.waitFor(() -> grid.getAdapter().getItemCount() == 11);

        // The second grid item is library id 2. The started intent is only checked, not started.
        grid.getChildAt(1).performClick();
        Intent detail = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LibraryDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("extra_library_id", 0));
    }

    /**
     * The file list of an item: before the purchase a tap is refused; the item (free) is bought
     * through the buy button (the order module's free-order interceptor); then the file downloads,
     * and a further tap opens it.
     */
    @Test
    public void detailFilesNeedPurchase() throws Exception {
        AppHost.login(2, "token-u2", null, false);
        Application app = RuntimeEnvironment.getApplication();
        // Granting storage permission lets the download write to external storage.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FragmentActivity detail = openDetail(14);
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.contains("高考英语词汇笔记"));
        // Expected download path: sikaole/library/<id>/ under external storage, then the item
        // title joined to the file's name.
        File pdf = new File(Environment.getExternalStorageDirectory(), "sikaole/library/14/高考英语词汇笔记试题.pdf");

        clickDownload(detail, 0);
        // Before the purchase, a tap only toasts the buy tip and writes no file.
        assertEquals(detail.getString(R.string.common_buy_tip), ShadowToast.getTextOfLatestToast());
        AppHost.settle();
        assertFalse(pdf.exists());

        TextView buy = detail.findViewById(R.id.tv_buy);
        assertEquals(detail.getString(R.string.common_buy_directe), buy.getText().toString());
        buy.performClick();
        // checkBuy on the detail activity is polled as the condition that the purchase went
        // through.
        AppHost.waitFor(((LibraryDetailActivity) detail)::checkBuy);
        AppHost.waitFor(() -> detail.getString(R.string.common_bought).equals(buy.getText().toString()));
        // Once bought, the button shows the bought text and is disabled.
        assertFalse(buy.isEnabled());

        clickDownload(detail, 0);
        AppHost.waitFor(() -> "下载完成".equals(ShadowToast.getTextOfLatestToast()));
        // The downloaded file holds exactly this one line, with its trailing newline.
        assertEquals("高考英语词汇笔记 试题.pdf\n", new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.UTF_8));
        ImageView icon = fileRow(detail, 0).findViewById(R.id.iv_download);
        // The row's icon changes to library_download_icon once the file is on disk.
        assertEquals(R.drawable.library_download_icon, Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The third tap on a downloaded file starts a VIEW intent typed application/pdf instead of
        // downloading again.
        clickDownload(detail, 0);
        Intent view = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
    }

    /** /library/mylibrary lists what the user bought; an item opens its files. Logged out it is refused. */
    @Test
    public void myLibraryAndFiles() throws Exception {
        // Logged out, the screen is still started but shows a login toast and no items.
        AppUserInfoHelper.getInstance().clearAllInfo();
        Activity refused = open("/library/mylibrary");
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(AppHost.texts(refused).contains("初一数学期末试卷"));

        // A purchase row for user 1 with shop_type 4 and shop_id 2 is added straight to the Store,
        // so the list has an item without a buy flow. startServer is called here only to reach
        // that Store.
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", 1);
        purchase.addProperty("shop_type", 4);
        purchase.addProperty("shop_id", 2);
        AppHost.startServer().getStore().add("purchases", purchase);
        AppHost.login(1, "token-u1", null, true);
        Activity mine = open("/library/mylibrary");
        assertTrue(mine instanceof MyLibraryActivity);
        List<String> texts = AppHost.texts(mine);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("初一数学期末试卷", "共2个文件")));

        RecyclerView list = mine.findViewById(R.id.recyclerView);
        list.getChildAt(0).performClick();
        // Returns the activity that the tap on the first row started.
        Activity files = AppHost.follow(mine);
        assertTrue(files instanceof MyLibraryFileActivity);
        assertTrue(AppHost.texts(files).containsAll(Arrays.asList("初一数学期末试卷",
                "初一数学期末试卷试题.pdf", "初一数学期末试卷答案解析.docx")));
    }

    // ---- helpers -------------------------------------------------------------------------------

    static FragmentActivity openDetail(int id) {
        // Starts the detail activity directly, bypassing ARouter, with the id under
        // EXTRA_LIBRARY_ID.
        return (FragmentActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), LibraryDetailActivity.class)
                .putExtra(LibraryDetailActivity.EXTRA_LIBRARY_ID, id));
    }

    /** Navigates to an ARouter path as the app does and starts the activity it opens. */
    static Activity open(String path) throws Exception {
        // The application is the navigation context, so the start is recorded on the application's
        // shadow, where the intent is polled from.
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        AppHost.waitFor(() -> (next[0] = Shadows.shadowOf(app).getNextStartedActivity()) != null);
        return AppHost.start(next[0]);
    }

    static LibraryListFragment tab(FragmentActivity activity, int classifyId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A LibraryListFragment is assumed to carry arguments, and it is matched on its "type"
            // argument.
            if (f instanceof LibraryListFragment && f.getArguments().getInt("type") == classifyId) {
                return (LibraryListFragment) f;
            }
        }
        // Fails the test when no tab exists for that classify id.
        throw new AssertionError("no tab for classify " + classifyId);
    }

    /** The row of the file list (the newest LibraryInfoFragment: a reload builds the tabs anew). */
    static View fileRow(FragmentActivity activity, int position) {
        LibraryInfoFragment files = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last matching fragment with a view wins, so the newest file list is used after a
            // reload.
            if (f instanceof LibraryInfoFragment && f.getView() != null) {
                files = (LibraryInfoFragment) f;
            }
        }
        if (files == null) {
            throw new AssertionError("no file list");
        }
        RecyclerView list = files.getView().findViewById(R.id.recyclerView);
        // getChildAt counts laid-out children, so the position matches the adapter position only
        // while the list is scrolled to the top.
        return list.getChildAt(position);
    }

    static void clickDownload(FragmentActivity activity, int position) {
        fileRow(activity, position).findViewById(R.id.iv_download).performClick();
    }
}
