/*
 * Static facade for analytics reporting. initSDK registers an AppInfo per tag. Its first call also
 * keeps the application context, fills SystemInfo, registers a network listener that flushes
 * queued messages on reconnect, configures MessageManager and sends stored messages. Lifecycle
 * hooks forward each Activity or Fragment to ActivityStatistics as its simple class name plus hex
 * hashCode, and onEvent queues a Message through MessageManager. All state is static: initCount
 * counts initSDK calls, and release tears everything down once the count reaches zero. checkUpdate
 * and downloadApk handle app upgrades through the request manager from ServerAPI.
 */
package com.baijiayun.hubble.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.baijiahulian.common.cache.sp.SharePreferenceUtil;
import com.baijiahulian.common.networkv2.BJDownloadCallback;
import com.baijiahulian.common.networkv2.BJNetCall;
import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.hubble.sdk.api.ServerAPI;
import com.baijiayun.hubble.sdk.mananger.MessageManager;
import com.baijiayun.hubble.sdk.model.AppInfo;
import com.baijiayun.hubble.sdk.model.LogLevel;
import com.baijiayun.hubble.sdk.model.Message;
import com.baijiayun.hubble.sdk.model.ReportMode;
import com.baijiayun.hubble.sdk.model.SystemInfo;
import com.baijiayun.hubble.sdk.statistics.ActivityStatistics;
import com.baijiayun.hubble.sdk.upgrade.AppCheckUpdateCallback;
import com.baijiayun.hubble.sdk.upgrade.AppUpdateModel;
import com.baijiayun.hubble.sdk.utils.Logger;
import com.baijiayun.hubble.sdk.utils.NetworkUtil;
import com.baijiayun.hubble.sdk.utils.TimeTask;
import com.baijiayun.plugins.database.DbUtils;
import com.baijiayun.plugins.database.exception.DbException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

public class HubbleStatisticsSDK {
    public static final String DEFAULT_TAG = "default_tag";
    /**
     * Stored here and exposed through getDelayCount, and reportCount is exposed the same way;
     * nothing in this class reads either value itself.
     */
    private static int delayCount = 5;
    private static int reportCount = 5;
    /**
     * Incremented by every initSDK call, including calls after the first, and decremented by
     * release. Two initSDK calls followed by one release leave 1, so nothing is torn down; the
     * second release reaches 0 and tears down.
     */
    private static int initCount = 0;
    /**
     * Keyed by tag, and a later initSDK with the same tag replaces the entry. initSDK maps an
     * empty tag to DEFAULT_TAG, but the setters and getAppInfo look the tag up exactly as passed.
     */
    private static HashMap<String, AppInfo> appInfoMap = new HashMap<>();
    private static SystemInfo systemInfo;
    /**
     * Guards the one-time setup in initSDK and is cleared only by the teardown in release.
     */
    private static boolean isInit;
    private static Context context;
    private static TimeTask timeTask;
    //数据库
    private static DbUtils db;
    private static final int DB_VERSION = 2;
    private static final String DB_NAME = "hubble_db";

    //上报网络状态
    public static class Network {
        /**
         * One bit per network type, so types combine with OR. REPORT_WIFI | REPORT_4G is 0x0C, and
         * REPORT_ALL is 0x0F; setReportNetwork takes such a value.
         */
        public final static int REPORT_2G = 0x01;
        public final static int REPORT_3G = 0x02;
        public final static int REPORT_4G = 0x04;
        public final static int REPORT_WIFI = 0x08;
        public final static int REPORT_ALL = REPORT_2G | REPORT_3G | REPORT_4G | REPORT_WIFI;
    }
    /**
     *  初始化方法
     * @param context 上下文
     * @param appInfo 应用信息
     * @param reportModel 数据上报模式
     */
    public static void initSDK(Context context, AppInfo appInfo,ReportMode reportModel){
        initSDK(context, DEFAULT_TAG, appInfo,reportModel);
    }
    /**
     * @param context 上下文
     */
    public static void initSDK(Context context, String tag, AppInfo appInfo, ReportMode reportModel){
        // An environment of 0 selects the production collection endpoint, and any other value
        // selects the test endpoint. appInfo must be non-null because its field is read here.
        initSDK(context, tag, appInfo.environment == 0 ? "https://click.hubble.example/batch_event.gif" : "https://test-click.hubble.example/batch_event.gif", appInfo, reportModel);
    }

