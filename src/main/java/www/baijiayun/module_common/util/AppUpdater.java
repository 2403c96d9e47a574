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
import org.garrotra.framework.updatepluginlib.c.g;
import org.garrotra.framework.updatepluginlib.c.h;
import org.garrotra.framework.updatepluginlib.c.j;
import org.garrotra.framework.updatepluginlib.d.d_2;
import org.garrotra.framework.updatepluginlib.d.e_2;
import org.garrotra.framework.updatepluginlib.d.f_2;

public class AppUpdater {
    public static void checkForUpdate(String api, final Context appContext) {
        final org.garrotra.framework.updatepluginlib.d.a_2 httpManager = new org.garrotra.framework.updatepluginlib.d.a_2();
        httpManager.a(org.garrotra.framework.updatepluginlib.d.c_2.GET);
        final String url = api;
        httpManager.a(url);
        org.garrotra.framework.updatepluginlib.b_2.a().a(httpManager).a(new g() {
            @Override
            public Dialog a(d_2 updateInfo, Activity activity) {
                return buildUpdateDialog(this,updateInfo,activity);
            }
        }).a(new h() {
            @Override
            public org.garrotra.framework.updatepluginlib.b.d_2 a(d_2 updateInfo, Activity activity) {
                return buildDownloadDialog(activity);
            }
        }).a(new org.garrotra.framework.updatepluginlib.c.a_2() {
            @Override
            public File a(String s) {
                return new File(StorageDirs.getApkDir(appContext), "skl.apk");
            }
        }).a(new j() {
            @Override
            public Dialog a(final d_2 updateInfo, final String apkPath, Activity activity) {
                CommonMDDialog dialog = null;
                if (activity != null && !activity.isFinishing()) {
                    String content = activity.getText(R.string.update_version_name) + ": " + updateInfo.f() + "\n\n\n"
                            + updateInfo.c();

                    dialog = BJYDialogFactory.buildMDDialog(activity)
                            .setTitleTxt(R.string.install_title)
                            .setContentTxt(content)
                            .setPositiveTxt(R.string.install_immediate);
                    final CommonMDDialog d=dialog;
                    dialog.setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                        @Override
                        public void positiveClick() {
                            //安装apk，如果是强制更新有不同
                            if (!updateInfo.a()) {
                                org.garrotra.framework.updatepluginlib.util.b_2.b(d);
                                AppUpdater.installApk(appContext, apkPath);
                            } else {
                                AppUpdater.installApk(appContext, apkPath);
                                //杀掉进程
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                }

                return dialog;
            }
        }).a(new e_2() {
            @Override
            public boolean a(d_2 updateInfo) {
                /*
                检查更新-
                 */
                try {
                    String oldVersion = getVersionName(appContext);
                    String version = updateInfo.f();
                    return isNewerVersion(version,oldVersion);
                }catch (Exception e){
                }
                return false;
            }
        }).a(new f_2() {
            @Override
            public d_2 a(String s) {
                d_2 updateInfo=null;
                try {
                    Logger.d("VersionUpdate"+s);
                    AppUpdateBean bean = GsonUtils.newInstance().getBean(s, AppUpdateBean.class);
                    updateInfo=new d_2(s);
                    //记录当前时间
                    updateInfo.a(System.currentTimeMillis());
                    //下载APK地址
                    updateInfo.b(bean.getData().getApk_address());
                    updateInfo.c(bean.getData().getVersion_name());
                    //更新内容
                    updateInfo.a(bean.getData().getVersion_detail());

                    if (bean.getData().getIs_force_update()!=null && !"".equals(bean.getData().getIs_force_update())){
                        if ("0".equals(bean.getData().getIs_force_update())){
                            //不强制是0，0也不强制升级
                            updateInfo.b(false);
                        }else {
                            updateInfo.b(true);
                        }
                    }else {
                        updateInfo.b(true);
                    }
                    //是否忽略此版本
                    updateInfo.a(false);
                }catch (Exception e){
                    e.printStackTrace();
                    updateInfo=null;
                }
                return updateInfo;
            }
        });
    }

    private static org.garrotra.framework.updatepluginlib.b.d_2 buildDownloadDialog(Activity activity) {
        org.garrotra.framework.updatepluginlib.b.d_2 downloadDialog = null;

        if (activity != null && !activity.isFinishing()) {
            final ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressDrawable(ContextCompat.getDrawable(activity,www.baijiayun.module_common.R.drawable.common_update_progress));
            org.garrotra.framework.updatepluginlib.util.b_2.a(progressDialog);

            downloadDialog = new org.garrotra.framework.updatepluginlib.b.d_2() {
                @Override
                public void a() {

                }

                @Override
                public void a(File file) {
                    org.garrotra.framework.updatepluginlib.util.b_2.b(progressDialog);
                }

                @Override
                public void a(long progress, long total) {
                    progressDialog.setProgress((int) (progress * 1.0f / total * 100));
                }

                @Override
                public void a(Throwable t) {
                    org.garrotra.framework.updatepluginlib.util.b_2.b(progressDialog);
                }
            };
        }

        return downloadDialog;
    }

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

    public static String getVersionName(Context context) throws PackageManager.NameNotFoundException {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        return packInfo.versionName;
    }

    public static void startUpdateCheck() {

        org.garrotra.framework.updatepluginlib.a_2.a().a(new org.garrotra.framework.updatepluginlib.e.a_2() {
            private d_2 updateInfo;

            @Override
            public boolean a(d_2 updateInfo) {
                this.updateInfo=updateInfo;
                return true;
            }

            @Override
            public boolean a() {
                return !updateInfo.a();
            }

            @Override
            public boolean b() {
                return updateInfo.a();
            }
        }).b();
    }
    @NonNull
    private static CommonMDDialog buildUpdateDialog(final g callback, final d_2 updateInfo,Activity activity) {
       final CommonMDDialog dialog = BJYDialogFactory.buildMDDialog(activity)
                .setTitleTxt(www.baijiayun.module_common.R.string.common_update)
                .setContentTxt(updateInfo.c())
                .setPositiveTxt(www.baijiayun.module_common.R.string.common_update_now);
       dialog.setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
           @Override
           public void positiveClick() {
               callback.a(updateInfo);
               org.garrotra.framework.updatepluginlib.util.b_2.b(dialog);
           }
       });
        if (!updateInfo.a()) {//强制不显示不更新
            dialog.setNegativeTxt(www.baijiayun.module_common.R.string.common_not_update);
        }

        dialog.setCancelable(!updateInfo.a());
        dialog.setCanceledOnTouchOutside(!updateInfo.a());
        return dialog;
    }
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
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        if (context instanceof Activity){
            ((Activity)context).startActivityForResult(intent, 333);
        }
        context.startActivity(intent);


    }
}
