/*
 * Downloads a single file described by one DownloadModel by running a DownloadAsyncTask on the
 * injected executor, and reacts to that worker through the DownloadCallback methods. It keeps two
 * states: status is what the user last asked for, while downloadInfo.status is the model's own
 * state. executing is set while a worker launch or cancel is pending and is cleared by the next
 * callback. start and pause act on the worker only when executing is clear, so onDownloadProgress
 * and onStopped re-issue any request that arrived in the meantime.
 */
package com.baijiayun.download;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiahulian.player.bean.CDNInfo;
import com.baijiahulian.player.utils.Utils;
import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.log.BJFileLog;

import java.io.File;
import java.util.concurrent.ExecutorService;

/**
 * 单文件下载
 */
class SimpleDownloadTask implements DownloadTask, DownloadCallback {
    protected DownloadModel downloadInfo;
    protected DownloadListener listener;
    protected DownloadAsyncTask worker;
    protected DownloadManager manager;
    protected TaskStatus status;
    /**
     * Set when start launches a worker or pause cancels one, and cleared by the next progress,
     * stop, error or finish callback.
     */
    protected boolean executing;
    protected ExecutorService executor;


    SimpleDownloadTask(DownloadModel model) {
        this.downloadInfo = model;
        executing = false;
        status = downloadInfo.status;
    }

