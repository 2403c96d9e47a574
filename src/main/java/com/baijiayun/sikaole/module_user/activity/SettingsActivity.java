/*
 * Builds the settings screen: it binds the rows, shows the current Glide image cache size and
 * gives each row an action. The editMobile row opens the /public/password route, and the cache row
 * clears the cache after a confirm dialog and then refreshes the size label. The about and
 * feedback rows open their activities. Logging out revokes the WX and QQ authorizations, clears
 * the stored user info, posts two RxLoginBean events on RxBus and closes the page.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.model.BaseResponseInfo;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.config.ShapeTypeConfig;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.helper.JPushHelper;
import com.baijiayun.basic.utils.ToActivityUtil;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.CommonMDDialog;
import com.baijiayun.glide.GlideManager;
import com.baijiayun.glide.cache.GlideCatchUtil;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxLoginBean;
import com.baijiayun.sikaole.module_user.R;

/**
 * 系统设置页
 */

@Route(path = "/user/set")
public class SettingsActivity extends BaseActivity {
    private TopBarView topBarView;
    private TextView editMobile , aboutWe , feedback ,logOut ,cacheSize;
    private RelativeLayout cache;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_activity_set);
        // initView must run before registerListener, because the listeners are attached to the
        // views it binds.
        initView(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        topBarView = (TopBarView) getViewById(R.id.topbarview);
        editMobile = (TextView) getViewById(R.id.tv_editmobile);
        cache = (RelativeLayout) getViewById(R.id.ll_cache);
        cacheSize = (TextView) getViewById(R.id.tv_cachesize);
        aboutWe = (TextView) getViewById(R.id.tv_aboutwe);
        feedback = (TextView) getViewById(R.id.tv_feedback);
        logOut = (TextView) getViewById(R.id.btn_logout);

        // The size label is filled once here. It is read again only after a clear in the cache
        // dialog, so it does not change while the page stays open otherwise.
        String totalCacheSize = GlideCatchUtil.getInstance(getApplicationContext()).getCacheSize();
        cacheSize.setText(totalCacheSize);

    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only top-bar action 2 closes the page; every other action is ignored.
                if (action == 2) {
                    SettingsActivity.this.finish();
                }
            }
        });
        editMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route gets the int extra type set to 0. No result is read back from it, so
                // nothing on this page changes afterwards.
                ARouter.getInstance().build("/public/password")
                        .withInt("type",0).navigation();
            }
        });
        cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every click. The final local lets the positive callback
                // dismiss this same instance.
                final CommonMDDialog dialog = BJYDialogFactory.buildMDDialog(SettingsActivity.this);
                dialog.setTitleTxt(R.string.common_tip)
                        .setContentTxt("确定清除本地缓存?")
                        .setNegativeTxt(R.string.common_cancel)
                        .setPositiveTxt(R.string.common_confirm)
                        .setOnPositiveClickListener(new CommonMDDialog.OnPositiveClickListener() {
                            @Override
                            public void positiveClick() {
                                GlideManager.getInstance().clearCache(getApplicationContext());
                                // The size is read again after clearCache and written to the
                                // label, so the label shows whatever the cache util reports after
                                // the clear.
                                String totalCacheSize = GlideCatchUtil.getInstance(SettingsActivity.this).getCacheSize();
                                cacheSize.setText(totalCacheSize);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        aboutWe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToActivityUtil.newInsance().toNextActivity(SettingsActivity.this,AboutWeActivity.class);
            }
        });
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToActivityUtil.newInsance().toNextActivity(SettingsActivity.this,FeedBackactivity.class);
            }
        });
        logOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revocation is started first, but its callbacks only log. Logout carries on at
                // once without waiting for them or checking whether they succeeded.
                clearDsf();
                // Stored user info is cleared before the two events are posted, so any subscriber
                // that reads AppUserInfoHelper on receipt sees it already cleared.
                AppUserInfoHelper.getInstance().clearAllInfo();
                RxBus.getInstanceBus().post(new RxLoginBean(99));
                RxBus.getInstanceBus().post(new RxLoginBean(1003));
                SettingsActivity.this.finish();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }
    /**
     * Sends two delete-authorization requests through JPushHelper, WX then QQ, back to back. Each
     * listener only writes a log line on complete, error or cancel, so an outcome is never shown
     * to the user and a failed request is not retried.
     */
    private void clearDsf(){
        JPushHelper.getInstance().JuspLoginDeleteAuthorize(ShapeTypeConfig.WX, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int i, BaseResponseInfo baseResponseInfo) {
                Log.e("删除授权","*------");
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                Log.e("错误授权","*------");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("取消删除授权","*------");
            }
        });

        JPushHelper.getInstance().JuspLoginDeleteAuthorize(ShapeTypeConfig.QQ, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int i, BaseResponseInfo baseResponseInfo) {
                Log.e("删除授权","*------");
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                Log.e("错误授权","*------");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("取消删除授权","*------");
            }
        });
    }
}
