/*
 * Repeats MessageManager.sendMessage(true) on a Handler bound to the constructing thread's Looper.
 * start posts the task after mInterval ms (default 300000, five minutes), each run posts itself
 * again, and stop removes the pending post.
 */
package com.baijiayun.hubble.sdk.utils;

import android.os.Handler;

import com.baijiayun.hubble.sdk.mananger.MessageManager;

public class TimeTask {

    private static int mInterval = 1000 * 60 * 5;
    private Handler mHandler;
    private boolean isWorking;

    public static void setInterval(int interval) {
        mInterval = interval;
    }

    public TimeTask() {
        mHandler = new Handler();
    }

    public void start() {
        isWorking = true;
        mHandler.postDelayed(mExecuteTask, mInterval);
    }

    public void stop() {
        isWorking = false;
        mHandler.removeCallbacks(mExecuteTask);
    }

    public boolean isWorking() {
        return isWorking;
    }

    private Runnable mExecuteTask = new Runnable() {
        public void run() {
            MessageManager.getInstance().sendMessage(true);
            mHandler.postDelayed(mExecuteTask, mInterval);
        }
    };
}
