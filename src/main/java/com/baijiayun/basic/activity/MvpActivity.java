/*
 * Adds a presenter to BaseActivity and runs the four setup steps in a fixed order in onCreate,
 * after the base registration and status bar setup.
 */
package com.baijiayun.basic.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiayun.basic.mvp.IBasePresenter;

/**
 * MVP 页面基类。onCreate 依次：创建 Presenter -> initView（在这里 setContentView）
 * -> registerListener -> processLogic；页面销毁时取消 Presenter 的请求。
 */
public abstract class MvpActivity<P extends IBasePresenter> extends BaseActivity {

    protected P mPresenter;

    protected abstract P onCreatePresenter();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first so initView, the listeners and processLogic can already use it.
        mPresenter = onCreatePresenter();
        initView(savedInstanceState);
        registerListener();
        processLogic(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroy();
    }
}
