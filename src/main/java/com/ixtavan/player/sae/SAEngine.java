/*
 * Public facade over MockServer: prepare builds the signal file, the message file and the server,
 * and each other call is forwarded only when a server exists, so calls before prepare or after
 * destroy are ignored. Signals reach the application listener on the server's worker thread
 * through an inner listener that passes this engine as the source.
 */
package com.ixtavan.player.sae;

import com.ixtavan.player.sae.file.MsgFileSegment;
import com.ixtavan.player.sae.file.MsgSignalFile;
import com.ixtavan.player.sae.file.SignalFile;
import com.ixtavan.player.sae.signal.Signal;

import java.io.File;
import java.util.List;

public class SAEngine {

    private OnSignalListener mSignalListener;

    private MockServer mMockServer;

    public interface OnSignalListener {
        /**
         * 接收信令，在工作线程中回调。
         */
        void onSignalRecv(SAEngine engine, List<? extends Signal> signals);
    }

    /**
     * Registering the inner listener also starts the worker thread; the application listener can
     * be set before or after, because innerListener reads it on each callback.
     */
    public void prepare(File file, MsgFileSegment[] msgSegment) {
        SignalFile signalFile = new SignalFile(file);
        MsgSignalFile msgFile = new MsgSignalFile(msgSegment);
        mMockServer = new MockServer(signalFile, msgFile);
        mMockServer.setOnSignalListener(innerListener);
    }

    public void destroy() {
        if (mMockServer != null) {
            mMockServer.release();
        }
        mMockServer = null;
    }

    public void start() {
        if (mMockServer != null) {
            mMockServer.goOn();
        }
    }

    public void pause() {
        if (mMockServer != null) {
            mMockServer.pause();
        }
    }

    public void seekTo(int pos) {
        if (mMockServer != null) {
            mMockServer.requestSeekTo(pos);
        }
    }

    public void speedUp(float n) {
        if (mMockServer != null) {
            mMockServer.requestSpeedUp(n);
        }
    }

    public void updatePosition(int pos) {
        if (mMockServer != null) {
            SAELogger.log("updatePosition pos=" + pos);
            // Sends pos - 1, e.g. pos 1 becomes 0, which the worker accepts regardless of the
            // current window.
            mMockServer.requestUpdatePosition(pos - 1);
        }
    }

    public void queryShapes(String docId, int page) {
        if (mMockServer != null) {
            mMockServer.requestDocShapes(docId, page);
        }
    }

    public void queryAllUsers() {
        if (mMockServer != null) {
            mMockServer.requestAllUsers();
        }
    }

    public void queryAllMessages() {
        if (mMockServer != null) {
            mMockServer.requestAllMessages();
        }
    }

    public void setMessageRetrieveModeTAOnly(boolean taOnly) {
        if (mMockServer != null) {
            mMockServer.setMessageRetrieveModeTAOnly(taOnly);
        }
    }

    public void queryAnnouncement() {
        if (mMockServer != null) {
            mMockServer.requestAnnouncement();
        }
    }

    /**
     * 设置信令回调
     */
    public void setOnSignalListener(OnSignalListener signalListener) {
        this.mSignalListener = signalListener;
    }

    /**
     * Forwards server callbacks, which carry a null engine argument, replacing that argument with
     * SAEngine.this.
     */
    private OnSignalListener innerListener = new OnSignalListener() {
        @Override
        public void onSignalRecv(SAEngine engine, List<? extends Signal> signals) {
            if (mSignalListener != null) {
                mSignalListener.onSignalRecv(SAEngine.this, signals);
            }
        }
    };
}
