/*
 * Downloads one DownloadModel's url into targetFolder/targetName on an AsyncTask worker thread. It
 * resumes from model.downloadLength using an HTTP Range header, and a RandomAccessFile subclass
 * updates the model's length and speed as it writes. Status travels through publishProgress to the
 * UI thread, where handleProgress turns each status into DownloadCallback calls; handlePostExecute
 * reports only Finish. Cancelling the task pauses it, but calling setCancelRequested(true) first
 * marks it Cancel and silences callbacks. The url is taken out of model.availableCND during the
 * request and appended back once the copy loop has completed a read.
 */
package com.baijiayun.download;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Request;
import okhttp3.Response;

import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.download.constant.TaskStatus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

@SuppressWarnings("unchecked")
public class DownloadAsyncTask extends AsyncTask<Void, DownloadModel, DownloadModel> {

    /**
     * Mutated in place on the worker thread and read by the listener; downloadLength is both the
     * resume offset and the live byte count.
     */
    private DownloadModel model;
    private DownloadCallback listener;
    /**
     * Passed to onError with the next Error status; each failure point replaces it.
     */
    private HttpException httpError;
    /**
     * Set through setCancelRequested before cancel(); it decides between Cancel and Pause here and
     * in handleProgress.
     */
    private boolean cancelRequested = false;
    /**
     * Start time of the current request, the base for the speed computed in
     * ProgressTrackingFile.write.
     */
    private long mPreviousTime;


    public DownloadAsyncTask(DownloadModel model, DownloadCallback listener) {
        this.model = model;
        this.listener = listener;
    }

