/*
 * Builds emitter-driven RxJava observables that, under backpressure, keep only the newest
 * undelivered value.
 */
package com.baijiahulian.livecore.utils;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class LPObservable {
    public static <T> Observable<T> create(Action1<Emitter<T>> action) {
        return Observable.create(action, Emitter.BackpressureMode.LATEST);
    }
}
