package com.baijiayun.sikaole.module_main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.fragment.BaseFragment;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.AppHost;
import com.baijiayun.sikaole.server.BackendServer;
import com.baijiayun.sikaole.module_public.config.PublicHttpUrlConfig;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Shadows;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Shared steps of the module_main tests: signing in against the stand-in, tabs, reading lists. */
final class MainTestSupport {

    /** The screen behind the route /public/LoginActivity. */
    static final String LOGIN_SCREEN = "com.baijiayun.sikaole.module_public.activity.LoginActivity";

    private MainTestSupport() {
    }

    /**
     * Signs in at the login endpoint the app calls (PublicHttpUrlConfig.LOGIN) and keeps the answer the way the app's login code
     * does (LoginPresent.saveData): a UserLoginBean saved through AppUserInfoHelper.
     */
    static void login(String mobile, String password) throws Exception {
        BackendServer server = AppHost.startServer();
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + PublicHttpUrlConfig.LOGIN).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("mobile=" + URLEncoder.encode(mobile, "UTF-8") + "&user_pass="
                    + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject data;
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("data");
        }
        UserLoginBean bean = new UserLoginBean();
        bean.setUid(data.get("id").getAsString());
        bean.setUserAval(data.get("avatar").getAsString());
        bean.setUserPhone(data.get("mobile").getAsString());
        bean.setUserToken(data.get("remember_token").getAsString());
        bean.setUserNiceName(data.get("user_nickname").getAsString());
        bean.setVip(data.get("is_vip").getAsInt() == 1);
        AppUserInfoHelper.getInstance().saveLoginInfo(bean);
    }

    static void logout() {
        AppUserInfoHelper.getInstance().clearAllInfo();
    }

    /**
     * The login screen's route /public/LoginActivity is declared by module_public (its @Route); until
     * that route is in the app's route tables, the tests add the same entry so that the app's own
     * navigation to it can be seen.
     */
    static void routeLoginScreen() throws Exception {
        try {
            LogisticsCenter.completion(ARouter.getInstance().build("/public/LoginActivity"));
        } catch (NoRouteFoundException notDeclaredYet) {
            final Class<?> login = Class.forName(LOGIN_SCREEN);
            ARouter.getInstance().addRouteGroup(new IRouteGroup() {
                @Override
                public void loadInto(Map<String, RouteMeta> atlas) {
                    atlas.put("/public/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, login,
                            "/public/loginactivity", "public", null, -1, Integer.MIN_VALUE));
                }
            });
        }
    }

    /** Taps the bottom bar's tab. */
    static void clickTab(Activity main, int index) {
        ViewGroup tabs = main.findViewById(com.baijiayun.basic.R.id.bottom_bar_tabs);
        tabs.getChildAt(index).performClick();
        AppHost.settle();
    }

    /** The tab fragment that is shown now (other fragments, such as Glide's, left aside). */
    static Fragment shownTab(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    /** The visible texts seen while the list is scrolled from top to bottom. */
    static Set<String> scrolledTexts(Activity activity, RecyclerView list) {
        Set<String> texts = new LinkedHashSet<>(AppHost.texts(activity));
        list.scrollToPosition(0);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 60 && list.canScrollVertically(1); i++) {
            list.scrollBy(0, Math.max(1, list.getHeight() / 3));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            texts.addAll(AppHost.texts(activity));
        }
        return texts;
    }

    /** Waits until the screen shows the text; on failure tells what it shows. */
    static void waitForText(Activity activity, String text) {
        try {
            AppHost.waitFor(() -> AppHost.texts(activity).contains(text));
        } catch (Exception | AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows " + AppHost.texts(activity));
        }
    }

    /** The activity the app asked Android to start last (and forgets it), or null. */
    static Intent nextStarted(Activity from) {
        return Shadows.shadowOf(from).getNextStartedActivity();
    }
}