    @Override
    protected DownloadModel doInBackground(Void... params) {
        DownloadModel result = null;
        // Fallback for onError when no specific failure replaces it.
        httpError = new HttpException(new Exception("未知错误"));
        // Cancelled before any request: without a cancel request a New task becomes Pause, and
        // other statuses are left unchanged.
        if (isCancelled()) {
            if (cancelRequested) {
                model.status = TaskStatus.Cancel;
            } else {
                if (model.status == TaskStatus.New) {
                    model.status = TaskStatus.Pause;
                }
            }
            publishProgress(model);
            result = model;
        } else {
            mPreviousTime = System.currentTimeMillis();

            // Resume offset, e.g. 4096 saved bytes sends "bytes=4096-" so only the rest is
            // fetched.
            long range = model.downloadLength;
            model.speed = 0;
            Response response;
            try {
                Request request = new Request.Builder()
                        .url(model.url)
                        .header("RANGE", "bytes=" + range + "-")
                        .build();
                response = HttpClientHolder
                        .getInstance()
                        .newCall(request)
                        .execute();
                // A 200 answer to a ranged request carries the whole file, so the download
                // restarts from offset 0 and overwrites the file.
                if (range > 0 && response.code() == 200) {
                    range = 0;
                    model.downloadLength = 0;
                }
                // Only a full response sets the total, so a 206 resume keeps the stored value;
                // contentLength() is -1 when unknown, which later skips the size checks.
                if (range == 0 && response.body() != null) {
                    model.totalLength = response.body().contentLength();
                }

            } catch (Exception e) {
                e.printStackTrace();
                model.status = TaskStatus.Error;
                httpError = new HttpException(500, e.getMessage());
                publishProgress(model);
                result = model;
                return result;
            } finally {
                // Runs on success and failure, so the url stays out of availableCND until
                // copyStream appends it back.
                model.availableCND.remove(model.url);
            }

            int code = response.code();
            // Only 403, 404 and 5xx fail here; any other code, such as 206, continues to the write
            // path.
            if (code == 403 || code == 404 || code >= 500) {
                model.status = TaskStatus.Error;
                httpError = new HttpException(code, "服务器内部错误");
                response.body().close();
                publishProgress(model);
            } else {
                if (!TextUtils.isEmpty(model.targetFolder)) {
                    File rootFolder = new File(model.targetFolder);
                    if (!rootFolder.exists()) {
                        rootFolder.mkdirs();
                    }

                    // An offset past a known total cannot match the file, e.g. range 1200 with
                    // totalLength 1000 fails.
                    if (model.totalLength >= 0 && range > model.totalLength) {
                        model.status = TaskStatus.Error;
                        httpError = new HttpException(new Exception("断点文件异常，需要删除后重新下载"));
                        response.body().close();
                        publishProgress(model);
                        return model;
                    } else if (range == model.totalLength && range > 0) {
                        model.status = TaskStatus.Finish;
                        response.body().close();
                        return model;
                    }
                    ProgressTrackingFile raf;
                    File file = new File(model.targetFolder, model.targetName);
                    try {
                        // Mode "rw" keeps the existing bytes, and seeking to range places new
                        // writes after them, so downloadLength continues from the offset.
                        raf = new ProgressTrackingFile(file, "rw", range);
                        raf.seek(range);
                    } catch (Exception e) {
                        e.printStackTrace();
                        model.status = TaskStatus.Error;
                        httpError = new HttpException(e);
                        response.body().close();
                        publishProgress(model);
                        result = model;
                        return result;
                    }

                    InputStream httpStream = response.body().byteStream();
                    try {
                        model.status = TaskStatus.Downloading;
                        // Called directly on the worker thread, not through publishProgress.
                        listener.onStatusChanged(model);
                        copyStream(httpStream, raf);
                    } catch (Exception e) {
                        e.printStackTrace();
                        model.speed = 0;
                        model.status = TaskStatus.Error;
                        httpError = new HttpException(500, e.getMessage());
                        publishProgress(model);
                        result = model;
                        return result;
                    }
                    // Cancellation is checked before completion. Finish needs an unknown total or
                    // a file exactly totalLength long. A length differing from downloadLength is
                    // an Error, and any other case leaves the status Downloading.
                    if (isCancelled()) {
                        model.speed = 0;
                        model.status = TaskStatus.Pause;
                    } else if ((model.totalLength < 0 || file.length() == model.totalLength) && model.status == TaskStatus.Downloading) {
                        model.speed = 0;
                        model.status = TaskStatus.Finish;
                    } else if (file.length() != model.downloadLength) {
                        model.speed = 0;
                        model.status = TaskStatus.Error;
                        Log.e("由于不明原因，文件保存有误", model.targetName);
                        httpError = new HttpException(new Exception("由于不明原因，文件保存有误"));
                    }
                    publishProgress(model);
                } else {
                    model.status = TaskStatus.Error;
                    httpError = new HttpException(new Exception("文件路径异常"));
                    response.body().close();
                    publishProgress(model);
                    return model;

                }
            }

            result = model;
        }
        return result;
    }

    /**
     * AsyncTask calls this on the UI thread instead of onPostExecute once cancel() has been
     * called, and passes doInBackground's result.
     */
    @Override
    protected void onCancelled(DownloadModel result) {
        handleCancelled(result);
    }

    public void setCancelRequested(boolean cancelRequested) {
        this.cancelRequested = cancelRequested;
    }

    @Override
    protected void onProgressUpdate(DownloadModel... values) {
        handleProgress(values);
    }

    /**
     * 结束后的最后一次调用
     *
     * @param r
     */
    @Override
    protected void onPostExecute(DownloadModel r) {
        handlePostExecute(r);
    }


