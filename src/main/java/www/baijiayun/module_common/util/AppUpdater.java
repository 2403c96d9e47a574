/*
 * Wires an in-app update flow into the update plugin library. checkForUpdate puts several settings
 * on the library's shared config: a GET request to the given URL, a JSON parser, a version
 * comparison, factories for the update, progress and install dialogs, and the target APK file.
 * startUpdateCheck then sets only a strategy on a new check, so it relies on checkForUpdate having
 * run first. That strategy always shows the update dialog and uses the parsed force flag to choose
 * between auto-install and the progress dialog. installApk hands the downloaded file to the system
 * package installer.
 */
package www.baijiayun.module_common.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;

import com.baijiayun.basic.bean.AppUpdateBean;
import com.baijiayun.basic.utils.GsonUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.logger.log.Logger;

import java.io.File;
import java.util.List;

import org.garrotra.framework.updatepluginlib.R;
import org.garrotra.framework.updatepluginlib.creator.DialogCreator;
import org.garrotra.framework.updatepluginlib.creator.DownloadCreator;
import org.garrotra.framework.updatepluginlib.creator.InstallCreator;
import org.garrotra.framework.updatepluginlib.model.UpdateInfo;
import org.garrotra.framework.updatepluginlib.model.UpdateChecker;
import org.garrotra.framework.updatepluginlib.model.UpdateParser;

