/*
 * Bridges a websocket server's response callbacks into an RxJava emitter, so that each
 * subscription registers a listener for one response key and model class. Every parsed model is
 * forwarded as onNext and every listener error as onError. Cancelling the subscription completes
 * the stream and then unregisters that key from the server.
 */
package com.baijiahulian.livecore.utils;

import com.baijiahulian.livecore.network.LPWSServer;

import rx.Emitter;
import rx.functions.Action1;
import rx.functions.Cancellable;

public class LPWSResponseEmitter<T> implements Action1<Emitter<T>> {

    private LPWSServer server;
    private String responseKey;
    private Class<T> clazz;

    public LPWSResponseEmitter(LPWSServer server, Class<T> clazz, String responseKey) {
        this.server = server;
        this.responseKey = responseKey;
        this.clazz = clazz;
    }

    @Override
    public void call(final Emitter<T> emitter) {
        LPWSServer.OnResponseModelListener<T> listener =
                new LPWSServer.OnResponseModelListener<T>() {
                    @Override
                    public void onResponseModel(T t) {
                        emitter.onNext(t);
                    }

                    @Override
                    public void onError(Exception e) {
                        emitter.onError(e);
                    }
                };

        server.registerResponseListenerAndModel(clazz, listener, responseKey);
        // Cancellation runs when the subscriber unsubscribes, so unsubscribing both ends the
        // stream and stops further server callbacks for this key.
        emitter.setCancellation(new Cancellable() {
            @Override
            public void cancel() {
                emitter.onCompleted();
                server.unregisterResponseListener(responseKey);
            }
        });
    }

}