    /**
     *
     * @param context 上下文
     * @param url  日志收集服务器地址
     * @param appInfo app端信息
     * @param reportModel 上报模式
     */
    public static void initSDK(Context context, String tag, String url, AppInfo appInfo, ReportMode reportModel){
        // Counted before the isInit check, so every call, even one that skips setup, needs its own
        // release.
        initCount++;
        // Runs on every call, so later calls with another tag only add an AppInfo. The URL, report
        // mode and context from the first call are kept.
        appInfoMap.put(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag, appInfo);
        if (!isInit){
            Log.e("s_tag", "Hubble initialization!");
            isInit = true;

            // The application context is kept, not the one passed in, and getDb and initSystemInfo
            // depend on it.
            HubbleStatisticsSDK.context = context.getApplicationContext();
            //初始化设备信息
            initSystemInfo(TextUtils.isEmpty(tag) ? DEFAULT_TAG : tag);

            NetworkUtil.registerNteworkReceiver(onNetworkStateChange);;
            // The URL and report mode are set before the stored-message send two steps below runs.
            MessageManager.getInstance().setUrl(url);
            //设置上报方式
            MessageManager.getInstance().setReportMode(reportModel);
            //在有网络的情况读取本地消息
            MessageManager.getInstance().sendMessageByDatabase();
        }
    }

    /**
     * 获取初是化状态
     * @return
     */
    public static boolean isInited(){
        return isInit;
    }

    /**
     * 开始计时器
     * 可在activity页面key状态感应中开启计时器状态
     */
    public static void startTimeTask(){
        // A single TimeTask is created lazily and reused by later start and stop calls.
        if (timeTask == null){
            timeTask = new TimeTask();
        }
        timeTask.start();
    }

    /**
     * 关闭计时器
     * 可在activity页面key状态感应中关闭
     */
    public static void stopTimeTask(){
        if (timeTask != null){
            timeTask.stop();
        }
    }

    /**
     * 重置计时器时间
     * @param interval 时间
     */
    public static void setTimeTaskInterval(int interval){
        // The interval is stored statically on TimeTask first. Only a task that is working is
        // stopped and started again; an absent or stopped task is left alone.
        TimeTask.setInterval(interval);
        if (timeTask != null && timeTask.isWorking()){
            timeTask.stop();
            timeTask.start();
        }
    }


    /**
     * 设置用户ID
     * @param userId
     */
    public static void setUserId(String userId){
        setUserId(userId, DEFAULT_TAG);
    }

    /**
     * 设置用户ID
     * @param userId
     * @param tag  在多个应用中可用来区分应用
     */
    public static void setUserId(String userId, String tag){
        // The tag must match the key exactly; an unknown tag only logs and does not throw.
        // setCityId, setLongitude and setLatitude follow the same pattern.
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null){
            appInfo.userId = userId;
        }else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * 设置城市ID
     * @param cityId
     */
    public static void setCityId(String cityId){
        setCityId(cityId, DEFAULT_TAG);
    }

    /**
     * 设置城市ID
     *
     * @param cityId
     * @param tag   在多个应用中可用来区分应用
     */
    public static void setCityId(String cityId, String tag){
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null){
            appInfo.cityId = cityId;
        }else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * Null before the first initSDK and after a full release.
     */
    public static Context getContext(){
        return context;
    }


    /**
     * 获取自定义app信息
     * @param tag  在多个应用情况下，用来指定需要获取信息属于哪个app
     * @return
     */
    public static AppInfo getAppInfo(String tag){
        return appInfoMap.get(tag);
    }

    /**
     * 获取设备自带信息
     * @return
     */
    public static SystemInfo getSystemInfo(){
        return systemInfo;
    }

