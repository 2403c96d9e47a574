/*
 * Sets up the app once per process in a fixed order: base helpers first, then logging switched by
 * the debuggable flag, then the server address, then an update check against that address, and
 * last the router. The update check reads the base URL back from HttpManager, so setBaseUrl must
 * run before it. Router setup writes the generated route tables that can be loaded into ARouter's
 * cache and then initializes ARouter.
 */
package com.baijiayun.sikaole;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.utils.AppUtils;
import com.baijiayun.logger.log.Logger;

import www.baijiayun.module_common.util.AppUpdater;

import java.util.HashSet;
import java.util.Set;

/**
 * 应用入口：初始化各页面用到的工具（Context、用户信息、日志、网络地址、路由）。
 */
public class SikaoleApplication extends Application {

    /** 系统属性：服务器地址；未设置时用字符串资源 base_url。 */
    public static final String PROPERTY_BASE_URL = "sikaole.base_url";

    /** arouter-compiler 为本模块（AROUTER_MODULE_NAME=app）和 arouter-api 自身生成的路由表。 */
    private static final String[] ROUTE_TABLES = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$app",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$app"};

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.init(this);
        AppUserInfoHelper.init();
        // Debug logging follows the app's debuggable flag as installed, read at run time.
        boolean debuggable = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        Logger.debug(debuggable);
        // The system property, when set, wins over the string resource.
        HttpManager.setBaseUrl(System.getProperty(PROPERTY_BASE_URL, getString(R.string.base_url)));
        AppUpdater.checkForUpdate(HttpManager.getInstance().getBaseUrl() + "/api/app/appVersion", this);
        initRouter();
    }

    /**
     * ARouter 的 init 在 APK 的 dex 中查找路由表；没有 dex 的宿主上（如 Robolectric）查不到，
     * 它会改从自己的缓存（SharedPreferences "SP_AROUTER_CACHE"）读取。这里把本应用的路由表类名
     * 和当前版本写进该缓存，ARouter 再照常加载（分组、拦截器、服务）。
     */
    private void initRouter() {
        Set<String> tables = new HashSet<>();
        for (String table : ROUTE_TABLES) {
            try {
                // Only tables whose classes load are cached; a missing one is logged and skipped,
                // so the cache lists no class that cannot load.
                Class.forName(table);
                tables.add(table);
            } catch (ClassNotFoundException e) {
                Logger.w("route table missing: " + table);
            }
        }
        SharedPreferences.Editor cache = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                .putStringSet("ROUTER_MAP", tables);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            // If the package lookup fails, the version keys are not written, but the table set is
            // still saved.
            cache.putString("LAST_VERSION_NAME", info.versionName).putInt("LAST_VERSION_CODE", info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e);
        }
        // commit() writes synchronously, so the values are in place before ARouter.init reads them
        // below.
        cache.commit();
        ARouter.init(this);
    }
}
