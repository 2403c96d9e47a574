/*
 * Downloads a playback made of several files, held as a chain of DownloadModel nodes linked by
 * nextModel and fetched one after another. It reuses the single-file task's worker, listener and
 * callbacks. downloadInfo stays the head of the chain, while currentModel tracks the node being
 * fetched, and start and pause first move currentModel past finished nodes. When a node finishes,
 * onModelFinished launches a worker on the next node, and only the tail's completion reports the
 * whole task as finished. Sizes are summed over the chain, file lookups pick the first Video or
 * Signal node, and persistence always saves or deletes through the head.
 */
package com.baijiayun.download;

import android.text.TextUtils;

import com.baijiayun.download.constant.DownloadType;
import com.baijiayun.download.constant.FileType;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.log.BJFileLog;

import java.io.File;

public class PlaybackDownloadTask extends SimpleDownloadTask {

    /**
     * The node being downloaded. It starts at the head and only moves forward, in
     * moveToUnfinishedModel and onModelFinished.
     */
    private DownloadModel currentModel;

    public PlaybackDownloadTask(DownloadModel model) {
        super(model);
        this.currentModel = model;
        executing = false;
        // A finished head does not mean the whole playback is done, so the task status is taken
        // from the tail, the last node to be downloaded.
        if (model.status == TaskStatus.Finish) {
            status = getBottomModel(model).status;
        } else {
            status = model.status;
        }
    }

    /**
     * Follows nextModel until a node has no successor; a single-node chain returns the node
     * itself.
     */
    private DownloadModel getBottomModel(DownloadModel model) {
        while (model.nextModel != null) {
            model = model.nextModel;
        }
        return model;
    }

    @Override
    public DownloadType getDownloadType() {
        return DownloadType.Playback;
    }

    @Override
    public long getDownloadedLength() {
        long length = 0;
        if (downloadInfo != null) {
            DownloadModel model = downloadInfo;
            while (model != null) {
                length += model.downloadLength;
                model = model.nextModel;
            }
        }
        return length;
    }

    @Override
    public long getTotalLength() {
        long length = 0;
        if (downloadInfo != null) {
            DownloadModel model = downloadInfo;
            while (model != null) {
                length += model.totalLength;
                model = model.nextModel;
            }
        }
        return length;
    }

    @Override
    public long getSpeed() {
        // Returns the first non-zero speed along the chain, or 0 when every node reports 0.
        if (downloadInfo != null) {
            DownloadModel model = downloadInfo;
            while (model != null) {
                if (model.speed != 0) {
                    return model.speed;
                }
                model = model.nextModel;
            }
        }
        return 0;
    }

    @Override
    public void start() {
        // Returns early when every node is finished, so neither the status nor the listener
        // changes.
        if (!moveToUnfinishedModel())
            return;
        status = TaskStatus.Downloading;
        if (listener != null)
            listener.onStarted(this);
        // Same guard as the single-file start, applied to the current node. The executing flag
        // stops a second worker from launching while one launch or cancel is still pending.
        if (currentModel.status != TaskStatus.Downloading) {
            if (!executing) {
                executing = true;
                currentModel.status = TaskStatus.Downloading;
                worker = new DownloadAsyncTask(currentModel, this);
                worker.executeOnExecutor(executor);
            }
        }
    }

    @Override
    public void pause() {
        if (!moveToUnfinishedModel())
            return;
        status = TaskStatus.Pause;
        if (listener != null)
            listener.onPaused(this);
        if ((currentModel.status == TaskStatus.Downloading || currentModel.status == TaskStatus.New) && !executing) {
            if (worker != null) {
                executing = true;
                // Before cancelling, the worker is marked with false, whereas cancel() passes
                // true.
                worker.setCancelled(false);
                worker.cancel(true);
            }
        }
    }

    @Override
    public void onModelFinished(DownloadModel model) {
        // Marks the next node New and gives it its own worker on the same executor, without going
        // through start.
        if (model.nextModel != null) {
            BJFileLog.d(PlaybackDownloadTask.class, "DownloadTaskMultiImpl", "video onFinish");
            currentModel = model.nextModel;
            currentModel.status = TaskStatus.New;
            worker = new DownloadAsyncTask(currentModel, this);
            worker.executeOnExecutor(executor);
        } else {
            // Passes the head, so the finish log and the listener describe the whole playback
            // rather than the tail.
            super.onModelFinished(downloadInfo);
        }
    }

    @Override
    public void deleteFiles() {
        // Cancels the worker when any node is still active and removes each node's file that has
        // both a folder and a name. It then drops the head record and reports the deletion once,
        // under the head's videoId.
        DownloadModel model = downloadInfo;
        while (model != null) {
            if (model.status == TaskStatus.Downloading || model.status == TaskStatus.New) {
                cancel();
            }
            if (!TextUtils.isEmpty(model.targetFolder) && !TextUtils.isEmpty(model.targetName)) {
                super.deleteFile(new File(model.targetFolder, model.targetName).getAbsolutePath());
            }
            model = model.nextModel;
        }
        manager.deleteDownloadModel(downloadInfo);
        if (listener != null)
            listener.onDeleted(downloadInfo.videoId);
    }

    @Override
    public long getVideoDuration() {
        DownloadModel model = downloadInfo;
        while (model != null) {
            if (model.fileType == FileType.Video)
                return model.videoDuration;
            model = model.nextModel;
        }
        return 0;
    }

    @Override
    public DownloadModel getVideoDownloadInfo() {
        DownloadModel model = downloadInfo;
        while (model != null) {
            // Falls back to the head when no node is a Video.
            if (model.fileType == FileType.Video)
                return model;
            model = model.nextModel;
        }
        return downloadInfo;
    }

    @Override
    public TaskStatus getTaskStatus() {
        return status;
    }

    @Override
    public void saveModel(DownloadModel model) {
        // Ignores the given node and saves the head, so the whole chain is stored through the head
        // record.
        manager.saveDownloadModel(downloadInfo);
    }

    @Override
    public void removeModel(DownloadModel model) {
        // Like saveModel, ignores its argument and deletes the record through the head.
        manager.deleteDownloadModel(downloadInfo);
    }

    @Override
    public String getFileName() {
        DownloadModel model = downloadInfo;
        while (model != null) {
            if (model.fileType == FileType.Video)
                return model.targetName;
            model = model.nextModel;
        }
        return "";
    }

    @Override
    public String getSignalFileName() {
        DownloadModel model = downloadInfo;
        while (model != null) {
            if (model.fileType == FileType.Signal)
                return model.targetName;
            model = model.nextModel;
        }
        return "";
    }

    @Override
    public String getVideoFilePath() {
        // Joins the head's folder and the video name with no separator in between. When no Video
        // node exists, only the folder is returned.
        return downloadInfo.targetFolder + getFileName();
    }

    @Override
    public String getSignalFilePath() {
        return downloadInfo.targetFolder + getSignalFileName();
    }

    /**
     * 跳过已经下载过的model
     *
     * @return model下载状态是否是未下载
     */
    private boolean moveToUnfinishedModel() {
        // Walks forward from currentModel. For a chain Finish, Finish, Pause it lands on the third
        // node and returns true. An all-Finish chain leaves currentModel unchanged and returns
        // false.
        DownloadModel model = currentModel;
        while (model != null && model.status == TaskStatus.Finish) {
            model = model.nextModel;
        }
        if (model != null) {
            currentModel = model;
            return currentModel.status != TaskStatus.Finish;
        }
        return false;
    }
}
