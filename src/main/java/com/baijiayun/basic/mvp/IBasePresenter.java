package com.baijiayun.basic.mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * MVP 的 Presenter 基类：子类在构造方法里给 mView / mModel 赋值，
 * 请求在 onSubscribe 里通过 addSubscribe 登记，页面销毁时 unSubscribe 统一取消。
 */
public abstract class IBasePresenter<V extends BaseView, M extends BaseModel> {

    protected V mView;
    protected M mModel;

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public void addSubscribe(Disposable disposable) {
        mCompositeDisposable.add(disposable);
    }

    /**
     * 取消所有登记过的请求；clear 之后还可以继续 addSubscribe。
     */
    public void unSubscribe() {
        mCompositeDisposable.clear();
    }
}
