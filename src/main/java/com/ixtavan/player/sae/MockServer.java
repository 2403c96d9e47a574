/*
 * Simulates a playback signal server over local recorded files. The public request methods only
 * put Request objects on a blocking deque, and a single RequestThread takes them in order and
 * pushes each result list to the listener. The worker first opens the SignalFile and emits all
 * documents, the global signals up to offset 0 and the messages seeked to 0, then blocks on the
 * queue. The playback offset and speed factor are written only on the worker thread, so seeks,
 * position updates and queries take effect in queue order. Setting a listener starts the worker;
 * release interrupts it, which ends the loop and closes both files.
 */
package com.ixtavan.player.sae;

import com.ixtavan.player.sae.file.MsgSignalFile;
import com.ixtavan.player.sae.file.SignalFile;
import com.ixtavan.player.sae.signal.Signal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

public class MockServer {

    /**
     * Volatile because it is assigned on the caller's thread and read on the worker thread in
     * onResponseSignals.
     */
    private volatile SAEngine.OnSignalListener mSignalListener;

    private SignalFile mFile;

    private MsgSignalFile mMsgSignalFile;

    private RequestThread mThread;

    // 当前请求的偏移
    private int offset;

    /**
     * Rate that widens each position-update window; it is only ever set from a request clamped to
     * the range 1 to 2.
     */
    private float speedUp = 1.0f; // speed up

    /**
     * Static, so it is shared by every MockServer instance; it guards the check-then-start of the
     * worker thread.
     */
    private static final Object mLock = new Object();

    /**
     * Unbounded FIFO of pending requests: the public request methods add to it and RequestThread
     * is its only consumer.
     */
    private LinkedBlockingDeque<Request> mMessageQueue = new LinkedBlockingDeque<>();

    public MockServer(SignalFile file, MsgSignalFile msgSignalFile) {
        mFile = file;
        mMsgSignalFile = msgSignalFile;
        mThread = new RequestThread();
    }

    public void setOnSignalListener(SAEngine.OnSignalListener mSignalListener) {
        this.mSignalListener = mSignalListener;
        // The state check and start run under the lock so concurrent calls start the thread once,
        // since starting a started thread throws IllegalThreadStateException; later calls only
        // replace the listener.
        synchronized (mLock) {
            if (mThread.getState() == Thread.State.NEW) {
                mThread.start();
            }
        }
    }

    @Deprecated
    public void goOn() {
    }

    @Deprecated
    public void pause() {
    }

    public void requestSeekTo(int pos) {
        // Negative targets are clamped to 0 while seekOffset keeps the raw value, e.g. pos -5
        // gives position 0 and seekOffset -5.
        int position = Math.max(0, pos);
        Request request = new Request();
        request.type = Request.TYPE_SEEK_TO;
        request.position = position;
        request.seekOffset = pos;
        mMessageQueue.offer(request);
        goOn();
    }

    public void requestSpeedUp(float speed) {
        Request request = new Request();
        request.type = Request.TYPE_SPEED_UP;
        // Clamps the rate to the range 1 to 2: 0.5 becomes 1 and 3 becomes 2.
        speed = Math.max(1f, speed);
        speed = Math.min(speed, 2f);
        request.speed = speed;
        mMessageQueue.offer(request);
        goOn();
    }

    public void requestUpdatePosition(int pos) {
        int position = Math.max(0, pos);
        Request request = new Request();
        request.type = Request.TYPE_UPDATE_POSITION;
        request.position = position;
        mMessageQueue.offer(request);
        synchronized (mLock) { // 解除等待以继续
            mLock.notifyAll();
        }
    }

    public void requestDocShapes(String docId, int page) {
        Request request = new Request();
        request.type = Request.TYPE_GET_DOC_SHAPES;
        request.docId = docId;
        request.position = page;
        mMessageQueue.offer(request);
    }

    public void requestAllUsers() {
        Request request = new Request();
        request.type = Request.TYPE_GET_USER;
        mMessageQueue.offer(request);
    }

    public void requestAllMessages() {
        Request request = new Request();
        request.type = Request.TYPE_GET_ALL_MESSAGES;
        mMessageQueue.offer(request);
    }

    public void setMessageRetrieveModeTAOnly(boolean taOnly) {
        Request request = new Request();
        request.type = Request.TYPE_SET_MESSAGE_MODEL_TA_ONLY;
        // The boolean travels in the position field as 1 or 0, and the worker compares it with 1.
        request.position = taOnly ? 1 : 0;
        mMessageQueue.offer(request);
    }

    public void requestAnnouncement() {
        Request request = new Request();
        request.type = Request.TYPE_GET_ANNOUNCEMENT;
        mMessageQueue.offer(request);
    }

    /**
     * 释放资源
     */
    public void release() {
        // Interrupting makes the worker's blocking take throw InterruptedException, which breaks
        // the loop and runs the finally block that closes both files.
        mThread.interrupt();
        SAELogger.log("release");
    }

