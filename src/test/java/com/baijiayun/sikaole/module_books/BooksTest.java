/*
 * Drives the module_books screens under Robolectric against a local server, reading and seeding
 * its Store between steps. Each test opens a screen through an ARouter path (open) or a direct
 * Intent (AppHost.start). It then checks the texts shown, the intents the screen starts and the
 * rows the server kept. The helpers find a list fragment by its "type" argument, search the view
 * tree for a text and tap the RecyclerView row around it, and scan purchases for a bought book.
 * The expected titles and ids (classifies 1 to 3, books 3, 4 and 18) must be present in the seeded
 * store data.
 */
package com.baijiayun.sikaole.module_books;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_books.activity.BooksDetailActivity;
import com.baijiayun.sikaole.module_books.activity.BooksListMainActivity;
import com.baijiayun.sikaole.module_books.activity.BooksMainActivity;
import com.baijiayun.sikaole.module_books.activity.BooksSearchActivity;
import com.baijiayun.sikaole.module_books.fragment.BooksListFragment;
import com.baijiayun.sikaole.server.Store;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * module_books against the backend stand-in: the books home, a classify tab and its next page, the
 * search by name, and a book's detail (collect, then buy through the checkout).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class BooksTest {

    /**
     * Runs once before any test in the class; tests that need the Store call AppHost.startServer()
     * again and use getStore().
     */
    @BeforeClass
    public static void startServer() throws Exception {
        AppHost.startServer();
    }

    /** /books/main: banner, classifies, the recommended groups and "guess you like"; taps open detail and list. */
    @Test
    public void booksHome() throws Exception {
        // Going through open means the ARouter route table decides which activity /books/main
        // starts, as it does in the app.
        Activity home = open("/books/main");
        assertTrue(home instanceof BooksMainActivity);
        List<String> texts = AppHost.texts(home);
        // containsAll checks presence, not order; the message carries the whole text list, so a
        // failure shows what was actually on screen.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("教辅", "文学", "科普", "名师推荐",
                "初一数学同步练习", "中学生必读", "边城", "猜你喜欢")));

        // clickItem taps the row view, not the title text, because the row is the RecyclerView
        // child that receives the tap.
        clickItem(home, "初三化学知识清单");
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // before the next tap.
        Intent detail = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BooksDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The default of 0 makes a missing extra fail instead of passing by accident.
        assertEquals(3, detail.getIntExtra("extra_id", 0));

        clickItem(home, "文学");
        Intent list = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(BooksListMainActivity.class.getName(), list.getComponent().getClassName());
        // In classifyTabAndNextPage, extra_position 3 shows pager item 2, so this value is one
        // above the zero-based page index of the second tab.
        assertEquals(2, list.getIntExtra("extra_position", 0));

        // The search bar is a plain view rather than a list row, so it is clicked directly.
        home.findViewById(R.id.search_layout).performClick();
        assertEquals(BooksSearchActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** A recommended group with no books is left out; the group after it keeps its own title and books. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void emptyRecommendGroupLeftOut() throws Exception {
        // The two groups are appended before the home screen opens, so its first request already
        // returns them; the first has an empty book_ids array.
        Store store = AppHost.startServer().getStore();
        JsonObject empty = new JsonObject();
        empty.addProperty("name", "暂无图书");
        empty.add("book_ids", new JsonArray());
        store.add("book_recommends", empty);
        JsonObject next = new JsonObject();
        next.addProperty("name", "新书上架");
        JsonArray ids = new JsonArray();
        // Book 4 is the one whose title the test expects under the second group.
        ids.add(4);
        next.add("book_ids", ids);
        store.add("book_recommends", next);

        // The taller h3000dp qualifier lets the RecyclerView lay out groups appended after the
        // seeded ones; texts can only read views that were created.
        List<String> texts = AppHost.texts(open("/books/main"));
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("新书上架", "高一英语阅读训练")));
        // Seeing the next group's own title and book also shows that leaving out the empty group
        // did not shift titles onto the wrong books.
        assertFalse(texts.contains("暂无图书"));
    }

    /** One tab per classify, the tab of the classify asked for is shown; the 教辅 tab pages 10 + 2. */
    @Test
    public void classifyTabAndNextPage() throws Exception {
        // The Intent is built directly and skips ARouter; extra_position 3 should open the third
        // tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BooksListMainActivity.class)
                .putExtra("extra_position", 3);
        FragmentActivity activity = (FragmentActivity) AppHost.start(intent);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Three pages, one per classify, with the current item at index 2 for position 3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertTrue(AppHost.texts(activity).containsAll(java.util.Arrays.asList("教辅", "文学", "科普")));

        // listFragment matches the "type" argument, which holds the classify id and not the pager
        // index.
        BooksListFragment science = listFragment(activity, 3);
        // The science tab's first page holds two books.
        assertEquals(2, recycler(science).getAdapter().getItemCount());
        assertTrue(AppHost.texts(science.getView()).contains("昆虫记"));

        BooksListFragment guides = listFragment(activity, 1);
        RecyclerView list = recycler(guides);
        // The first page fills 10 rows. autoLoadMore requests page two, and the wait holds until
        // exactly 12 rows (10 + 2) are bound.
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) guides.getView().findViewById(R.id.refreshLayout)).autoLoadMore();
        AppHost.waitFor(() -> list.getAdapter().getItemCount() == 12);
    }

    /** Searching by part of a name lists the matching books only. */
    @Test
    public void searchByName() throws Exception {
        // The search screen is started on its own, without the home screen.
        Activity search = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BooksSearchActivity.class));
        ((EditText) search.findViewById(R.id.search_edit)).setText("数学");
        // Tapping search_txt sends the text typed into search_edit as the query.
        search.findViewById(R.id.search_txt).performClick();
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Results arrive asynchronously, so both titles are awaited before counting; a count of 2
        // then means nothing else matched.
        AppHost.waitFor(() -> AppHost.texts(search).containsAll(Arrays.asList("初一数学同步练习", "高二数学压轴题精讲")));
        assertEquals(2, list.getAdapter().getItemCount());
        List<String> texts = AppHost.texts(search);
        // A title without the query word must not be in the results.
        assertFalse(texts.contains("初二物理实验手册"));
    }

    /** The detail shows the book; the star collects it (kept by the server); buying goes through the checkout. */
    @Test
    public void detailCollectedAndBought() throws Exception {
        // Signs in as user 1; the collect and the purchase checked below are keyed to that user.
        AppHost.login(1, "token-u1", null, true);
        Store store = AppHost.startServer().getStore();
        // The address is added only when user 1 has none, so repeated runs on the same store keep
        // a single one. The checkout sent below asks for an address.
        if (store.find("addresses", "user_id", "1") == null) {
            JsonObject address = new JsonObject();
            address.addProperty("user_id", 1);
            address.addProperty("user_name", "王同学");
            address.addProperty("mobile", "13800000001");
            address.addProperty("full_address", "广东省深圳市南山区 学府路1号");
            address.addProperty("is_default", 1);
            store.add("addresses", address);
        }
        Activity detail = openDetail(18);
        List<String> texts = AppHost.texts(detail);
        assertTrue(texts.toString(), texts.contains("唐诗三百首（赠阅）"));
        ImageView star = detail.findViewById(R.id.iv_star);
        // getCreatedFromResId tells which drawable resource the star shows; common_star is the
        // state before collecting.
        assertEquals(R.drawable.common_star, Shadows.shadowOf(star.getDrawable()).getCreatedFromResId());

        star.performClick();
        // The star changes only once the server has answered the collect.
        AppHost.waitFor(() -> Shadows.shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.common_star_after);
        // A second detail screen reads the state from the server, so it proves the collect was
        // stored and not only drawn.
        ImageView again = openDetail(18).findViewById(R.id.iv_star);
        assertEquals(R.drawable.common_star_after, Shadows.shadowOf(again.getDrawable()).getCreatedFromResId());

        // a book is posted: the checkout asks for an address, even when it costs nothing
        detail.findViewById(R.id.tv_buy).performClick();
        // nextStarted hands back the intent that the buy tap started.
        Intent intent = AppHost.nextStarted();
        assertEquals("com.baijiayun.sikaole.module_order.ui.AgainOrderActivity", intent.getComponent().getClassName());
        // shop_type 3 is also the value bought() matches for books.
        assertEquals(3, intent.getIntExtra("shop_type", 0));
        assertEquals(18, intent.getIntExtra("shop_id", 0));
        // A default of -1 tells a missing extra apart from a price of 0.
        assertEquals(0, intent.getIntExtra("shop_price", -1));
        assertTrue(intent.getBooleanExtra("need_address", false));
        // No purchase row exists before the order is posted.
        assertFalse(bought(store, 1, 18));

        Activity checkout = AppHost.start(intent);
        checkout.findViewById(R.id.post_order_tv).performClick();
        // The checkout finishes after the post succeeds; settle then lets pending work run before
        // the store is read.
        AppHost.waitFor(checkout::isFinishing);
        AppHost.settle();
        assertTrue(bought(store, 1, 18));
        // The detail screen behind the checkout stays open and keeps its content.
        assertFalse(detail.isFinishing());
        assertTrue(AppHost.texts(detail).contains("唐诗三百首（赠阅）"));
    }

    /**
     * Scans every purchase row for this user, shop_type 3 and book id, and any match is enough. A
     * row lacking one of these fields would throw a NullPointerException at getAsInt.
     */
    static boolean bought(Store store, int userId, int bookId) {
        for (JsonObject p : store.list("purchases")) {
            if (p.get("user_id").getAsInt() == userId && p.get("shop_type").getAsInt() == 3
                    && p.get("shop_id").getAsInt() == bookId) {
                return true;
            }
        }
        return false;
    }

    // ---- helpers -------------------------------------------------------------------------------

    static Activity openDetail(int id) throws Exception {
        // Opens the detail screen directly, with the book id under BooksDetailActivity.EXTRA_ID.
        return AppHost.start(new Intent(RuntimeEnvironment.getApplication(), BooksDetailActivity.class)
                .putExtra(BooksDetailActivity.EXTRA_ID, id));
    }

    /** Navigates to an ARouter path as the app does and starts the activity it opens. */
    static Activity open(String path) throws Exception {
        // Navigating from the Application context only records the started intent under
        // Robolectric; nextStarted takes it and AppHost.start creates the activity.
        ARouter.getInstance().build(path).navigation(RuntimeEnvironment.getApplication());
        return AppHost.start(AppHost.nextStarted());
    }

    /**
     * Only fragments the activity's fragment manager already holds are searched, so the pager must
     * have created that page; otherwise the test fails with an AssertionError naming the classify.
     */
    static BooksListFragment listFragment(FragmentActivity activity, int classifyId) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A fragment without arguments would throw a NullPointerException here.
            if (f instanceof BooksListFragment && f.getArguments().getInt("type") == classifyId) {
                return (BooksListFragment) f;
            }
        }
        throw new AssertionError("no tab for classify " + classifyId);
    }

    static RecyclerView recycler(Fragment fragment) {
        // Returns null if the fragment's view has no recyclerView.
        return fragment.getView().findViewById(R.id.recyclerView);
    }

    /** Clicks the list item (the child of a RecyclerView) that shows this text. */
    static void clickItem(Activity activity, String text) {
        // Depth-first search from the decor view; the first exact match wins.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, view);
        // Climbs to the direct child of a RecyclerView. For text outside any list, the climb
        // passes the decor view, whose parent is not a View, and the cast throws
        // ClassCastException.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Settles after the tap so that the started intent can be read.
        AppHost.settle();
    }

    static View find(View view, String text) {
        // Unlike CommunityTest's shownText, hidden views are searched too; String.valueOf turns
        // null text into "null" rather than throwing.
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
