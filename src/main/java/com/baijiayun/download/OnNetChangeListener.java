/*
 * Callbacks for network state: disconnected, on mobile data, or no network available.
 */
package com.baijiayun.download;

public interface OnNetChangeListener {
    void onDisConnect();

    void onMobile();

    void onNoAvailable();
}
