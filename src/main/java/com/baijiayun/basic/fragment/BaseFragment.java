/*
 * Builds the fragment's view in two steps. The framework's onCreateView stores the inflater and
 * container and then runs the no-view onCreateView hook. Whatever root that hook stores through
 * setContentView is returned to the framework. View lookups work on that stored root. Toasts go
 * through the activity's application context. A single progress dialog is created once, reused,
 * and dismissed in onDestroyView. Login checks only ask the user-info helper for a non-null user
 * and otherwise route to the login page through ARouter.
 */
package com.baijiayun.basic.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.R;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.mvp.BaseView;

/**
 * Fragment 基类：子类在 onCreateView(Bundle) 里 setContentView，再用 getViewById 取控件。
 * 另有加载框、Toast、登录检查；实现 View.OnClickListener，子类可以 setOnClickListener(this) 并重写 onClick。
 */
public abstract class BaseFragment extends Fragment implements BaseView, View.OnClickListener {

    /**
     * Cached in onAttach; the toast and dialog helpers check it for null before using it.
     */
    protected Activity mActivity;

    private LayoutInflater mLayoutInflater;
    private ViewGroup mContainer;
    private View mContentView;
    private ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are kept only so that setContentView(int) can inflate against
        // them while the hook below runs.
        mLayoutInflater = inflater;
        mContainer = container;
        onCreateView(savedInstanceState);
        // Null if the hook never set a content view; the framework then treats the fragment as
        // having no UI.
        return mContentView;
    }

    /**
     * 创建页面，子类在这里 setContentView。
     */
    protected void onCreateView(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        // Dismissed before teardown so that a visible dialog does not outlive the view; the dialog
        // object itself is kept for reuse.
        hidLoadDiaLog();
        super.onDestroyView();
        // After this, getViewById throws a NullPointerException until the next onCreateView sets a
        // root again.
        mContentView = null;
        mContainer = null;
    }

    public void setContentView(int layoutResId) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework adds the view itself.
        setContentView(mLayoutInflater.inflate(layoutResId, mContainer, false));
    }

    public void setContentView(View view) {
        mContentView = view;
    }

    public View getContentView() {
        return mContentView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        // Unchecked cast to whatever type the caller assigns, so a wrong type surfaces as a
        // ClassCastException at the call site; it needs a content view to be set.
        return (T) mContentView.findViewById(id);
    }

    public <T extends View> T findViewById(int id) {
        return getViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 已登录返回 true；未登录时打开登录页并返回 false。
     */
    public boolean checkLogin() {
        // Login state is judged only by whether the helper holds a non-null user object.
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
        // Passes isAgainLogin=true to the routed login page and navigates from the activity cached
        // in onAttach.
        ARouter.getInstance().build("/public/LoginActivity")
                .withBoolean("isAgainLogin", true)
                .navigation(mActivity);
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
        if (mActivity != null) {
            // Uses the application context so the toast holds no reference to the activity.
            Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLongToast(String msg) {
        if (mActivity != null) {
            Toast.makeText(mActivity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 显示加载框，msg 为空时显示"加载中…"。
     */
    public void showLoadDiaLog(String msg) {
        // Nothing is shown when the fragment is detached or its activity is finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        // Created once and reused; touches outside do not close it, while the back key can still
        // cancel it.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(mActivity);
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        // The message is set on every call, so a second call while the dialog is showing only
        // changes its text.
        mLoadingDialog.setMessage(TextUtils.isEmpty(msg) ? mActivity.getString(R.string.basic_core_loading) : msg);
        // Avoids calling show again on a dialog that is already visible.
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void hidLoadDiaLog() {
        // Does nothing when no dialog was ever created or it is already hidden.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }
}