    private void onResponseSignals(List<? extends Signal> signals) {
        // The engine argument is null here, and SAEngine's inner listener substitutes itself;
        // listener exceptions are caught and printed so a failing callback does not end the worker
        // thread.
        try {
            if (mSignalListener != null) {
                mSignalListener.onSignalRecv(null, signals);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交给工作线程处理的请求
     */
    private static final class Request {

        private static final int TYPE_SEEK_TO = 2;

        private static final int TYPE_SPEED_UP = 1;

        private static final int TYPE_UPDATE_POSITION = 5;

        private static final int TYPE_GET_DOC_SHAPES = 3;

        private static final int TYPE_GET_USER = 4;

        private static final int TYPE_GET_ALL_MESSAGES = 6;

        private static final int TYPE_SET_MESSAGE_MODEL_TA_ONLY = 8;

        private static final int TYPE_GET_ANNOUNCEMENT = 7;

        int type;

        float speed;

        // 开始位置，或则定位结束点
        int position;

        // seek 偏移
        int seekOffset;

        // 获取某个文档的shapes
        String docId;
    }

    private class RequestThread extends Thread {
        @Override
        public void run() {
            try {
                mFile.open(); // 模拟打开读取信令文件
                SAELogger.log("SignalFile has been open");

                // 初始化全局信令
                onResponseSignals(mFile.getAllDocs());
                // Sends all non-shape global signals from the start up to offset 0, plus the
                // shapes of the doc current at 0 with useless shapes excluded, because
                // uselessShapes is true.
                onResponseSignals(mFile.getAllSignals(-1, 0, true, true));
                onResponseSignals(mMsgSignalFile.getSeekMessages(0));

                offset = 0;
                // nextInterval holds the end of the last window sent; the user, message and
                // announcement queries below log or use it as the current time.
                int nextInterval = offset;
                while (!Thread.interrupted()) { // 非线程中断状态，就一直执行新的通知
                    try {
                        Request req;
                        // take blocks until a request arrives and never returns null, so this
                        // inner loop exits only through InterruptedException.
                        while ((req = mMessageQueue.take()) != null) {
                            switch (req.type) {
                                case Request.TYPE_SPEED_UP:
                                    SAELogger.log("speedUp " + req.speed);
                                    speedUp = req.speed;
                                    break;
                                case Request.TYPE_SEEK_TO:
                                    SAELogger.log("seekTo " + req.position);
                                    offset = req.position;
                                    // The synthetic clear-cache signal is delivered first, so the
                                    // listener receives it ahead of the global signals and seek
                                    // messages re-sent for the new offset.
                                    Signal signal = new Signal("{\"message_type\":\"mock_clear_cache\"}", offset, "mock_clear_cache");
                                    List<Signal> ss = new ArrayList<>();
                                    ss.add(signal);
                                    onResponseSignals(ss);

                                    // 全局信令
                                    onResponseSignals(mFile.getAllSignals(-1, offset, true, true));
                                    onResponseSignals(mMsgSignalFile.getSeekMessages(offset));
                                    break;
                                case Request.TYPE_UPDATE_POSITION:
                                    // A position is accepted only if it is 0 or reaches the end of
                                    // the current window. E.g. offset 1000 and speedUp 1.5 give
                                    // nextInterval (int) 1001.5 = 1001: position 1000 is ignored,
                                    // while 1001 moves offset to 1001 and sends signals and
                                    // messages for the window 1001 to 1002.
                                    nextInterval = (int) (offset + speedUp * 1);
                                    if (req.position == 0 || req.position >= nextInterval) {
                                        offset = req.position;
                                        nextInterval = (int) (offset + speedUp * 1);
                                        SAELogger.log("update position " + req.position + " ~ " + nextInterval);
                                        onResponseSignals(mFile.getAllSignals(offset, nextInterval, true, false));
                                        onResponseSignals(mMsgSignalFile.getAllMessages(offset, nextInterval));
                                    }
                                    break;
                                case Request.TYPE_GET_DOC_SHAPES:
                                    SAELogger.log("get doc shapes docId:" + req.docId + ", page:" + req.position + ", offset:" + nextInterval);
                                    // Shapes are taken from the start (-1) up to the current
                                    // offset, with useless shapes excluded.
                                    onResponseSignals(mFile.getAllShapes(req.docId, req.position, -1, offset));
                                    break;
                                case Request.TYPE_GET_USER:
                                    SAELogger.log("get all users " + nextInterval);
                                    onResponseSignals(mFile.getAllUsers(nextInterval));
                                    break;
                                case Request.TYPE_GET_ALL_MESSAGES:
                                    SAELogger.log("get all messages " + nextInterval);
                                    // A start of -1 asks for every message up to the end of the
                                    // last window.
                                    onResponseSignals(mMsgSignalFile.getAllMessages(-1, nextInterval));
                                    break;
                                case Request.TYPE_GET_ANNOUNCEMENT:
                                    SAELogger.log("get announcement " + nextInterval);
                                    onResponseSignals(mFile.getLastAnnouncement());
                                    break;
                                case Request.TYPE_SET_MESSAGE_MODEL_TA_ONLY:

                                    SAELogger.log("mock_clear_message_only" + nextInterval);
                                    // A clear signal goes out first, then the selector's mode is
                                    // switched and messages are re-seeked at the current offset,
                                    // so the listener gets a fresh list under the new mode.
                                    Signal msg_clear = new Signal("{\"message_type\":\"mock_clear_message_only\"}", offset, "mock_clear_message_only");
                                    List<Signal> signals = new ArrayList<>(1);
                                    signals.add(msg_clear);
                                    onResponseSignals(signals);

                                    mMsgSignalFile.setMessageRetrieveModeTAOnly(req.position == 1);
                                    onResponseSignals(mMsgSignalFile.getSeekMessages(offset));
                                    break;
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt ends the worker: break leaves the outer loop and the
                        // finally block closes both files.
                        e.printStackTrace();
                        break;
                    }
                }
            } catch (IOException e) {
                // If open fails, the request loop never runs, but the finally block still closes
                // both files.
                e.printStackTrace();
                SAELogger.log("SignalFile open Failed.");
            } finally {
                mFile.close();
                mMsgSignalFile.close();
            }
            SAELogger.log("MockServer has been destroy.");
        }
    }
}
