/*
 * Writes log lines to one file on a background thread. start opens the file for appending, creates
 * the queue and starts a ConsumerThread, and i, d, w and e format lines onto that queue. The
 * consumer writes and flushes each line, and every 20 seconds it reopens the file if the file was
 * deleted or has grown too large. stop closes the writer, clears the queue and ends the thread.
 * All state is static and is shared between caller threads and the consumer.
 */
package com.ixtavan.baijiashilian.liveplayer;

import android.content.Context;
import android.os.Environment;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class FileLog {
    private static final String TAG = "FileLog";
    private static final SimpleDateFormat df = new SimpleDateFormat("MM-dd HH:mm:ss.S");

    /**
     * Gates both produce and the consumer's write; it is set true only as the last step of a
     * successful start and cleared first by stop.
     */
    private static volatile boolean canWrite = false;
    /**
     * start sets this before opening the file, so if opening fails canWrite stays false and
     * further start calls do nothing until stop resets it.
     */
    private static volatile boolean isRunning = false;
    private static FileLog sInstance;
    private static String filePath;
    private static File file;
    private static volatile BufferedWriter writer;
    private static volatile ConsumerThread consumerThread;
    private static volatile LinkedBlockingQueue<String> msgQueue;
    /**
     * 5 * 1024 * 1024 = 5242880 bytes; the consumer compares file.length() against it on each
     * periodic check.
     */
    private static long maxLogFileLength = 5 * 1024 * 1024;/* 字节，默认5MB */
    /**
     * 7 * 24 * 60 * 60 * 1000 = 604800000 ms, small enough for the int arithmetic here; start
     * compares a file's age against it.
     */
    private static long maxLogFileLong = 7 * 24 * 60 * 60 * 1000;/* 毫秒，默认7天 */

    public static FileLog getInstance() {
        if (null == sInstance) {
            return new FileLog();
        } else {
            return sInstance;
        }
    }

    private FileLog() {

    }

    /**
     * 自定义日志文件路径
     */
    public static void setLogFilePath(String path) {
        // Read by start when it opens the file and by resetWriter on every reopen, so a change
        // while running redirects later reopens while the size checks still use the old File.
        filePath = path;
    }

    /**
     * 获取日志文件路径,包文件名
     */
    public static String getLogFilePath() {
        return filePath;
    }

    /**
     * 自定义日志文件大小阈值（MB）
     *
     * @param maxSize 默认5MB大小
     */
    public static void setMaxLogFileLength(long maxSize) {
        if (maxSize > 0) {
            // Converts megabytes to bytes in long arithmetic, e.g. 10 gives 10485760.
            maxLogFileLength = maxSize * 1024 * 1024;
        } else {
            Log.w(TAG, "set maxLogFileLength failed, it must bigger than 0");
        }
    }

    /**
     * 获取日志文件大小阈值（MB）
     */
    public static long getMaxLogFileLength() {
        return maxLogFileLength / (1024 * 1024);
    }

    /**
     * 自定义日志生命周期（天）
     *
     * @param maxDay 默认 7 天
     */
    public static void setMaxLogFileLong(long maxDay) {
        if (maxDay > 0) {
            maxLogFileLong = maxDay * 24 * 60 * 60 * 1000;
        } else {
            Log.w(TAG, "set maxLogFileLong failed, it must bigger than 0");
        }
    }

    /**
     * 获取日志文件生命周期（天）
     */
    public static long getMaxLogFileLong() {
        return maxLogFileLong / (24 * 60 * 60 * 1000);
    }

    /**
     * 启动日志，这个方法里检查了日志文件最后修改时间与现在的时间差，如果超过设定的值，则会自动删除
     *
     * @param ctxt 未设置日志文件路径时用于获取默认路径
     */
    synchronized public static void start(Context ctxt) {
        // Repeat calls while running return at once, so the first path and writer stay in use.
        if (!isRunning) {
            Log.i(TAG, "start");
            isRunning = true;
            try {
                if (TextUtils.isEmpty(filePath)) {
                    Log.i(TAG, "filePath is empty string, will use default path");
                    filePath = ctxt.getFilesDir().getAbsolutePath() + File.separator + "bjy_player_log";
                }
                Log.i(TAG, "set filePath=" + filePath);

                file = new File(filePath);
                // Deletes an existing file only when its last modification is older than
                // maxLogFileLong; with the default 7 days, a file last written 8 days ago is
                // removed, and the append open below starts a new one.
                if (file.exists() && file.isFile()) {
                    long lastModified = file.lastModified();
                    long curTime = System.currentTimeMillis();
                    if ((curTime - lastModified) > maxLogFileLong) {
                        Log.i(TAG, "delete old file:" + filePath);
                        file.delete();
                    }
                }
                // Opened in append mode, so a file that survived the age check keeps its earlier
                // lines.
                writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
                msgQueue = new LinkedBlockingQueue<>();
                consumerThread = new ConsumerThread();
                consumerThread.start();
                canWrite = true;
            } catch (Exception e) {
                // On any failure here canWrite remains false, so messages are dropped.
                Log.e(TAG, "init error - " + e.toString());
                isRunning = false;
            }
        }
    }

    /**
     * {@link #start} 的对应方法
     */
    synchronized public static void stop() {
        if (isRunning) {
            Log.i(TAG, "stop");
            // The flags clear before the writer closes, so produce stops enqueuing and the
            // consumer stops writing.
            isRunning = false;
            canWrite = false;
            file = null;
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                // ignore
            }
            writer = null;
            if (msgQueue != null) {
                msgQueue.clear();
                msgQueue = null;
            }
            if (consumerThread != null) {
                // The consumer may still be waiting in poll for up to 5 seconds; nulling
                // consumerThread also ends its loop, which requires this == consumerThread.
                consumerThread.requestExit();
                consumerThread = null;
            }

        }
    }

    /**
     * 日志是否启动
     *
     * @return true 日志已启动
     */
    public static boolean isRunning() {
        return isRunning;
    }

    /**
     * Closes the current writer, ignoring errors, and opens a new appending UTF-8 writer at
     * filePath, which creates the file if it is absent; returns false without reopening once
     * logging has stopped, or when opening fails, a result the shown callers ignore.
     */
    private static synchronized boolean resetWriter() {
        if (!canWrite) {
            return false;
        }
        boolean result = true;
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException e) {
        }
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filePath, true), "UTF-8"));
        } catch (Exception e) {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e1) {
            }
            result = false;
        }
        return result;
    }

    /**
     * Builds one line as time, pid-tid/package, level/tag: message and a newline. For example, pid
     * 1234, tid 1240, a class in package com.x, level I, tag Player and message ok give "<time>
     * 1234-1240/com.x I/Player: ok". A null class or a class without a package leaves the package
     * empty. Nothing is queued unless canWrite is true and a queue exists.
     */
    private static void produce(String level, Class mClass, String tag, String message) {
        if (canWrite && msgQueue != null) {
            try {
                String time;
                synchronized (df) {
                    time = df.format(new Date());
                }
                String str = String.format(Locale.CHINA, "%s %d-%d/%s %s/%s: %s\n", time,
                                           Process.myPid(), Process.myTid(), (mClass == null) ? "" : (mClass.getPackage
                                                   () ==
                                                   null) ? "" : mClass
                                                   .getPackage
                                                           ().getName(), level, tag, message);
                msgQueue.offer(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void i(Class mClass, String tag, String message) {
        produce("I", mClass, tag, message);
    }

    public static void d(Class mClass, String tag, String message) {
        produce("D", mClass, tag, message);
    }

    public static void w(Class mClass, String tag, String message) {
        produce("W", mClass, tag, message);
    }

    public static void e(Class mClass, String tag, String message) {
        produce("E", mClass, tag, message);
    }

    /**
     * 上传日志文件回调接口
     */
    public interface OnLogFileUploadListener {
        /**
         * 上传失败
         */
        void onLogFileUploadFailed(final String reason);

        /**
         * 上传成功
         */
        void onLogFileUploadSuccess();
    }

    /**
     * 上传日志文件的入口，目前不会真正上传，也不会调用回调
     *
     * @param uploadListener 回调
     */
    public void uploadLogFile(final String uid, final String key, OnLogFileUploadListener uploadListener) {
        String url = "http://log-upload.example/upload.php";
        File uploadFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "bj_player.log");
        uploadLogFile(uid, key, url, uploadFile, uploadListener);
    }

    private void uploadLogFile(final String uid, final String key, final String url, final File uploadFile, final
    OnLogFileUploadListener uploadListener) {
        if (uploadFile == null) {
            Log.e(TAG, "log file not found");
        } else {
            String.valueOf(System.currentTimeMillis());
        }
    }

    /**
     * Hex from BigInteger drops leading zeros, so the result may be shorter than 32 characters; an
     * empty string is returned on failure.
     */
    private String getMD5(String inputString) {
        String md5 = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(inputString.getBytes());
            BigInteger bigInteger = new BigInteger(1, messageDigest.digest());
            md5 = bigInteger.toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    private static class ConsumerThread extends Thread {
        private boolean exitSignal;

        public ConsumerThread() {
            exitSignal = false;
        }

        public void requestExit() {
            exitSignal = true;
        }

        @Override
        public void run() {
            long lastCheckTime = System.currentTimeMillis();
            // Ends on requestExit, or once stop or a later start has replaced consumerThread with
            // another thread.
            while (!exitSignal && this == consumerThread) {
                try {
                    long currentTime = System.currentTimeMillis();
                    // Runs the file check at most once per 20000 ms; since poll can wait 5 s, gaps
                    // between checks fall between 20 and about 25 s.
                    if ((currentTime - lastCheckTime) > 20000) {//定时检查
                        try {
                            if (file != null) {
                                if (!file.exists()) {
                                    Log.i(TAG, "found log file is not exists, will create it");
                                    resetWriter();
                                } else if (file.exists() && file.length() > maxLogFileLength) {
                                    Log.i(TAG, "log file is too big, will recreate it");
                                    // Too large: deleting and reopening makes the log restart
                                    // empty rather than trimming it.
                                    file.delete();
                                    resetWriter();
                                }
                            }
                        } finally {
                            lastCheckTime = currentTime;
                        }
                    }
                    String msg = null;
                    try {
                        if (msgQueue != null) {
                            // The 5 second timeout lets the loop recheck the exit condition and
                            // the file even when no messages arrive.
                            msg = msgQueue.poll(5, TimeUnit.SECONDS);
                        }
                    } catch (InterruptedException e) {
                        //ignore

                    }
                    // canWrite is read again because stop may have run while poll waited.
                    if (msg != null && canWrite) {
                        if (writer == null) {
                            resetWriter();
                        }
                        try {
                            writer.write(msg);
                            writer.flush();
                        } catch (Exception e) {
                            // After a failed write the writer is reopened; the line that failed is
                            // not retried.
                            resetWriter();
                        }
                    }
                } catch (Exception e) {
                    //ignore
                }
            }
            Log.i(TAG, "ConsumerThread exit" + ", exitSignal=" + exitSignal + ", thread is valid=" + (this ==
                                                                                                     consumerThread));
        }
    }
}