    public void setManager(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void start() {
        if (downloadInfo.status == TaskStatus.Finish)
            return;
        status = TaskStatus.Downloading;
        if (listener != null)
            listener.onStarted(this);
        // Launches a worker only when the model is not already downloading and no launch or cancel
        // is pending. Otherwise only the requested status and the listener call take effect.
        if (downloadInfo.status != TaskStatus.Downloading) {
            if (!executing) {
                executing = true;
                downloadInfo.status = TaskStatus.Downloading;
                worker = new DownloadAsyncTask(downloadInfo, this);
                worker.executeOnExecutor(executor);
            }
        }
    }

    @Override
    public void pause() {
        if (downloadInfo.status == TaskStatus.Finish)
            return;
        status = TaskStatus.Pause;
        if (listener != null)
            listener.onPaused(this);
        // Cancels only when no transition is pending. A pause that arrives during a pending launch
        // is applied later by onDownloadProgress, once executing clears.
        if ((downloadInfo.status == TaskStatus.Downloading || downloadInfo.status == TaskStatus.New) && !executing) {
            if (worker != null) {
                executing = true;
                worker.cancel(true);
            }
        }
    }

    @Override
    public void restart() {
        deleteFiles();
        start();
    }

    @Override
    public void cancel() {
        if (worker != null) {
            // Marks the worker as cancelled before interrupting it, a flag that pause here does
            // not set.
            worker.setCancelled(true);
            worker.cancel(true);
        }
    }

    @Override
    public void deleteFiles() {
        if (downloadInfo.status == TaskStatus.Downloading || downloadInfo.status == TaskStatus.New) {
            cancel();
        }
        // The model record is removed and the deletion reported only when both folder and name are
        // present; otherwise nothing beyond the cancel happens.
        if (!TextUtils.isEmpty(downloadInfo.targetFolder) && !TextUtils.isEmpty(downloadInfo.targetName)) {
            deleteFile(new File(downloadInfo.targetFolder, downloadInfo.targetName).getAbsolutePath());
            manager.deleteDownloadModel(downloadInfo);
            if (listener != null)
                listener.onDeleted(downloadInfo.videoId);
        }
    }

    /**
     * Returns true when there is nothing to delete, meaning an empty path or no such file, and
     * false for a directory.
     */
    boolean deleteFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                if (file.isFile()) {
                    // Renames the file to its path with the current time in milliseconds appended,
                    // then deletes the renamed file. If the rename fails, the renamed path does
                    // not exist and the result is false.
                    File deleteFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
                    file.renameTo(deleteFile);
                    return deleteFile.delete();
                }
                return false;
            }
        }
        return true;
    }

    @Override
    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public DownloadModel getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public DownloadModel getVideoDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public TaskStatus getTaskStatus() {
        return status;
    }

    @Override
    public long getSpeed() {
        return downloadInfo.speed;
    }

    @Override
    public float getProgress() {
        // Uses integer arithmetic on longs, truncated before widening to float: 333 of 1000 bytes
        // gives 33300 / 1000 = 33. A zero total gives 0 instead of dividing by zero.
        return getTotalLength() == 0 ? 0 : (getDownloadedLength() * 100) / getTotalLength();
    }

    @Override
    public long getTotalLength() {
        return downloadInfo.totalLength;
    }

    @Override
    public long getDownloadedLength() {
        return downloadInfo.downloadLength;
    }

    @Override
    public DownloadType getDownloadType() {
        return DownloadType.Video;
    }

    @Override
    public String getFileName() {
        return downloadInfo.targetName;
    }

    @Override
    public String getSignalFileName() {
        // A single-file download has no signal file, so both signal accessors throw instead of
        // returning a name.
        throw new NullPointerException("点播下载没有信令文件");
    }

    @Override
    public String getVideoFilePath() {
        // Joins folder and name directly, with no separator added.
        return downloadInfo.targetFolder + downloadInfo.targetName;
    }

    @Override
    public String getSignalFilePath() {
        throw new NullPointerException("点播下载没有信令文件");
    }

    @Override
    public long getVideoDuration() {
        return downloadInfo.videoDuration;
    }

    @Override
    public void saveModel(DownloadModel model) {
        manager.saveDownloadModel(model);
    }

    @Override
    public void removeModel(DownloadModel model) {
        manager.deleteDownloadModel(model);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onDownloadProgress(DownloadModel model) {
        if (listener != null)
            listener.onProgress(this);
        // Clearing executing before the status check lets a pause requested during the launch go
        // through pause() and actually cancel the worker.
        executing = false;
        if (status == TaskStatus.Pause)
            pause();
        else
            status = TaskStatus.Downloading;
    }

    @Override
    public void onError(DownloadModel model, HttpException e) {
        executing = false;
        // Gives up when the code is -1 or 403, or when no alternative CDN URL remains. Any other
        // failure retries from the first remaining URL.
        if (e.getCode() == -1 || e.getCode() == 403 || model.availableCND.size() <= 0) {
            status = TaskStatus.Error;
            if (listener != null)
                listener.onError(this, e);
            // Refills the candidate list: a signal file gets only its own URL, while other files
            // get every decoded CDN address.
            if (model.fileType == FileType.Signal) {
                model.availableCND.add(model.url);
            } else {
                for (CDNInfo info : model.playItem.cdnList) {
                    model.availableCND.add(Utils.decodeUrl(info.enc_url));
                }
            }
            // Resets the URL to the first CDN entry when a play item exists. Audio takes the plain
            // url, and other types decode enc_url.
            if (model.playItem != null)
                if (model.fileType == FileType.Audio)
                    model.url = model.playItem.cdnList[0].url;
                else
                    model.url = Utils.decodeUrl(model.playItem.cdnList[0].enc_url);
            BJFileLog.e(SimpleDownloadTask.class, "DownloadTaskSimpleImpl", "onError code=" + e.getCode() + ",message=" + e.getMessage());
            BJFileLog.e(SimpleDownloadTask.class, "DownloadTaskSimpleImpl", "onError model=" + model.toString());
        } else {
            BJFileLog.d(SimpleDownloadTask.class, "DownloadTaskSimpleImpl", "retry onError code=" + e.getCode() + ", message=" + e.getMessage());
            // getFirst reads the head of availableCND without removing it, and start() is then
            // called with that URL in place.
            model.url = model.availableCND.getFirst();
            start();
            BJFileLog.d(SimpleDownloadTask.class, "DownloadTaskSimpleImpl", "retry start() model" + model.toString());
        }
    }

    @Override
    public void onStopped(DownloadModel model) {
        // If the user asked to start while the cancel was pending, status is still Downloading and
        // the download resumes. Otherwise the stop is recorded as a pause.
        executing = false;
        if (status == TaskStatus.Downloading)
            start();
        else
            status = TaskStatus.Pause;
    }

    @Override
    public void onModelFinished(DownloadModel model) {
        // Only the task status changes here. The listener and the manager are each notified if
        // set, the manager last, after executing is cleared.
        status = TaskStatus.Finish;
        BJFileLog.d(SimpleDownloadTask.class, "DownloadTaskSimpleImpl", "onFinish " + model.toString());
        if (listener != null)
            listener.onFinish(this);
        executing = false;
        if (manager != null)
            manager.onFinish();
    }

    void setExecutor(ExecutorService executor) {
        this.executor = executor;
    }
}
