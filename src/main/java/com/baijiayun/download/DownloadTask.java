package com.baijiayun.download;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.TaskStatus;

public interface DownloadTask {

    /**
     * request to download the file
     */
    void start();

    /**
     * cancel current task
     */
    void cancel();

    /**
     * pause downloading
     */
    void pause();

    /**
     * cancel and start again
     */
    void restart();

    /**
     * add download callback
     *
     * @param listener
     */
    void setDownloadListener(DownloadListener listener);


    /**
     * 获取下载文件名称
     *
     * @return
     */
    String getFileName();

    String getSignalFilePath();

    String getSignalFileName();

    String getVideoFilePath();

    void deleteFiles();

    float getProgress();

    long getSpeed();

    TaskStatus getTaskStatus();

    DownloadType getDownloadType();

    long getTotalLength();

    long getDownloadedLength();

    long getVideoDuration();

    DownloadModel getDownloadInfo();

    DownloadModel getVideoDownloadInfo();

}
