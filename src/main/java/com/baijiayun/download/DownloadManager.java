package com.baijiayun.download;

/**
 * desc: Internal use only.
 */
interface DownloadManager {
    void onStatusChanged(DownloadModel model);

    void onProgress(DownloadModel model);

    void onFinish();
}
