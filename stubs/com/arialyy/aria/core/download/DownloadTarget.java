// Stand-in for Aria's download target (com.arialyy.aria.core.download.DownloadTarget); Aria in the
// API the app calls is not served. start() downloads the URL to the file path on a background
// thread (HttpURLConnection), then tells the registered listeners on the main thread:
// onTaskComplete, or onTaskFail (the partial file is deleted).
package com.arialyy.aria.core.download;

import android.os.Handler;
import android.os.Looper;

import com.arialyy.aria.core.scheduler.AbsSchedulerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadTarget {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        this.url = url;
    }

    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void start() {
        final DownloadTask task = new DownloadTask(url, filePath);
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                try {
                    download(task.getKey(), new File(task.getDownloadPath()));
                } catch (Exception e) {
                    failure = e;
                    new File(task.getDownloadPath()).delete();
                }
                final Exception error = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (AbsSchedulerListener<DownloadTask, ?> listener : DownloadReceiver.listeners()) {
                            if (error == null) {
                                listener.onTaskComplete(task);
                            } else {
                                listener.onTaskFail(task, error);
                            }
                        }
                    }
                });
            }
        });
    }

    private static void download(String url, File file) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
