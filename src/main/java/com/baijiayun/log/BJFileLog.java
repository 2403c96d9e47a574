/*
 * Writes log lines asynchronously to one file per day. The i, d, w, e and position helpers format
 * a line and queue it; a single consumer thread drains the queue, appending and flushing each line
 * to the file opened by start. Lines are dropped before start and after stop. Writer, file, queue
 * and thread are static and guarded by the class monitor, which start, stop and the consumer
 * share. zipLogFiles packs the log directory into an archive off the main thread and reports the
 * result through IZipCallback.
 */
package com.baijiayun.log;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * 日志记录类，以及zip压缩日志文件并提供回调的方法
 **/
public class BJFileLog {

    private static final String ZIP_LOG_FILE_NAME = "bj_player_log.zip";
    /**
     * Set by start; it stays null until the first start, so deleteZipLogFiles returns false before
     * then.
     */
    private static String ZIP_LOG_PATH;

    private static volatile boolean canWrite = false;
    private static File file;
    private static volatile BufferedWriter writer;
    /**
     * Shared by all producer threads; SimpleDateFormat is not thread-safe, so produce formats
     * under a lock on it.
     */
    private static final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
    private volatile static LinkedBlockingQueue<String> msgQueue;
    private volatile static ConsumerThread consumerThread;
    private volatile static boolean isRunning = false;
    private volatile static int currentPosition;

    public static BJFileLog getInstance() {
        if (null == sInstance) {
            return new BJFileLog();
        }
        return sInstance;
    }

    private static BJFileLog sInstance;

    private BJFileLog() {
    }

    private static String filePath;

    private static String LOG_DIR;

    /**
     * 设置日志文件存放目录，该方法需要在start函数调用前调用，否则设定无效
     *
     * @param path 要设置的日志路径
     */
    public static void setLogDirPath(String path) {
        // A path that is not an existing directory is ignored, and the previous value is kept.
        if (new File(path).isDirectory()) {
            LOG_DIR = path;
        }
    }

    /**
     * 获取设定的日志目录
     *
     * @return 日志目录路径
     */
    public static String getLogDirPath() {
        return LOG_DIR;
    }

    /**
     * start uses this as a file count; day files are named by date, so the count approximates the
     * number of days kept.
     */
    private static int MAX_LOG_COUNT = 7;

    /**
     * 设置日志保留时间，即保存几天的日志
     *
     * @param days 保存日志的天数
     */
    public static void setMaxRecordDay(int days) {
        MAX_LOG_COUNT = days;
    }

    /**
     * 获取设置的日志保留时间
     *
     * @return 保留的日志的时间长度，以天为单位
     */
    public static int getMaxRecordDay() {
        return MAX_LOG_COUNT;
    }

    private static long maxLogFileLength = 50 * 1024 * 1024;

    /**
     * 用于设置写入日志的文件每天对应的日志文件最大长度
     */
    private static void setMaxLogFileLength(long length) {
        if (length > 0) {
            maxLogFileLength = length;
        } else {
            Log.w("BJFileLog", "set maxLogFileLength failed, it must bigger than 0");
        }
    }

    /**
     * 获取写入文件日志的最大值
     */
    private static long getMaxLogFileLength() {
        return maxLogFileLength;
    }

