/*
 * Works as a process-wide event bus: one serialized subject takes every posted event, and each
 * registration filters it by type. Registrations are grouped per subscriber key in a map guarded
 * by its own lock, so unSubscribe disposes them all at once. Events posted before a registration
 * are not replayed. A subscriber that never unsubscribes keeps its callbacks and its map entry.
 */
package com.baijiayun.rxbus;

import com.baijiayun.logger.log.Logger;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 基于 RxJava2 的事件总线。订阅者按事件类型注册，事件在主线程回调；
 * 每个订阅者的订阅记在自己名下，unSubscribe(订阅者) 一次取消。
 */
public class RxBus {

    private static volatile RxBus sInstance;

    /**
     * toSerialized lets post be called from any thread without breaking the subject's ordering
     * rules.
     */
    private final Subject<Object> mBus = PublishSubject.create().toSerialized();
    /**
     * Keyed by the subscriber object's equals and hashCode, so two equal subscribers share one
     * group.
     */
    private final Map<Object, CompositeDisposable> mSubscriptions = new HashMap<>();

    private RxBus() {
    }

    public static RxBus getInstanceBus() {
        if (sInstance == null) {
            synchronized (RxBus.class) {
                if (sInstance == null) {
                    sInstance = new RxBus();
                }
            }
        }
        return sInstance;
    }

    /**
     * 订阅某一类型的事件，action 在主线程执行。
     */
    public <T> void registerRxBus(Object subscriber, Class<T> eventType, final Consumer<T> action) {
        // ofType delivers instances of eventType, subclasses included.
        Disposable disposable = mBus.ofType(eventType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T event) throws Exception {
                        // An exception from the action is caught and logged so this subscription
                        // stays alive; an error reaching the stream would end it.
                        try {
                            action.accept(event);
                        } catch (Exception e) {
                            Logger.e(e.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
        // Several registrations under the same subscriber collect in one CompositeDisposable.
        synchronized (mSubscriptions) {
            CompositeDisposable compositeDisposable = mSubscriptions.get(subscriber);
            if (compositeDisposable == null) {
                compositeDisposable = new CompositeDisposable();
                mSubscriptions.put(subscriber, compositeDisposable);
            }
            compositeDisposable.add(disposable);
        }
    }

    /**
     * 发送事件。
     */
    public void post(Object event) {
        mBus.onNext(event);
    }

    /**
     * 取消该订阅者的所有订阅。
     */
    public void unSubscribe(Object subscriber) {
        CompositeDisposable compositeDisposable;
        synchronized (mSubscriptions) {
            // Removed under the lock and disposed outside it; a second call for the same
            // subscriber finds nothing and does nothing.
            compositeDisposable = mSubscriptions.remove(subscriber);
        }
        if (compositeDisposable != null) {
            compositeDisposable.dispose();
        }
    }
}
