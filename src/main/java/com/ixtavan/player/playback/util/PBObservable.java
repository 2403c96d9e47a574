/*
 * Wraps Observable.create so every emitter made through here buffers items when the subscriber
 * requests fewer than are emitted.
 */
package com.ixtavan.player.playback.util;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;

public class PBObservable {
    public static <T> Observable<T> create(
            Action1<Emitter<T>> subscriber) {
            return Observable.create(subscriber, Emitter.BackpressureMode.BUFFER);
    }
}