    public static DbUtils getDb(){
        // Creation is lazy and checked again inside the lock so only one DbUtils is built. The
        // method returns null while context is null, for example before initSDK or after release.
        if (db == null){
            synchronized (HubbleStatisticsSDK.class){
                if (db == null && context != null){
                    db = DbUtils.create(context, DB_NAME, DB_VERSION,
                            new DbUtils.DbUpgradeListener() {
                                @Override
                                public void onUpgrade(DbUtils db,
                                                      int oldVersion, int newVersion) {
                                    // An upgrade from version 1 adds four columns to the message
                                    // table, and other old versions pass through unchanged. A
                                    // DbException is printed, not rethrown, so the database is
                                    // still returned.
                                    switch (oldVersion){
                                        case 1:
                                            if(newVersion > 1){
                                                try {
                                                    db.execNonQuery("ALTER TABLE message ADD mUserRole TEXT");
                                                    db.execNonQuery("ALTER TABLE message ADD mAppType TEXT");
                                                    db.execNonQuery("ALTER TABLE message ADD mDevicePlatform TEXT");
                                                    db.execNonQuery("ALTER TABLE message ADD mEnvironment TEXT");
                                                } catch (DbException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            break;
                                    }
                                }
                            });
                    db.configAllowTransaction(true);
                }
            }
        }
        return db;
    }



    /**
     * Registered once in initSDK. On any network change it flushes queued messages, but only when
     * NetworkUtil reports a connection.
     */
    private static NetworkUtil.OnNetworkStateChange onNetworkStateChange = new NetworkUtil.OnNetworkStateChange() {
        @Override
        public void onNetworkStateChange() {
            if(NetworkUtil.isConnected()){
                MessageManager.getInstance().sendMessage();
            }
        }
    };


    ////----------------------------------------set方法-------------------------------------------------

    /**
     * 设置日志
     * @param logLevel
     */

    public static void setDebug(LogLevel logLevel){
        Logger.setDebug(logLevel);
    }

    /**
     * 设置应用是否是多界面。
     *          多界面：只要有一个Activity可见，则认为应用处于后台状态。
     *          单界面：所有Activity都不可见，才认为应用处于后台状态。
     * @param multiple
     */
    public static void setMultipleActivity(boolean multiple){
        ActivityStatistics.setMultipleActivity(multiple);
    }

    /**
     * 限制网络状态下，上报数据
     * 需要配置ReportNetwork   可以与setReportNetwork配合使用
     * @param restrict
     */
    public static void setRestrictNetwork(boolean restrict){
        // Takes effect together with the type mask from setReportNetwork.
        NetworkUtil.setRestrictNetwork(restrict);
    }

    /**
     * 限制上报
     * 需要开启setRestrictNetwork
     * @param network
     */
    public static void setReportNetwork(int network){
        // Expects a mask built from the Network flags, for example REPORT_WIFI | REPORT_4G, which
        // is 0x0C.
        NetworkUtil.setNetworkType(network);
    }

    /**
     * 设置数据上报方式
     * @param reportMode
     */
    public static void setReportMode(ReportMode reportMode){
        MessageManager.getInstance().setReportMode(reportMode);
    }

    /**
     * 延时上报指定的条数
     * @param count 条数
     */
    public static void setDelayCount(int count){
        delayCount = count;
    }

    /**
     * 获取延时上报条数
     * @return
     */
    public static int getDelayCount(){
        return delayCount;
    }

    /**
     * 设置经度
     * @param longitude 经度
     */
    public static void setLongitude(String longitude){
        setLongitude(longitude, DEFAULT_TAG);
    }

    public static void setLongitude(String longitude, String tag){
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null){
            appInfo.longitude = longitude;
        }else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * 设置纬度
     * @param latitude  纬度
     */
    public static void setLatitude(String latitude){
        setLatitude(latitude, DEFAULT_TAG);
    }

    public static void setLatitude(String latitude, String tag){
        AppInfo appInfo = appInfoMap.get(tag);
        if (appInfo != null){
            appInfo.latitude = latitude;
        }else {
            Logger.e("appInfo is null! [" + tag + "]");
        }
    }

    /**
     * 延时上报 达到设定条数
     * @param count
     */
    public static void setReportCount(int count){
        reportCount = count;
    }

    /**
     * 获取条数
     * @return
     */
    public static int getReportCount(){
        return reportCount;
    }


    public static void onCreate(Context context, String fromActivity, boolean isFinishedStatistics){

        if (context != null){
            // The page key is the simple class name plus the hex hashCode, so two instances of one
            // Activity class stay distinct. A hashCode of 255 gives "ff".
            ActivityStatistics.onCreate(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()), fromActivity, isFinishedStatistics);
        }else {
            Logger.e("context is null!");
        }
    }

    public static void onCreate(Fragment fragment, String fromPage, boolean isFinishedStatistics) {
        if (fragment != null){
            // Fragments use the same key scheme as Activities, so every lifecycle hook below
            // reports the same identity for one instance.
            ActivityStatistics.onCreate(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()), fromPage, isFinishedStatistics);
        }else {
            Logger.e("fragment is null!");
        }
    }

