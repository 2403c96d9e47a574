// Stand-in for Aria's download receiver (com.arialyy.aria.core.download.DownloadReceiver); Aria in
// the API the app calls is not served. register() finds the receiver's generated listener class
// <ReceiverClass>$$DownloadListenerProxy by name, creates it and hands it the receiver; every
// registered listener hears of every finished task.
package com.arialyy.aria.core.download;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class DownloadReceiver {
    private static final String PROXY_SUFFIX = "$$DownloadListenerProxy";
    /** Registered receivers and their listeners; used on the main thread only. */
    private static final Map<Object, AbsSchedulerListener<DownloadTask, ?>> LISTENERS = new IdentityHashMap<>();

    private final Object obj;

    public DownloadReceiver(Object obj) {
        this.obj = obj;
    }

    @SuppressWarnings("unchecked")
    public void register() {
        if (LISTENERS.containsKey(obj)) {
            return;
        }
        String name = obj.getClass().getName() + PROXY_SUFFIX;
        AbsSchedulerListener<DownloadTask, ?> listener;
        try {
            Class<?> proxy = Class.forName(name, true, obj.getClass().getClassLoader());
            listener = (AbsSchedulerListener<DownloadTask, ?>) proxy.newInstance();
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("no download listener " + name, e);
        }
        listener.setListener(obj);
        LISTENERS.put(obj, listener);
    }

    public void unRegister() {
        LISTENERS.remove(obj);
    }

    public DownloadTarget load(String url) {
        return new DownloadTarget(url);
    }

    static List<AbsSchedulerListener<DownloadTask, ?>> listeners() {
        return new ArrayList<>(LISTENERS.values());
    }
}