    /**
     * 启动log记录
     */
    public static synchronized void start(Context context) {
        // A second start while running does nothing, so the directory, file and thread are set up
        // once per start/stop cycle.
        if (isRunning) {
            return;
        }
        Log.i("BJFileLog", "start");
        isRunning = true;
        try {
            // With no directory set, a bj_player_log folder under the app's external files
            // directory is used, and it is created if missing.
            if (TextUtils.isEmpty(LOG_DIR)) {
                Log.i("BJFileLog", "filePath is empty string, will use default path");
                File logSavePath = new File(context.getExternalFilesDir(null).getAbsolutePath() + File.separator + "bj_player_log");
                LOG_DIR = logSavePath.getAbsolutePath();
                if (!logSavePath.exists()) {
                    logSavePath.mkdirs();
                }
            }
            File bjLog = new File(LOG_DIR);
            String[] oldLogNameList = bjLog.list();
            // Names are yyyyMMdd.log, so sorting puts the oldest day first. Only that one file is
            // deleted, and only when the count reaches MAX_LOG_COUNT; for example, 8 files with a
            // limit of 7 leave 7.
            Arrays.sort(oldLogNameList);
            if (oldLogNameList.length >= MAX_LOG_COUNT) {
                String oldLogFilePath = LOG_DIR + File.separator + oldLogNameList[0];
                File oldLogFile = new File(oldLogFilePath);
                boolean isDeleted = oldLogFile.delete();
                Log.d("BJFileLog", oldLogNameList[0] + " isDeleted=" + isDeleted);
            }
            ZIP_LOG_PATH = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + ZIP_LOG_FILE_NAME;

            // The day is fixed here, so a session running past midnight keeps appending to the
            // file of the day it started. Append mode keeps earlier entries from the same day.
            filePath = LOG_DIR + File.separator + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".log";
            Log.i("BJFileLog", "set filePath=" + filePath);
            file = new File(filePath);
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
            msgQueue = new LinkedBlockingQueue<String>();
            consumerThread = new ConsumerThread();
            consumerThread.start();
            // Set last, after the writer, queue and thread exist, so produce drops lines until
            // setup is complete.
            canWrite = true;
        } catch (Exception e) {
            Log.e("BJFileLog", "init error - " + e.toString());
            // Resetting the flag lets a later start retry after any setup failure.
            isRunning = false;
        }
    }

