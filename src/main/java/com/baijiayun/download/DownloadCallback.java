/*
 * Listener for a download task that adds finished, error, downloading and paused events to
 * DownloadManager's callbacks.
 */
package com.baijiayun.download;

import com.baijiahulian.common.networkv2.HttpException;

/**
 * desc: Internal use only.
 */
 interface DownloadCallback extends DownloadManager {

    void onDownloadFinished(DownloadModel model);

    void onError(DownloadModel model, HttpException exception);

    void onDownloading(DownloadModel model);

    void onPaused(DownloadModel model);
}