    /**
     * 读取输入流并且写入到输出
     *
     * @param in
     * @param out
     * @throws IOException
     */
    private void copyStream(InputStream in, RandomAccessFile out) throws IOException {
        int bytesRead = 0;
        if (in != null && out != null) {
            byte[] buffer = new byte[8192];
            BufferedInputStream bis = new BufferedInputStream(in, 8192);
            try {
                // Ends at end of stream or as soon as the task is cancelled, leaving the partial
                // file in place for a later resume.
                while ((bytesRead = bis.read(buffer, 0, buffer.length)) != -1 && !isCancelled()) {
                    out.write(buffer, 0, bytesRead);
                }
            } finally {
                out.close();
                bis.close();
                in.close();
                // bytesRead is still 0 only if no read finished, e.g. when the first read threw,
                // and then the url is not appended back.
                if (bytesRead > 0 || bytesRead == -1) {
                    model.availableCND.addLast(model.url);
                }
            }
        }
    }

    /**
     * 进度去抖动
     */
    private final class ProgressTrackingFile extends RandomAccessFile {

        /**
         * Absolute file offset after the last write; it starts at the resume offset.
         */
        private long position = 0;
        /**
         * Counts only this run's bytes, so speed leaves out bytes from earlier runs.
         */
        private long sessionBytes = 0;
        private long lastUpdateTime;

        public ProgressTrackingFile(File file, String mode, long position) throws FileNotFoundException {
            super(file, mode);
            this.position = position;
            this.lastUpdateTime = System.currentTimeMillis();
        }

        @Override
        public void write(byte[] buffer, int offset, int count) throws IOException {
            super.write(buffer, offset, count);
            long newPosition = position + count;
            sessionBytes += count;
            position = newPosition;
            model.downloadLength = newPosition;
            // Whole seconds since the request started, raised to 1 to avoid dividing by zero. For
            // example, 3,000,000 bytes after 2.7 s gives 3,000,000 / 2 = 1,500,000 bytes per
            // second.
            long intervalTime = (System.currentTimeMillis() - mPreviousTime) / 1000;
            if (intervalTime == 0) {
                intervalTime += 1;
            }
            model.speed = sessionBytes / intervalTime;
            // Length and speed update on every write, but the model is published at most once per
            // 200 ms.
            if (System.currentTimeMillis() - lastUpdateTime < 200) {     //200毫秒进行更新
                return;
            }
            model.status = TaskStatus.Downloading;
            publishProgress(model);
            lastUpdateTime = System.currentTimeMillis();
        }
    }

    /**
     * Forces Pause on the result and routes it through handleProgress. publishProgress posts
     * nothing once the task is cancelled, so this is the path by which a pause reaches the
     * listener.
     */
    protected void handleCancelled(DownloadModel result) {
        super.onCancelled(result);
        if (result != null) {
            result.status = TaskStatus.Pause;
            handleProgress(result);
        }
    }

    /**
     * UI线程更新进度
     *
     * @param values
     */
    protected void handleProgress(DownloadModel... values) {
        // Skips every callback only when the task was cancelled after setCancelRequested(true);
        // pauses and normal progress still pass.
        if (!isCancelled() || !cancelRequested) {
            super.onProgressUpdate(values);
            if (listener != null) {
                // Only the first model is used, and Finish and Cancel produce no callback here.
                switch (values[0].status) {
                    case Pause:
                        listener.onStatusChanged(values[0]);
                        listener.onPaused(values[0]);
                        break;
                    case Downloading:
                        listener.onDownloading(values[0]);
                        break;
                    case New:
                        listener.onStatusChanged(values[0]);
                        listener.onDownloading(values[0]);
                        break;
                    case Finish:
                        break;
                    case Cancel:
                        break;
                    case Error:
                        listener.onStatusChanged(values[0]);
                        listener.onError(values[0], httpError);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    protected void handlePostExecute(DownloadModel r) {
        super.onPostExecute(r);
        if (listener != null) {
            // Switches on the task's own model rather than r, and only Finish produces callbacks.
            switch (model.status) {
                case Pause:
                    break;
                case Downloading:
                    break;
                case New:
                    break;
                case Finish:
                    listener.onStatusChanged(model);
                    listener.onDownloadFinished(r);
                    break;
                case Cancel:
                    break;
                case Error:
                    break;
                default:
                    break;
            }
        }
    }
}
