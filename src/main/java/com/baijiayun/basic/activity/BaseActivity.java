/*
 * Each created page is kept in one static list shared by every subclass from onCreate until
 * onDestroy, which lets AppAllExit finish all pages from any one of them. The front flag follows
 * the resume and pause callbacks, and the status bar style is chosen once in onCreate from two
 * overridable hooks. The loading dialog is created on first use, reused afterwards and dismissed
 * before the page leaves the list.
 */
package com.baijiayun.basic.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.R;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类：加载框、Toast、登录检查、沉浸式状态栏以及打开页面的记录（AppAllExit 用）。
 * <p>
 * 注意 onCreate 不调用 initView / registerListener / processLogic，
 * 直接继承的页面自己 setContentView 并按需要调用它们；MvpActivity 会按顺序调用。
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    //所有打开着的页面
    private static final List<Activity> sActivities = new ArrayList<>();

    /**
     * Created on the first showLoadDiaLog call and kept for the page's lifetime; it is null until
     * then, which is why hidLoadDiaLog checks it.
     */
    private ProgressDialog mLoadingDialog;
    private boolean mIsFront;

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void registerListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed only in onDestroy, so the list holds the pages created and
        // not yet destroyed, unless AppAllExit has cleared it.
        sActivities.add(this);
        if (useDefaultImmersive()) {
            // Pages with a picture behind the status bar get a translucent bar; all other pages
            // get the colored bar.
            if (isAllImage()) {
                StatusBarUtil.setTranslucentForImageViewInFragment(this);
            } else {
                StatusBarUtil.setStatusBarColor(this);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsFront = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsFront = false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it is not left showing over a window
        // that is going away.
        hidLoadDiaLog();
        sActivities.remove(this);
        super.onDestroy();
    }

    /**
     * 是否使用默认的沉浸式状态栏（主题色状态栏）；自己处理状态栏的页面返回 false。
     */
    public boolean useDefaultImmersive() {
        return true;
    }

    /**
     * 页面顶部是否是通到状态栏下面的图片（此时状态栏透明）。
     */
    public boolean isAllImage() {
        return false;
    }

    /**
     * 页面是否在前台。
     */
    public boolean isFront() {
        return mIsFront;
    }

    /**
     * 关闭所有页面。
     */
    public void AppAllExit() {
        // Works on a copy and clears the shared list first, so the removals each page makes in
        // onDestroy never touch the list being looped over.
        List<Activity> activities = new ArrayList<>(sActivities);
        sActivities.clear();
        for (Activity activity : activities) {
            activity.finish();
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    /**
     * 已登录返回 true；未登录时打开登录页并返回 false。
     */
    public boolean checkLogin() {
        // A null user info means not logged in; in that case the login page is opened and the
        // caller gets false, so the caller should stop the action that needed a login.
        if (AppUserInfoHelper.getInstance().getUserInfo() != null) {
            return true;
        }
        jumpToLogin();
        return false;
    }

    /**
     * 打开登录页，登录后回到当前页面。
     */
    public void jumpToLogin() {
        ARouter.getInstance().build("/public/LoginActivity")
                .withBoolean("isAgainLogin", true)
                .navigation(this);
    }

    @Override
    public void showLoadV() {
        showLoadDiaLog(getString(R.string.basic_core_loading));
    }

    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }

    public void showToastMsg(@StringRes int msgRes) {
        showShortToast(getString(msgRes));
    }

    public void showShortToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public void showLongToast(String msg) {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 显示加载框，msg 为空时显示"加载中…"。
     */
    public void showLoadDiaLog(String msg) {
        // Nothing is shown once the page is finishing, so no dialog is attached to a page that is
        // closing.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // Both null and empty messages fall back to the loading text, e.g. showLoadDiaLog("")
        // shows the same text as showLoadV().
        mLoadingDialog.setMessage(TextUtils.isEmpty(msg) ? getString(R.string.basic_core_loading) : msg);
        // Calling again while it is showing only replaces the message, so repeated calls never
        // stack dialogs.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hidLoadDiaLog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
