/*
 * Checks the favorites screen for three item types, one after another, with user 2 and a single
 * main activity. For each type, checkType opens the item's detail screen, stars it, and confirms
 * in the Store that it is collected. It then opens favorites, switches to the item's tab, and taps
 * the item, which starts the detail for a result. Un-starring there sets RESULT_OK, and once that
 * result is fed back to favorites the tab reloads empty. The Store comes from AppHost.startServer,
 * and collected state is read there through FavoriteApi, not from the screens.
 */
package com.baijiayun.sikaole.module_favorites;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_favorites.activity.FavoritesActivity;
import com.baijiayun.sikaole.module_teacher.TeacherTestViews;
import com.baijiayun.sikaole.server.FavoriteApi;
import com.baijiayun.sikaole.server.Store;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job: my favorites, one tab per type (course, book, library item): an item collected with the star
 * of its detail screen shows in its tab, opens its detail screen, and leaves the tab when it is
 * un-collected there.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoritesActivityTest {

    /**
     * The server's Store. The test reads users, books and libraries from it and checks collected
     * state in it directly.
     */
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        store = AppHost.startServer().getStore();
    }

    @Test
    public void showsCollectedItemPerTypeAndOpensIt() throws Exception {
        UserLoginBean login = new UserLoginBean();
        login.setUid("2");
        login.setUserToken("token-u2");
        login.setUserNiceName("李同学");
        AppUserInfoHelper.getInstance().saveLoginInfo(login);
        // The stored user row, passed to FavoriteApi.isCollected so that only user 2's collects
        // are checked.
        JsonObject user = store.find("users", "id", "2");
        // Every later screen is navigated from this main activity.
        Activity main = AppHost.launch();

        // Arguments: collect type, tab label, route path, item id, title and coupon text. Book and
        // library titles are read from the Store rather than written out.
        checkType(main, user, 6, "课程", "/course/info", 6, "初二物理直播小班", "满减30元");
        checkType(main, user, 3, "图书", "/books/detail", 5, store.find("books", "id", "5").get("name").getAsString(), "满减5元");
        checkType(main, user, 2, "文库", "/library/detail", 3, store.find("libraries", "id", "3").get("name").getAsString(), "满减2元");
    }

    private static void checkType(Activity main, JsonObject user, int type, String tab, String path, int id,
                                  String title, String coupon) throws Exception {
        // collect it on its detail screen (which offers the item's coupon)
        Activity detail = openDetail(main, path, id);
        AppHost.waitFor(() -> TeacherTestViews.hasText(AppHost.texts(detail), title));
        assertTrue(AppHost.texts(detail).contains(coupon));
        // Precondition: the item starts uncollected. It is checked against the Store before the
        // star is tapped.
        assertFalse(FavoriteApi.isCollected(store, user, type, id));
        detail.findViewById(www.baijiayun.module_common.R.id.iv_star).performClick();
        AppHost.waitFor(() -> FavoriteApi.isCollected(store, user, type, id));
        detail.finish();

        // my favorites -> its tab shows it
        ARouter.getInstance().build("/favorites/favorites").navigation(main);
        AppHost.settle();
        // Returns the activity that main started, here the favorites screen.
        Activity favorites = AppHost.follow(main);
        assertTrue(favorites instanceof FavoritesActivity);
        TeacherTestViews.clickText(favorites.getWindow().getDecorView(), tab);
        // page returns null until the tab's fragment exists, so its texts are polled until the
        // title appears.
        AppHost.waitFor(() -> TeacherTestViews.hasText(AppHost.texts(page(favorites, type)), title));

        // tapping it opens its detail screen for a result (request code = type)
        TeacherTestViews.clickText(page(favorites, type), title);
        AppHost.settle();
        ShadowActivity shadow = Shadows.shadowOf(favorites);
        ShadowActivity.IntentForResult opened = shadow.getNextStartedActivityForResult();
        assertNotNull(title + " not opened", opened);
        // The request code equals the collect type.
        assertEquals(type, opened.requestCode);
        // Drained so that a later read of started activities does not return this start.
        shadow.getNextStartedActivity(); // the same start, also listed among the plain starts
        Activity again = AppHost.start(opened.intent);
        AppHost.waitFor(() -> TeacherTestViews.hasText(AppHost.texts(again), title));

        // un-collect there: back in favorites the tab reloads without it
        again.findViewById(www.baijiayun.module_common.R.id.iv_star).performClick();
        AppHost.waitFor(() -> !FavoriteApi.isCollected(store, user, type, id));
        // The detail screen sets RESULT_OK once the item is un-collected, and the test waits for
        // that before finishing it.
        AppHost.waitFor(() -> Shadows.shadowOf(again).getResultCode() == Activity.RESULT_OK);
        again.finish();
        // Robolectric does not deliver the result by itself. receiveResult hands the detail's
        // result code and intent to favorites, and that is what makes the tab reload.
        shadow.receiveResult(opened.intent, Shadows.shadowOf(again).getResultCode(), Shadows.shadowOf(again).getResultIntent());
        // The empty-list text that the reloaded tab shows.
        String empty = favorites.getString(com.baijiayun.basic.R.string.basic_widget_empty);
        AppHost.waitFor(() -> AppHost.texts(page(favorites, type)).contains(empty));
        assertFalse(TeacherTestViews.hasText(AppHost.texts(page(favorites, type)), title));
        favorites.finish();
    }

    /** The view of the favorites tab page of this type, or null while it isn't there. */
    private static android.view.View page(Activity favorites, int type) {
        for (Fragment f : ((FragmentActivity) favorites).getSupportFragmentManager().getFragments()) {
            // Fragments without arguments are skipped. A tab page is matched by its "type"
            // argument.
            if (f.getArguments() != null && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        return null;
    }

    private static Activity openDetail(Activity main, String path, int id) {
        // Each route takes the id under its own extra key and type: a String course_id, an int
        // extra_id, or an int extra_library_id. Any path other than the first two takes the
        // library branch.
        Postcard postcard = ARouter.getInstance().build(path);
        if (path.equals("/course/info")) {
            postcard.withString("course_id", String.valueOf(id));
        } else if (path.equals("/books/detail")) {
            postcard.withInt("extra_id", id);
        } else {
            postcard.withInt("extra_library_id", id);
        }
        postcard.navigation(main);
        AppHost.settle();
        Activity detail = AppHost.follow(main);
        // The assertion fails if the detail returned is main itself.
        assertTrue(path + " not opened", detail != main);
        return detail;
    }
}
