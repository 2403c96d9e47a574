// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// the update flow. check: GET the configured URL (background thread), parse the answer with the
// app's parser, ask the app's checker whether it is newer, then on the main thread show the
// update dialog (or download at once). download: fetch the APK into the app's file (progress to
// the download callback), then install at once or show the install dialog, as the strategy says.
// Dialogs need the current activity: it is tracked through the Application's activity callbacks.
package org.garrotra.framework.updatepluginlib;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.util.Log;

import org.garrotra.framework.updatepluginlib.callback.UpdateDownloadCB;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;
import org.garrotra.framework.updatepluginlib.model.UpdateInfo;
import org.garrotra.framework.updatepluginlib.strategy.UpdateStrategy;
import org.garrotra.framework.updatepluginlib.util.ConditionUtil;
import org.garrotra.framework.updatepluginlib.util.SafeDialogOper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public final class Updater {
    private static final String TAG = "Updater";
    private static final Updater INSTANCE = new Updater();

    private WeakReference<Activity> current = new WeakReference<>(null);
    /** The Application whose activities are followed. */
    private Application tracked;
    /** The strategy of the latest check; the download asks it too. */
    private UpdateStrategy strategy;

    private Updater() {
    }

    public static Updater getInstance() {
        return INSTANCE;
    }

    /** Starts following the current activity (the dialogs' host) once an Application exists. */
    void trackActivities() {
        Application app = currentApplication();
        if (app == null || app == tracked) {
            return;
        }
        tracked = app;
        current = new WeakReference<>(null);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                current = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (current.get() == activity) {
                    current = new WeakReference<>(null);
                }
            }
        });
    }

    private static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            Log.w(TAG, "no application", e);
            return null;
        }
    }

    private static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    private Activity activity() {
        Activity activity = current.get();
        return activity == null || activity.isFinishing() ? null : activity;
    }

    void checkUpdate(final UpdateStrategy strategy) {
        this.strategy = strategy;
        final UpdateConfig config = UpdateConfig.getConfig();
        final CheckEntity entity = config.getCheckEntity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final UpdateInfo update;
                try {
                    String response = request(entity);
                    update = config.getJsonParser().parse(response);
                } catch (Exception e) {
                    Log.w(TAG, "update check failed", e);
                    return;
                }
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        if (update != null && !update.isIgnore() && config.getUpdateChecker().check(update)) {
                            offer(update);
                        }
                    }
                });
            }
        }, "update-check").start();
    }

    private void offer(UpdateInfo update) {
        Activity activity = activity();
        if (strategy == null || strategy.isShowUpdateDialog(update)) {
            if (activity != null) {
                Dialog dialog = UpdateConfig.getConfig().getUpdateDialogCreator().create(update, activity);
                SafeDialogOper.safeShowDialog(dialog);
            }
        } else {
            download(update);
        }
    }

    /** Downloads the update's APK; called from the update dialog or directly by the flow. */
    public void download(final UpdateInfo update) {
        final UpdateConfig config = UpdateConfig.getConfig();
        final File file = config.getFileCreator().create(update.getVersionName());
        final Activity activity = activity();
        final UpdateDownloadCB callback = (strategy == null || strategy.isShowDownloadDialog()) && activity != null
                ? config.getDownloadDialogCreator().create(update, activity) : null;
        ConditionUtil.setReady(false);
        if (callback != null) {
            callback.onUpdateStart();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    fetch(update.getUpdateUrl(), file, callback);
                } catch (final Exception e) {
                    Log.w(TAG, "update download failed", e);
                    file.delete();
                    main().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onUpdateError(e);
                            }
                        }
                    });
                    return;
                }
                main().post(new Runnable() {
                    @Override
                    public void run() {
                        ConditionUtil.setReady(true);
                        if (callback != null) {
                            callback.onUpdateComplete(file);
                        }
                        install(update, file);
                    }
                });
            }
        }, "update-download").start();
    }

    private void install(UpdateInfo update, File file) {
        Activity activity = activity();
        if (activity == null) {
            return;
        }
        if (strategy != null && strategy.isAutoInstall()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            Dialog dialog = UpdateConfig.getConfig().getInstallDialogCreator()
                    .create(update, file.getAbsolutePath(), activity);
            SafeDialogOper.safeShowDialog(dialog);
        }
    }

    private static String request(CheckEntity entity) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
        try {
            connection.setRequestMethod(entity.getMethod().name());
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + entity.getUrl());
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }

    private void fetch(String url, File file, final UpdateDownloadCB callback) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final long total = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                long lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    // One progress call per percent.
                    if (callback != null && total > 0 && done * 100 / total != lastPercent) {
                        lastPercent = done * 100 / total;
                        final long current = done;
                        main().post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUpdateProgress(current, total);
                            }
                        });
                    }
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