    public static void onNewIntent(Context context, String fromActivity, boolean isFinishedStatistics){
        if (context != null){
            ActivityStatistics.onNewIntent(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()), fromActivity, isFinishedStatistics);
        }else {
            Logger.e("context is null!");
        }
    }


    public static void onResume(Context context){

        if (context != null){
            // Only Context and Fragment receive the null check; a non-null object is forwarded
            // unchanged.
            ActivityStatistics.onResume(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        }else {
            Logger.e("context is null!");
        }
    }

    public static void onResume(Fragment fragment){
        if (fragment != null){
            ActivityStatistics.onResume(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        }else {
            Logger.e("fragment is null!");
        }
    }


    public static void onPause(Context context){

        if (context != null){
            ActivityStatistics.onPause(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        }else {
            Logger.e("context is null!");
        }
    }

    public static void onPause(Fragment fragment){
        if(fragment != null){
            ActivityStatistics.onPause(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        }else {
            Logger.e("fragment is null!");
        }
    }


    public static void onStop(Context context){
        if (context != null){
            ActivityStatistics.onStop(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        }else {
            Logger.e("context is null!");
        }
    }

    public static void onStop(Fragment fragment){
        if (fragment != null){
            ActivityStatistics.onStop(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        }else {
            Logger.e("fragment is null!");
        }
    }


    public static void onDestroy(Context context){

        if (context != null){
            ActivityStatistics.onDestroy(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()));
        }else {
            Logger.e("context is null!");
        }
    }

    public static void onDestroy(Fragment fragment){
        if (fragment != null){
            ActivityStatistics.onDestroy(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()));
        }else {
            Logger.e("fragment is null!");
        }
    }

    public static void initiativeReportJumpStatistics(Context context, String fromActivity, String toActivity, String fromPage){
        if (context != null){
            // Reports a page jump explicitly, using the same class-name and hash key as the
            // lifecycle hooks.
            ActivityStatistics.initiativeReport(context.getClass().getSimpleName(), Integer.toHexString(context.hashCode()), fromActivity, toActivity, fromPage);
        }else {
            Logger.e("context is null!");
        }
    }

    public static void initiativeReportJumpStatistics(Fragment fragment, String fromActivity, String toActivity, String fromPage){
        if (fragment != null){
            ActivityStatistics.initiativeReport(fragment.getClass().getSimpleName(), Integer.toHexString(fragment.hashCode()), fromActivity, toActivity, fromPage);
        }else {
            Logger.e("fragment is null!");
        }
    }


    /**
     *
     * @param context
     * @param eventType
     * @param eventId
     * @param eventTag
     * @param params
     */
    public static void onEvent(Context context, String eventType, String eventId, String eventTag ,HashMap<String, String> params){
        onEvent(context, DEFAULT_TAG, eventType, eventId, eventTag, params);
    }

    /**
     * Validation runs before the init check, so an empty eventType or eventId throws even when the
     * SDK is not initialized, while an uninitialized SDK otherwise returns silently. context must
     * be non-null. A non-null params map is changed in place, and the class, event_id, bjy and
     * event_tag keys overwrite any values the caller put there.
     */
    public static void onEvent(Context context,String tag, String eventType, String eventId, String eventTag ,HashMap<String, String> params){
        if(TextUtils.isEmpty(eventType)||TextUtils.isEmpty(eventId)){
            throw new IllegalArgumentException("eventType or eventId is null!");
        }
        if(!HubbleStatisticsSDK.isInited()){
            Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
            return;
        }
        if(params==null){
            params = new HashMap<>();
        }
        params.put("class", context.getClass().getSimpleName());
        params.put("event_id", eventId);
        params.put("bjy", "1");
        params.put("event_tag", TextUtils.isEmpty(eventTag) ? "" : eventTag);
        Message message = new Message();
        // An unregistered tag yields a null AppInfo, which is attached to the message as is.
        message.setAppInfo(HubbleStatisticsSDK.getAppInfo(tag));
        message.setEventType(eventType);
        message.setParam(params);
        MessageManager.getInstance().addMessage(message);
    }

    public static void onEvent(Fragment fragment, String eventType, String eventId, String eventTag, HashMap<String, String> params){
        onEvent(fragment, DEFAULT_TAG, eventType, eventId, eventTag, params);
    }

    /**
     * Same rules as the Context variant, with the fragment's class name in the class key; the
     * different order of puts makes no difference to the HashMap.
     */
    public static void onEvent(Fragment fragment, String tag, String eventType, String eventId, String eventTag, HashMap<String, String> params){
        if(TextUtils.isEmpty(eventType)||TextUtils.isEmpty(eventId)){
            throw new IllegalArgumentException("eventType or eventId is null!");
        }
        if(!HubbleStatisticsSDK.isInited()){
            Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
            return;
        }
        if(params==null){
            params = new HashMap<>();
        }
        params.put("class", fragment.getClass().getSimpleName());
        params.put("event_id", eventId);
        params.put("event_tag", TextUtils.isEmpty(eventTag)?"":eventTag);
        params.put("bjy", "1");

        Message message = new Message();
        message.setAppInfo(HubbleStatisticsSDK.getAppInfo(tag));
        message.setEventType(eventType);
        message.setParam(params);
        MessageManager.getInstance().addMessage(message);
    }

    /**
     * 释放数据
     */
    public static void release(){
        // Teardown runs only when the counter is at or below zero while the SDK is initialized. It
        // releases collaborators, unregisters the receiver and stops the timer before clearing the
        // static state, so the next initSDK repeats the full setup.
        initCount--;
        if (initCount <= 0 && isInit){
            Log.e("s_tag", "Hubble release!");
            ServerAPI.release();
            ActivityStatistics.release();
            MessageManager.release();
            NetworkUtil.unregisterNetworkReceiver();
            if (timeTask != null){
                timeTask.stop();
                timeTask = null;
            }
            isInit = false;
            context = null;
            appInfoMap.clear();
            systemInfo = null;
            db.close();
            db = null;
            initCount = 0;
        }

    }

    /**
     * 获取设备信息
     */
    private static void initSystemInfo(String tag){
        //获取设备信息
        if (systemInfo == null){
            // Built only once. It records the default display size in pixels and the OS release
            // string.
            systemInfo = new SystemInfo();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            systemInfo.deviceWidth = String.valueOf(dm.widthPixels);
            systemInfo.deviceHeight = String.valueOf(dm.heightPixels);
            systemInfo.version = android.os.Build.VERSION.RELEASE;
        }
        // A deviceId supplied in AppInfo wins. Otherwise, below API 23 the operator name is read,
        // and the telephony device id is read only if READ_PHONE_STATE is granted; on API 23 and
        // later deviceId is left as it was.
        AppInfo appInfo = appInfoMap.get(tag);
        //如果通过app传递设备id，则以app为准
        if (appInfo != null && !TextUtils.isEmpty(appInfo.deviceId)){
            systemInfo.deviceId = appInfo.deviceId;
        }else {
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                systemInfo.Operator = telephonyManager.getNetworkOperatorName();
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED){
                    systemInfo.deviceId = telephonyManager.getDeviceId();
                }
            }
        }


        Logger.d("systemInfo=" + systemInfo);
    }

    /**
     * app更新
     * @param appType   1:android  2: iOS
     * @param versionCode  版本号
     * @param oldChannelCode   渠道号
     * @param callback  回调
     */
    public static void checkUpdate(Context context, int appType, String versionCode, String oldChannelCode, final AppCheckUpdateCallback callback){
        HashMap<String, String> params = new HashMap<>();
        params.put("app_type", String.valueOf(appType));
        // String.valueOf on a null versionCode yields "null", and the same holds for the channel
        // below.
        params.put("version", String.valueOf(versionCode));

        final SharePreferenceUtil sharePreferenceUtil = new SharePreferenceUtil(context, "hubble");
        // A channel saved by an earlier successful check overrides the argument. A first call with
        // "a" stores "a", and a later call with "b" still sends "a".
        String channel = sharePreferenceUtil.getStringValue("channel", "");
        if (!TextUtils.isEmpty(channel)){
            oldChannelCode = channel;
        }
        params.put("channel", String.valueOf(oldChannelCode));
        params.put("platform", "Android");

        BJRequestBody requestBody = BJRequestBody.createWithFormEncode(params);
        BJNetCall call = ServerAPI.getNetRequestManager().newPostCall("https://upgrade.hubble.example/apk/upgrade", requestBody);


        // Created on the calling thread's Looper, so this method must be called from a thread that
        // has one. Both callbacks are posted back to that thread.
        final Handler handler = new Handler();
        final String finalChannel = oldChannelCode;
        call.executeAsync(null, new BJNetCallback() {
            @Override
            public void onFailure(HttpException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(BJResponse response) {
                // An HTTP error, a non-zero code, a non-object body or any exception while parsing
                // is routed to onFailure with codes of status, server code, -1 or the wrapped
                // exception. On success the data object is parsed with BooleanSerializer, the
                // channel is saved, and onSuccess is posted.
                if (!response.isSuccessful()){
                    onFailure(new HttpException(response.code(), response.message()));
                }else {
                    try{
                        String json_string = response.getResponseString();
                        JsonElement root = new JsonParser().parse(json_string);

                        if (root.isJsonObject()){
                            JsonObject data = (JsonObject) root;
                            int code = data.get("code").getAsInt(); //0正确

                            if (code == 0){//正确
                                BooleanSerializer booleanSerializer = new BooleanSerializer();
                                Gson gson = new GsonBuilder().registerTypeAdapter(Boolean.class, booleanSerializer).registerTypeAdapter(boolean.class, booleanSerializer).create();
                                final AppUpdateModel model = gson.fromJson(data.get("data").getAsJsonObject(), AppUpdateModel.class);
                                sharePreferenceUtil.putString("channel", finalChannel);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onSuccess(model);
                                    }
                                });
                            }else {
                                onFailure(new HttpException(code, "Server is error."));
                            }
                        }else {
                            onFailure(new HttpException(-1, "response is error."));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        onFailure(new HttpException(e));
                    }

                }
            }
        });
    }

    /**
     * 下载apk
     * @param url 下载地址
     * @param destFile 下载文件地址
     * @param callback 下载回调
     */
    public static void downloadApk(String url, File destFile, final BJDownloadCallback callback){
         // The callback goes straight to the call and is not routed through a Handler as in
         // checkUpdate.
         BJNetCall call = ServerAPI.getNetRequestManager().newDownloadCall(url, destFile);
         call.executeAsync(null, callback);
    }

    /**
     * 在json解析中避免boolean参数导致 can not deserialize from object value
     */
    public static class BooleanSerializer implements JsonDeserializer<Boolean>,JsonSerializer<Boolean> {
        @Override
        public JsonElement serialize(Boolean src, Type typeOfSrc, JsonSerializationContext context) {
            // true is written as 1 and false as 0. On reading, only the integer 1 gives true, so 0
            // or 2 gives false.
            return new JsonPrimitive(src ? 1:0);
        }

        @Override
        public Boolean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json.getAsInt() == 1;
        }
    }


}
