/*
 * Creates the presenter in onCreate, before any view or lazy view is built, and cancels the
 * presenter's registered requests when the view is destroyed.
 */
package com.baijiayun.basic.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.baijiayun.basic.mvp.IBasePresenter;

/**
 * MVP Fragment 基类：onCreate 时创建 Presenter（先于 onCreateViewLazy），
 * 视图销毁时取消 Presenter 的请求。
 */
public abstract class MvpFragment<P extends IBasePresenter> extends LazyFragment {

    protected P mPresenter;

    protected abstract P onCreatePresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment instance, so the same presenter survives the view being
        // destroyed and recreated.
        mPresenter = onCreatePresenter();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        super.onDestroyView();
    }
}