public class AppUpdater {
    public static void checkForUpdate(String api, final Context appContext) {
        // Describes the check request: a GET to the api URL passed in.
        final org.garrotra.framework.updatepluginlib.model.CheckEntity httpManager = new org.garrotra.framework.updatepluginlib.model.CheckEntity();
        httpManager.setMethod(org.garrotra.framework.updatepluginlib.model.HttpMethod.GET);
        final String url = api;
        httpManager.setUrl(url);
        org.garrotra.framework.updatepluginlib.UpdateConfig.getConfig().checkEntity(httpManager).updateDialogCreator(new DialogCreator() {
            @Override
            public Dialog create(UpdateInfo updateInfo, Activity activity) {
                // Passes this creator along so that the dialog's positive button can start the
                // download through it.
                return buildUpdateDialog(this,updateInfo,activity);
            }
        }).downloadDialogCreator(new DownloadCreator() {
            @Override
            public org.garrotra.framework.updatepluginlib.callback.UpdateDownloadCB create(UpdateInfo updateInfo, Activity activity) {
                // Returns null when the activity is missing or finishing; see buildDownloadDialog.
                return buildDownloadDialog(activity);
            }
        }).fileCreator(new org.garrotra.framework.updatepluginlib.creator.ApkFileCreator() {
            @Override
            public File create(String s) {
                // The name passed in is ignored, so every download targets the same fixed file in
                // the app's Apks directory.
                return new File(StorageDirs.getApkDir(appContext), "skl.apk");
            }
        }).installDialogCreator(new InstallCreator() {
            @Override
            public Dialog create(final UpdateInfo updateInfo, final String apkPath, Activity activity) {
                CommonMDDialog dialog = null;
                // No dialog is built for a missing or finishing activity, and null is returned.
                if (activity != null && !activity.isFinishing()) {
                    // The text is a version line, then three line breaks, then the release notes.
                    String content = activity.getText(R.string.update_version_name) + ": " + updateInfo.getVersionName() + "\n\n\n"
                            + updateInfo.getUpdateContent();

                    dialog = BJYDialogFactory.buildMDDialog(activity)
                            .setTitleTxt(R.string.install_title)
                            .setContentTxt(content)
                            .setPositiveTxt(R.string.install_immediate);
                    final CommonMDDialog d=dialog;
                    dialog.setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                        @Override
                        public void positiveClick() {
                            //安装apk，如果是强制更新有不同
                            if (!updateInfo.isForce()) {
                                org.garrotra.framework.updatepluginlib.util.SafeDialogOper.safeDismissDialog(d);
                                AppUpdater.installApk(appContext, apkPath);
                            } else {
                                AppUpdater.installApk(appContext, apkPath);
                                //杀掉进程
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
                    // Back and outside taps cannot close the dialog, so the user has to press
                    // install.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

                return dialog;
            }
        }).updateChecker(new UpdateChecker() {
            @Override
            public boolean check(UpdateInfo updateInfo) {
                /*
                检查更新-
                 */
                try {
                    // Any failure counts as no update, for example a non-numeric version segment,
                    // a null version name or a package that cannot be found.
                    String oldVersion = getVersionName(appContext);
                    String version = updateInfo.getVersionName();
                    return isNewerVersion(version,oldVersion);
                }catch (Exception e){
                }
                return false;
            }
        }).jsonParser(new UpdateParser() {
            @Override
            public UpdateInfo parse(String s) {
                UpdateInfo updateInfo=null;
                try {
                    Logger.d("VersionUpdate"+s);
                    // Gson maps the raw body onto AppUpdateBean, and its getData() fields then
                    // fill the UpdateInfo.
                    AppUpdateBean bean = GsonUtils.newInstance().getBean(s, AppUpdateBean.class);
                    updateInfo=new UpdateInfo(s);
                    //记录当前时间
                    updateInfo.setUpdateTime(System.currentTimeMillis());
                    //下载APK地址
                    updateInfo.setUpdateUrl(bean.getData().getApk_address());
                    updateInfo.setVersionName(bean.getData().getVersion_name());
                    //更新内容
                    updateInfo.setUpdateContent(bean.getData().getVersion_detail());

                    // The force flag comes from is_force_update. Only "0" makes the update
                    // optional; any other value, and also null or empty, forces it. For example,
                    // "1" gives force true, "0" gives false and "" gives true.
                    if (bean.getData().getIs_force_update()!=null && !"".equals(bean.getData().getIs_force_update())){
                        if ("0".equals(bean.getData().getIs_force_update())){
                            //不强制是0，0也不强制升级
                            updateInfo.setForce(false);
                        }else {
                            updateInfo.setForce(true);
                        }
                    }else {
                        updateInfo.setForce(true);
                    }
                    //是否忽略此版本
                    updateInfo.setIgnore(false);
                }catch (Exception e){
                    // Any parse failure, including a missing data object, makes the parser return
                    // null.
                    e.printStackTrace();
                    updateInfo=null;
                }
                return updateInfo;
            }
        });
    }

    /**
     * Shows a horizontal progress dialog from 0 to 100 at once and returns a callback that drives
     * it. With no usable activity nothing is shown and null is returned.
     */
    private static org.garrotra.framework.updatepluginlib.callback.UpdateDownloadCB buildDownloadDialog(Activity activity) {
        org.garrotra.framework.updatepluginlib.callback.UpdateDownloadCB downloadDialog = null;

        if (activity != null && !activity.isFinishing()) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            // The user cannot cancel it; only completion or an error closes it.
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressDrawable(ContextCompat.getDrawable(activity,www.baijiayun.module_common.R.drawable.common_update_progress));
            org.garrotra.framework.updatepluginlib.util.SafeDialogOper.safeShowDialog(progressDialog);

            downloadDialog = new org.garrotra.framework.updatepluginlib.callback.UpdateDownloadCB() {
                @Override
                public void onUpdateStart() {

                }

                @Override
                public void onUpdateComplete(File file) {
                    org.garrotra.framework.updatepluginlib.util.SafeDialogOper.safeDismissDialog(progressDialog);
                }

                @Override
                public void onUpdateProgress(long progress, long total) {
                    // The percentage is computed in float, so a long division cannot truncate to 0
                    // first. For example, 512 of 2048 gives 0.25 * 100 = 25.
                    progressDialog.setProgress((int) (progress * 1.0f / total * 100));
                }

                @Override
                public void onUpdateError(Throwable t) {
                    org.garrotra.framework.updatepluginlib.util.SafeDialogOper.safeDismissDialog(progressDialog);
                }
            };
        }

        return downloadDialog;
    }

    /**
     * Compares the dot-separated numeric segments from left to right, and the first segment that
     * differs decides. If all shared segments match, the result is true only when the new version
     * has more segments. Examples: "1.2.10" vs "1.2.9" gives true, "1.2.1" vs "1.2" gives true,
     * "1.2" vs "1.2.0" gives false, and equal strings give false. A non-numeric segment throws
     * NumberFormatException.
     */
    private static boolean isNewerVersion(String newVersion, String oldVersion) {
        String[] newVersions = newVersion.split("\\.");
        String[] oldVersions = oldVersion.split("\\.");
        int len = Math.min(newVersions.length, oldVersions.length);
        int index = 0;
        while (index < len) {
            int nv = Integer.parseInt(newVersions[index]);
            int ov = Integer.parseInt(oldVersions[index]);
            if (nv > ov) {
                return true;
            } else if (ov > nv) {
                return false;
            }
            index++;
        }
        if (newVersions.length > oldVersions.length) {
            return true;
        }
        return false;
    }

    /**
     * Returns the installed app's versionName and throws NameNotFoundException if the package
     * lookup fails.
     */
    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packInfo.versionName;
    }

    /**
     * The strategy stores the parsed UpdateInfo in isShowUpdateDialog, and the other two callbacks
     * decide based on it.
     */
    public static void startUpdateCheck() {

        org.garrotra.framework.updatepluginlib.UpdateBuilder.create().strategy(new org.garrotra.framework.updatepluginlib.strategy.UpdateStrategy() {
            private UpdateInfo updateInfo;

            @Override
            public boolean isShowUpdateDialog(UpdateInfo updateInfo) {
                // Stored here because the other two callbacks get no UpdateInfo argument. They
                // read this field, so this method has to run before them, or updateInfo is null.
                this.updateInfo=updateInfo;
                return true;
            }

            @Override
            public boolean isAutoInstall() {
                // Exactly one of these two returns true: optional updates auto-install, and forced
                // updates show the download dialog.
                return !updateInfo.isForce();
            }

            @Override
            public boolean isShowDownloadDialog() {
                return updateInfo.isForce();
            }
        }).check();
    }
    @NonNull
    private static CommonMDDialog buildUpdateDialog(final DialogCreator callback, final UpdateInfo updateInfo,Activity activity) {
       final CommonMDDialog dialog = BJYDialogFactory.buildMDDialog(activity)
                .setTitleTxt(www.baijiayun.module_common.R.string.common_update)
                .setContentTxt(updateInfo.getUpdateContent())
                .setPositiveTxt(www.baijiayun.module_common.R.string.common_update_now);
       dialog.setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
           @Override
           public void positiveClick() {
               callback.sendDownloadRequest(updateInfo);
               org.garrotra.framework.updatepluginlib.util.SafeDialogOper.safeDismissDialog(dialog);
           }
       });
        if (!updateInfo.isForce()) {//强制不显示不更新
            dialog.setNegativeTxt(www.baijiayun.module_common.R.string.common_not_update);
        }

        // A forced update has no negative button, and back or outside taps cannot close the
        // dialog, so the only way out is to update.
        dialog.setCancelable(!updateInfo.isForce());
        dialog.setCanceledOnTouchOutside(!updateInfo.isForce());
        return dialog;
    }
    /**
     * Opens the system installer for filePath with an ACTION_VIEW intent carrying the APK MIME
     * type; NEW_TASK is set because the context may not be an Activity.
     */
    public static void installApk(Context context, String filePath) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(filePath));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        /*********7.0 didn't allow use file://  so we need add permissions read and write**************/
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The URI permission is also granted explicitly to the package of every activity that can
        // handle the intent.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        // An Activity starts the installer for a result with request code 333; any other context
        // starts it directly.
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, 333);
        } else {
            context.startActivity(intent);
        }


    }
}
