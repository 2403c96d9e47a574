// Stand-in for the Aria download library's entry point (com.arialyy.aria.core.Aria). The served
// Aria 3.8.16 has another API, without the classes the app calls, so this stand-in is written
// from the app's calls: Aria.download(obj).register() / unRegister() /
// load(url).setFilePath(path).start().
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {

    private Aria() {
    }

    /** The download side of Aria for the receiver object obj (the object whose listener gets the events). */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
