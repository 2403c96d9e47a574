/*
 * Observer variant whose abstract onPreRequest is fired by HttpManager.commonRequest before it
 * subscribes.
 */
package com.baijiayun.basic.libwapper.http.observer;

/**
 * 带请求前回调的网络观察者：HttpManager.commonRequest 在发起请求之前（调用线程上）回调 onPreRequest，
 * 一般用来显示加载框。其余行为同 BaseObserver。
 */
public abstract class BJYNetObserver<T> extends BaseObserver<T> {

    public abstract void onPreRequest();
}
