/*
 * Runs the module_community screens under Robolectric against a local server, whose Store is kept
 * in a static field and read or seeded by the tests. A test signs a user in with AppHost.login and
 * opens a screen by ARouter path (navigate) or by Intent. It then acts on views and waits until
 * both the server's rows and the screen reflect the change. Some checks call the app's model and
 * share repository directly, or speak HTTP to the publish page's HTML form instead of the WebView.
 * Helpers find visible text and tap its nearest clickable ancestor, find group rows and pager
 * fragments, confirm the latest dialog, and read member and like flags from store rows.
 */
package com.baijiayun.sikaole.module_community;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.module_community.activity.CommunityMainActivity;
import com.baijiayun.sikaole.module_community.activity.GroupListActivity;
import com.baijiayun.sikaole.module_community.activity.GroupTopicActivity;
import com.baijiayun.sikaole.module_community.activity.MyCommunityActivity;
import com.baijiayun.sikaole.module_community.activity.MyGroupListActivity;
import com.baijiayun.sikaole.module_community.activity.TopicDetailActivity;
import com.baijiayun.sikaole.module_community.activity.TopicPublishActivity;
import com.baijiayun.sikaole.module_community.bean.GroupInfoBean;
import com.baijiayun.sikaole.module_community.fragment.CommunityHotFragment;
import com.baijiayun.sikaole.module_community.fragment.CommunityMainFragment;
import com.baijiayun.sikaole.module_community.fragment.MyCommunityFragment;
import com.baijiayun.sikaole.module_community.model.GroupListModel;
import com.baijiayun.sikaole.server.Store;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import www.baijiayun.module_common.share.ShareRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Jobs of module_community against the backend stand-in: the hot page, a group's topic list,
 * joining and leaving a group, my groups, a topic's detail (comment, reply, like), my community
 * tabs, and publishing a topic through the publish page; then the refusals these rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1400dp")
public class CommunityTest {

    /**
     * Set once in startServer and shared by every test and helper. Rows added here, such as
     * collects, topics and comments, remain for any test that runs later in the class.
     */
    private static Store store;

    @BeforeClass
    public static void startServer() throws Exception {
        // getStore gives direct access to the server's collections, for assertions and for
        // seeding.
        store = AppHost.startServer().getStore();
    }

