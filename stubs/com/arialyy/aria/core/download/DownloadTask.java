// Stand-in for Aria's download task (com.arialyy.aria.core.download.DownloadTask); Aria in the API
// the app calls is not served. Handed to the listeners: its key is the URL it downloads.
package com.arialyy.aria.core.download;

public class DownloadTask {
    private final String url;
    private final String filePath;

    DownloadTask(String url, String filePath) {
        this.url = url;
        this.filePath = filePath;
    }

    /** The task key, i.e. the URL. */
    public String getKey() {
        return url;
    }

    /** The file the download is written to. */
    public String getDownloadPath() {
        return filePath;
    }
}