    /**
     * 停止log记录，释放对应的资源
     */
    public static synchronized void stop() {
        if (!isRunning) {
            return;
        }
        Log.i("BJFileLog", "stop");
        // Clearing canWrite under the class monitor stops producers and the consumer from touching
        // the writer; queued lines not yet written are discarded.
        isRunning = false;
        canWrite = false;
        file = null;
        try {
            if (null != writer) {
                writer.close();
            }
        } catch (IOException e) {
        }

        writer = null;

        if (null != msgQueue) {
            msgQueue.clear();
            msgQueue = null;
        }

        if (null != consumerThread) {
            // The thread also exits on its next loop, because it no longer equals consumerThread;
            // a pending poll can delay that by up to 5 seconds.
            consumerThread.requestExit();
            consumerThread = null;
        }
    }

    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * Reopens filePath in append mode, which recreates the file if it was removed; returns false
     * when the new stream cannot be opened.
     */
    private static boolean resetWriter() {
        boolean result = true;
        try {
            if (null != writer) {
                writer.close();
            }
        } catch (IOException e) {
        }
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
        } catch (Exception e) {
            try {
                if (null != writer) {
                    writer.close();
                }
            } catch (IOException exception) {
            }
            result = false;
        }
        return result;
    }

    private static void produce(String level, Class tag, String tagKey, String msg) {
        if (!canWrite || null == msgQueue) {
            return;
        }
        try {
            String time;
            synchronized (df) {
                time = df.format(new Date());
            }
            // The line format is time, the tag class's package name (empty for a null tag or a
            // class without a package), level/key, message and newline. For example, level I, key
            // net and message ok give "<time> <package> I/net: ok".
            String logInfo =
                    String.format(Locale.CHINA,
                            "%s %s %s/%s: %s\n",
                            time,
                            null == tag ? "" : (tag.getPackage() == null ? "" : tag.getPackage().getName()),
                            level, tagKey, msg);
            // The queue has no capacity bound, so offer does not drop lines.
            msgQueue.offer(logInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void i(Class object, String key, String msg) {
        produce("I", object, key, msg);
    }

    public static void d(Class object, String key, String msg) {
        produce("D", object, key, msg);
    }

    public static void w(Class object, String key, String msg) {
        produce("W", object, key, msg);
    }

    public static void e(Class object, String key, String msg) {
        produce("E", object, key, msg);
    }

    /**
     * 记录日志并附带当前播放位置
     */
    public static void logWithVideoPosition(Class object, String tag, String log) {
        // The position is the value updatePosition last stored, or 0 if it was never set.
        produce("D", object, tag, "currentPos=" + currentPosition + ", " + log);
    }

    /**
     * 更新当前播放的点
     */
    public static void updatePosition(int positionInMill) {
        currentPosition = positionInMill;
    }

    private static class ConsumerThread extends Thread {
        private boolean exitSignal = false;

        public void requestExit() {
            exitSignal = true;
        }

        @Override
        public void run() {
            //每隔10s检测下日志文件，若日志文件不存在，则重新创建并记录
            final long checkFileInterval = 10 * 1000;
            long currentTime;
            long lastCheckTime = System.currentTimeMillis();
            while (!exitSignal) {
                // A thread left over from an earlier start/stop cycle ends once stop or a newer
                // start replaces it.
                if (this != consumerThread) {
                    break;
                }
                try {
                    currentTime = System.currentTimeMillis();
                    // Once more than 10 seconds have passed since the last check, the file is
                    // reopened if it was removed while logging. The 5-second poll timeout keeps
                    // the loop turning when no lines arrive.
                    if (currentTime - lastCheckTime > checkFileInterval) {
                        lastCheckTime = currentTime;
                        synchronized (BJFileLog.class) {
                            if (canWrite && null != file && !file.exists()) {
                                Log.i("BJFileLog", "found log file is not exists, will create it");
                                resetWriter();
                            }
                        }
                    }
                    String logInfo = null;
                    try {
                        if (null != msgQueue) {
                            logInfo = msgQueue.poll(5, TimeUnit.SECONDS);
                        }
                    } catch (InterruptedException e) {
                    }
                    // Writing under the class monitor keeps stop from closing the writer in the
                    // middle of a write.
                    synchronized (BJFileLog.class) {
                        if (logInfo == null || !canWrite) {
                            continue;
                        }
                        if (null == writer) {
                            resetWriter();
                        }
                        try {
                            // Each line is flushed at once; if the write fails, the writer is
                            // reopened and this line is not retried.
                            writer.write(logInfo);
                            writer.flush();
                        } catch (Exception e) {
                            resetWriter();
                        }
                    }
                } catch (Exception e) {
                    //do nothing
                }
            }
            Log.i("BJFileLog", "ConsumerThread exit, exitSignal=" + exitSignal + ", thread is valid=" + (this == consumerThread));

        }
    }

    /**
     * log文件压缩回调接口
     */
    public interface IZipCallback {
        void zipSuccess(String zipFilePath);

        void zipFailed(String errorMsg);
    }

    public static void zipLogFiles(final IZipCallback zipCallback) {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // The whole log directory, including any non-log files in it, goes into one
                    // archive at ZIP_LOG_PATH, which replaces an earlier archive.
                    ZipUtils.compress(BJFileLog.getLogDirPath(), ZIP_LOG_PATH);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Errors travel as a string with the error: prefix, which onPostExecute strips
                    // before calling zipFailed.
                    return "error:" + e.getMessage();
                }
                return ZIP_LOG_PATH;
            }

            @Override
            protected void onPostExecute(String s) {
                // Runs on the main thread, so both callbacks arrive there.
                super.onPostExecute(s);
                if (s.startsWith("error:")) {
                    zipCallback.zipFailed(s.substring("error:".length()));
                } else {
                    zipCallback.zipSuccess(s);
                }
            }
        }.execute();
    }

    /**
     * 删除压缩文件数据
     */
    public static boolean deleteZipLogFiles() {
        if (ZIP_LOG_PATH == null) {
            return false;
        }
        File zipLogFile = new File(ZIP_LOG_PATH);
        // True only when the archive existed and was deleted.
        return zipLogFile.exists() && zipLogFile.delete();
    }
}