    @Test
    public void hotPageShowsHotGroupsAndTopics() throws Exception {
        // Signs in as user 1 before navigating, so the screens load as that user.
        AppHost.login(1, "token-u1", "王同学", false);
        // navigate launches the app and routes from its main screen, as a user of the app would
        // reach it.
        Activity main = navigate("/community/main");
        assertTrue(main instanceof CommunityMainActivity);
        // page matches the exact fragment class among the activity's fragments.
        View hot = page(main, CommunityHotFragment.class);
        // The hot lists load asynchronously, so the test waits for a topic title first.
        AppHost.waitFor(() -> AppHost.texts(hot).contains("今年中考改革有哪些变化"));
        assertTrue(AppHost.texts(hot).contains("初中数学交流群"));

        // clickText climbs from the title to the first ancestor with a click listener, here the
        // topic row.
        clickText(hot, "今年中考改革有哪些变化");
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        // Topic 7 is the one shown under that title; the default of 0 makes a missing extra fail.
        assertEquals(7, next.getIntExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));
    }

    @Test
    public void groupShowsItsTopics() throws Exception {
        AppHost.login(2, "token-u2", "李同学", false);
        Activity main = navigate("/community/main");
        View hot = page(main, CommunityHotFragment.class);
        AppHost.waitFor(() -> AppHost.texts(hot).contains("物理实验社"));
        clickText(hot, "物理实验社");
        // follow returns the activity that the tap on the group started.
        Activity group = AppHost.follow(main);
        assertTrue(group instanceof GroupTopicActivity);

        AppHost.waitFor(() -> AppHost.texts(group).contains("浮力实验记录"));
        List<String> texts = AppHost.texts(group);
        assertTrue(texts.contains("实验安全第一"));
        assertTrue(texts.contains("为什么天空是蓝色的"));
        // A topic from another group must not be listed.
        assertFalse(texts.contains("今年中考改革有哪些变化"));
    }

    @Test
    public void joinGroupThenLeaveIt() throws Exception {
        AppHost.login(2, "token-u2", "李同学", false);
        Activity list = AppHost.start(new Intent(app(), GroupListActivity.class));
        // row returns null until the list has bound that group, so the test waits on it.
        AppHost.waitFor(() -> row(list, "升学资讯站") != null);
        assertEquals("加入", joinText(list, "升学资讯站"));

        // The same tv_join button joins when the user is not a member and leaves, after a
        // confirmation, when they are.
        row(list, "升学资讯站").findViewById(R.id.tv_join).performClick();
        // isMember reads the store: group 4, user 2, with status 1.
        AppHost.waitFor(() -> isMember(4, 2));
        // The label is updated separately from the store, so both are awaited.
        AppHost.waitFor(() -> "已加入".equals(joinText(list, "升学资讯站")));

        // leaving asks first
        row(list, "升学资讯站").findViewById(R.id.tv_join).performClick();
        // Without the confirm the leave is never sent, and the wait below would not end.
        confirm();
        // flag is false both when the row's status is no longer 1 and when the row is gone.
        AppHost.waitFor(() -> !isMember(4, 2));
        AppHost.waitFor(() -> "加入".equals(joinText(list, "升学资讯站")));
    }

    @Test
    public void myGroupsListsJoinedGroupsAndLeaves() throws Exception {
        AppHost.login(1, "token-u1", "王同学", false);
        Activity list = AppHost.start(new Intent(app(), GroupListActivity.class));
        // Opens my groups through its entry on the group list, found by text.
        clickText(list.getWindow().getDecorView(), "我的群组");
        Activity mine = AppHost.follow(list);
        assertTrue(mine instanceof MyGroupListActivity);
        AppHost.waitFor(() -> row(mine, "英语学习小组") != null);
        assertTrue(row(mine, "初中数学交流群") != null);
        // A group that user 1 has not joined is not listed.
        assertTrue(row(mine, "物理实验社") == null);

        // Leaving from my groups removes the row once the server has the change.
        row(mine, "英语学习小组").findViewById(R.id.tv_join).performClick();
        confirm();
        // Group 2, user 1.
        AppHost.waitFor(() -> !isMember(2, 1));
        AppHost.waitFor(() -> row(mine, "英语学习小组") == null);

        clickText(mine.getWindow().getDecorView(), "初中数学交流群");
        Intent next = Shadows.shadowOf(mine).getNextStartedActivity();
        // The row passes a parcelable GroupInfoBean, not a bare id.
        GroupInfoBean group = next.getParcelableExtra(GroupTopicActivity.EXTRA_GROUP_INFO);
        assertEquals(1, group.getGroup_id());
    }

    @Test
    public void topicDetailTakesCommentReplyAndLike() throws Exception {
        AppHost.login(2, "token-u2", "李同学", false);
        // Topic 5 is opened directly by its id.
        Activity detail = AppHost.start(new Intent(app(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 5));
        AppHost.waitFor(() -> AppHost.texts(detail).contains("自制简易电动机"));

        EditText box = detail.findViewById(R.id.et_comment);
        // The box is focused before text is set, as a user's tap would do.
        box.requestFocus();
        box.setText("我也做了一个，转得很快");
        detail.findViewById(R.id.tv_send).performClick();
        View comments = detail.findViewById(R.id.recyclerView);
        AppHost.waitFor(() -> AppHost.texts(comments).contains("我也做了一个，转得很快"));
        // An empty box after sending shows that the send went through.
        assertEquals("", box.getText().toString());

        // a tap on the comment replies to it
        clickText(comments, "我也做了一个，转得很快");
        // Tapping a comment switches to a reply to it, which the hint shows as "@" plus the
        // commenter's name, here the signed-in user's own comment.
        assertEquals("@李同学", box.getHint().toString());
        box.setText("用了两节电池");
        detail.findViewById(R.id.tv_send).performClick();
        AppHost.waitFor(() -> AppHost.texts(comments).contains("用了两节电池"));
        // The last stored comment is the reply, and its parent_id must equal the id of the row
        // before it: last("community_comments", 2) is the comment just posted.
        JsonObject reply = last("community_comments");
        assertEquals("用了两节电池", reply.get("content").getAsString());
        assertEquals(last("community_comments", 2).get("id").getAsInt(), reply.get("parent_id").getAsInt());

        detail.findViewById(R.id.iv_top_rate).performClick();
        // the like is kept, and the screen tells its caller the topic changed
        AppHost.waitFor(() -> Shadows.shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        // liked reads the store for topic 5 and user 2 with status 1; the RESULT_OK awaited above
        // is what the calling screen receives.
        assertTrue(liked(5, 2));

        // sharing offers the platforms for this topic's own share info (type 5), not a course's
        detail.findViewById(R.id.iv_share).performClick();
        // The share tap opens a platform dialog, and the test waits until it shows.
        AppHost.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The share info is then fetched from the repository with getShareInfo(5, 5); the dialog's
        // contents are not read.
        ShareInfo share = new ShareRepository().getShareInfo(5, 5).blockingFirst().getData();
        assertEquals("自制简易电动机", share.getTitle());
        // endsWith keeps the check independent of the server's base URL.
        assertTrue(share.getUrl().endsWith("/api/app/community/questionPage/5"));
    }

    @Test
    public void myCommunityTabsShowCollectedAndParticipated() throws Exception {
        AppHost.login(1, "token-u1", "王同学", false);
        Activity my = navigate("/community/mycommunity");
        assertTrue(my instanceof MyCommunityActivity);
        // Both tabs are MyCommunityFragment, so myPage tells them apart by the "type" argument;
        // page() by class would return whichever came first.
        View favorites = myPage(my, MyCommunityFragment.TYPE_FAVORITES);
        AppHost.waitFor(() -> AppHost.texts(favorites).contains("英语作文万能句型分享"));
        // A participated topic that user 1 did not collect is absent from favorites.
        assertFalse(AppHost.texts(favorites).contains("因式分解的技巧"));

        // Switches tabs by tapping the tab title.
        clickText(my.getWindow().getDecorView(), "我的参与");
        View participated = myPage(my, MyCommunityFragment.TYPE_PARTICIPATE);
        AppHost.waitFor(() -> AppHost.texts(participated).contains("因式分解的技巧"));
        assertTrue(AppHost.texts(participated).contains("浮力实验记录"));

        clickText(participated, "因式分解的技巧");
        Intent next = Shadows.shadowOf(my).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), next.getComponent().getClassName());
        // Topic 11 is the one shown under that title.
        assertEquals(11, next.getIntExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 0));

        // with twelve collected topics, the second page adds its two rows once
        for (JsonObject topic : store.list("community_topics")) {
            // Adds a collect for user 1, with status 1, for every stored topic other than id 4;
            // together with user 1's existing collects, the test expects 12.
            if (topic.get("id").getAsInt() != 4) {
                JsonObject collect = new JsonObject();
                collect.addProperty("question_id", topic.get("id").getAsInt());
                collect.addProperty("user_id", 1);
                collect.addProperty("status", 1);
                collect.addProperty("created_at", 1718400000);
                store.add("community_collects", collect);
            }
        }
        RecyclerView collected = favorites.findViewById(R.id.recyclerView);
        SmartRefreshLayout refresh = favorites.findViewById(R.id.refreshLayout);
        // autoRefresh returns true when a refresh starts; reloading page one picks up the new rows
        // and fills its 10.
        assertTrue(refresh.autoRefresh());
        AppHost.waitFor(() -> collected.getAdapter().getItemCount() == 10);
        assertTrue(refresh.autoLoadMore());
        // Waiting for at least 12 and then asserting exactly 12 makes a second page added twice
        // fail at 14, instead of the wait just timing out.
        AppHost.waitFor(() -> collected.getAdapter().getItemCount() >= 12);
        assertEquals(12, collected.getAdapter().getItemCount());
    }

    @Test
    public void publishedTopicShowsInTheList() throws Exception {
        AppHost.login(2, "token-u2", "李同学", false);
        Activity publish = AppHost.start(new Intent(app(), TopicPublishActivity.class));
        // The WebView is created at run time as the first child of the container.
        WebView web = (WebView) ((ViewGroup) publish.findViewById(R.id.rl_web_container)).getChildAt(0);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The page URL must carry the signed-in user's token as a query parameter.
        assertEquals(HttpManager.getInstance().getBaseUrl() + "/api/app/addQuestionPage?token=zywxtoken-u2", url);

        // what the page's form does: post the topic with its picture, then the page goes on to writecard://
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4×3 PNG whose bytes are kept to compare with what the server later serves.
        ImageIO.write(new BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // submitForm reads the form from that page and posts the group, title, content and picture
        // as the page would.
        HttpURLConnection post = submitForm(url, png.toByteArray(), "group_id", "3", "title", "测量重力加速度", "content", "用单摆测的数据");
        // Redirects are not followed, so the 302 and its Location can be read.
        assertEquals(302, post.getResponseCode());
        String location = post.getHeaderField("Location");
        assertEquals("writecard://writecard.com", location);
        assertTrue(Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location));
        assertTrue(publish.isFinishing());

        Activity main = navigate("/community/main");
        View newest = page(main, CommunityMainFragment.class);
        // The new topic appears on the newest page, labelled with its group.
        AppHost.waitFor(() -> AppHost.texts(newest).contains("测量重力加速度"));
        assertTrue(AppHost.texts(newest).contains("来自 物理实验社"));

        // its detail page shows the picture, served back as posted
        Activity detail = AppHost.start(new Intent(app(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, last("community_topics").get("id").getAsInt()));
        // The body WebView is the first child of fl_web_container.
        WebView body = (WebView) ((ViewGroup) detail.findViewById(R.id.fl_web_container)).getChildAt(0);
        // The body URL is set asynchronously, so the test waits for it.
        AppHost.waitFor(() -> Shadows.shadowOf(body).getLastLoadedUrl() != null);
        // Fetches the body HTML itself and takes the first img src from it.
        Matcher img = Pattern.compile("<img src=\"([^\"]+)\"").matcher(read((HttpURLConnection) new URL(Shadows.shadowOf(body).getLastLoadedUrl()).openConnection()));
        assertTrue(img.find());
        HttpURLConnection picture = (HttpURLConnection) new URL(img.group(1)).openConnection();
        assertEquals("image/png", picture.getContentType());
        // The served picture must be byte-for-byte the one posted.
        assertArrayEquals(png.toByteArray(), bytes(picture));
    }

    @Test
    public void refusesWhatTheRulesForbid() throws Exception {
        AppHost.login(2, "token-u2", "李同学", false);
        // joining a group twice, leaving one not joined
        Result twice = new GroupListModel().joinGroup(1, 1).blockingFirst();
        assertEquals(400, twice.getStatus());
        // Group 3, which user 2 has not joined, is also refused with status 400.
        Result notIn = new GroupListModel().joinGroup(3, 0).blockingFirst();
        assertEquals(400, notIn.getStatus());

        // a blank comment is not sent
        int comments = store.list("community_comments").size();
        // Topic 6 is used so the blank attempt does not mix with topic 5's comments.
        Activity detail = AppHost.start(new Intent(app(), TopicDetailActivity.class)
                .putExtra(TopicDetailActivity.EXTRA_TOPIC_ID, 6));
        EditText box = detail.findViewById(R.id.et_comment);
        box.requestFocus();
        // Spaces only, so the text is non-empty but blank.
        box.setText("   ");
        detail.findViewById(R.id.tv_send).performClick();
        // Settles so that the toast has been posted before it is read.
        AppHost.settle();
        assertEquals("消息不能为空", ShadowToast.getTextOfLatestToast());
        // The comment count is unchanged, so nothing reached the server.
        assertEquals(comments, store.list("community_comments").size());

        // the publish page refuses a topic without a title, and a caller that isn't signed in
        int topics = store.list("community_topics").size();
        // The same page URL as the publish screen loads for user 2.
        String page = HttpManager.getInstance().getBaseUrl() + "/api/app/addQuestionPage?token=zywxtoken-u2";
        // No picture and an empty title.
        HttpURLConnection post = submitForm(page, null, "group_id", "3", "title", "", "content", "没有标题");
        // 200 instead of the 302 of a successful post: the page comes back with the error text.
        assertEquals(200, post.getResponseCode());
        assertTrue(read(post).contains("标题不能为空"));
        assertEquals(topics, store.list("community_topics").size());
        HttpURLConnection stranger = (HttpURLConnection) new URL(HttpManager.getInstance().getBaseUrl()
                + "/api/app/addQuestionPage?token=zywxnobody").openConnection();
        assertTrue(read(stranger).contains("请先登录"));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the shown text, or the nearest view around it that takes clicks (e.g. its list row). */
    private static void clickText(View root, String text) {
        // shownText skips hidden views, so only visible text can be tapped.
        View view = shownText(root, text);
        if (view == null) {
            throw new AssertionError("no shown text " + text);
        }
        // Climbs to the first view with a click listener. If none has one, it stops at the top
        // view, whose parent is not a View, and clicks it.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View shownText(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, even children whose own flag is
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the whole CharSequence, so styled text still matches, but partial
        // text does not.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Application app() {
        // The Application is used as the context for Intents that do not need an activity.
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Launches the app and navigates from its main screen to an ARouter path as the app does;
     * returns the activity it opens.
     */
    private static Activity navigate(String path) {
        // Launches the app from its launcher screen on every call.
        Activity main = AppHost.launch();
        // Navigates from the main activity, not from the Application, as the app does.
        ARouter.getInstance().build(path).navigation(main);
        // Settles so the started intent is recorded before follow reads it.
        AppHost.settle();
        return AppHost.follow(main);
    }

    /** The view of the activity's pager page that is a fragment of this type. */
    private static View page(Activity activity, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // Exact class equality, so a subclass of the type does not match.
            if (f.getClass() == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static View myPage(Activity activity, int type) {
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            // A MyCommunityFragment without arguments would throw a NullPointerException here.
            if (f instanceof MyCommunityFragment && f.getArguments().getInt("type") == type) {
                return f.getView();
            }
        }
        throw new AssertionError("no page of type " + type);
    }

    /** The shown group row with this name, or null. */
    private static View row(Activity activity, String name) {
        // Only rows currently laid out as children are searched; rows scrolled off screen are not
        // found.
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView nameTv = row.findViewById(R.id.tv_name);
            // isShown also needs every ancestor to be visible, so a row in a hidden page is
            // ignored.
            if (row.isShown() && name.contentEquals(nameTv.getText())) {
                return row;
            }
        }
        return null;
    }

    private static String joinText(Activity activity, String name) {
        // Throws a NullPointerException when no row has the name, so callers wait on row first.
        return ((TextView) row(activity, name).findViewById(R.id.tv_join)).getText().toString();
    }

    /** Confirms the dialog shown last. */
    private static void confirm() {
        // Settles so that the dialog has been created and shown.
        AppHost.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The positive button's id comes from the basic module's layout.
        dialog.findViewById(com.baijiayun.basic.R.id.md_positive_txt).performClick();
    }

    private static boolean isMember(int groupId, int userId) {
        return flag("community_members", "group_id", groupId, userId);
    }

    private static boolean liked(int topicId, int userId) {
        return flag("community_likes", "question_id", topicId, userId);
    }

    /**
     * The first row matching the id and user decides the result: status 1 means set, and later
     * rows are ignored. With no matching row the result is false.
     */
    private static boolean flag(String collection, String key, int id, int userId) {
        for (JsonObject row : store.list(collection)) {
            if (row.get(key).getAsInt() == id && row.get("user_id").getAsInt() == userId) {
                return row.get("status").getAsInt() == 1;
            }
        }
        return false;
    }

    private static JsonObject last(String collection) {
        // The newest row, the same as last(collection, 1).
        return last(collection, 1);
    }

    /** The n-th last item kept in the collection. */
    private static JsonObject last(String collection, int n) {
        List<JsonObject> items = store.list(collection);
        // n = 1 is the last row and n = 2 the one before; an n larger than the size throws
        // IndexOutOfBoundsException.
        return items.get(items.size() - n);
    }

    /** Posts the publish page's form (its action; fields, then a picture, multipart as the page sends them); no redirects followed. */
    private static HttpURLConnection submitForm(String pageUrl, byte[] picture, String... fields) throws Exception {
        // Loads the page with a GET to learn the form's action rather than building the URL here.
        String html = read((HttpURLConnection) new URL(pageUrl).openConnection());
        Matcher action = Pattern.compile("<form method=\"post\" enctype=\"multipart/form-data\" action=\"([^\"]+)\"").matcher(html);
        assertTrue(action.find());
        assertTrue(html.contains("<input type=\"file\" name=\"content_img\""));
        // The action is resolved against the page URL, and &amp; is unescaped because it comes
        // from an HTML attribute.
        URL target = new URL(new URL(pageUrl), action.group(1).replace("&amp;", "&"));
        HttpURLConnection post = (HttpURLConnection) target.openConnection();
        // Redirects are not followed, so the caller sees the 302 and its Location itself.
        post.setInstanceFollowRedirects(false);
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        // The time-based boundary is unlikely to occur in the field values or the picture bytes.
        String boundary = "----topic" + System.nanoTime();
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        try (OutputStream out = post.getOutputStream()) {
            // fields come as name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
            // at fields[i + 1].
            for (int i = 0; i < fields.length; i += 2) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n"
                        + fields[i + 1] + "\r\n").getBytes(StandardCharsets.UTF_8));
            }
            // The picture part is sent only when bytes are given; the empty-title check posts
            // without one.
            if (picture != null) {
                out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"content_img\"; filename=\"a.png\"\r\n"
                        + "Content-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(picture);
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
            // The closing boundary ends with two dashes.
            out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // Nothing of the response is read here; the caller's getResponseCode or read receives it.
        return post;
    }

    private static String read(HttpURLConnection connection) throws Exception {
        // The body is decoded as UTF-8.
        return new String(bytes(connection), StandardCharsets.UTF_8);
    }

    private static byte[] bytes(HttpURLConnection connection) throws Exception {
        // For an error status, getInputStream throws an IOException instead of returning the body.
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // Reads in 4096-byte chunks until read returns -1 at end of stream.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        }
    }
}
