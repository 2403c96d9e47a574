/*
 * Queues analytics messages and uploads them in batches, keeping each one in the SDK database
 * until the server accepts it. addMessage saves a message, adds it to the in-memory queue and
 * calls sendMessage. sendMessage checks the report mode, the network state and the queue size,
 * then calls batchSend. batchSend copies the oldest entries into sendingList and posts them, and
 * mCallback removes them from the queue and the database on success. isSneding keeps at most one
 * batch in flight. Repeated failures raise mDelay, which raises the queue size a send needs.
 */
package com.baijiayun.hubble.sdk.mananger;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJResponse;
import com.baijiahulian.common.networkv2.HttpException;
import com.baijiayun.hubble.sdk.HubbleStatisticsSDK;
import com.baijiayun.hubble.sdk.api.ServerAPI;
import com.baijiayun.hubble.sdk.model.Message;
import com.baijiayun.hubble.sdk.model.ReportMode;
import com.baijiayun.hubble.sdk.utils.Logger;
import com.baijiayun.hubble.sdk.utils.NetworkUtil;
import com.baijiayun.plugins.database.exception.DbException;

import java.util.ArrayList;
import java.util.List;

public class MessageManager {

    /**
     * Set when a send decision starts and cleared by a branch that does not send or by the
     * callback, so overlapping batches are refused.
     */
    private boolean isSneding;
    /**
     * Static so the callback of a batch still in flight can see a release that dropped the
     * singleton.
     */
    private static boolean isRelease = false;
    /**
     * Newest first: addMessage inserts at index 0, so the oldest messages sit at the end.
     */
    private List<Message> messageList;
    /**
     * The batch currently posted; the callback matches its ids against messageList and deletes
     * these rows.
     */
    private List<Message> sendingList;
    private static MessageManager messageManager;

    private static final int RETRY_MAX_COUNT = 2;
    private int mRetryCount;      // Number of failed retry attempts
    private int mDelay;           // Extra message count added to the delay threshold after failures
    private int delayUpperLimit = 2;

    private String mUrl = "https://click.analytics.example/batch_event.gif";     // HTTP URL
    private ReportMode mReportMode = ReportMode.wifiRealTime;

    /**
     * After release a call here builds a fresh instance with empty lists and isRelease reset to
     * false.
     */
    public static MessageManager getInstance() {
        if (messageManager == null) {
            synchronized (MessageManager.class) {
                if (messageManager == null) {
                    messageManager = new MessageManager();
                }
            }
        }
        return messageManager;
    }

    /**
     * sendingList is cleared only when no batch is in flight; otherwise the pending callback still
     * needs it to delete the sent rows, and drops it afterwards.
     */
    public static void release() {
        isRelease = true;
        if (messageManager != null) {
            if (messageManager.messageList != null) {
                messageManager.messageList.clear();
            }
            if (!messageManager.isSneding && messageManager.sendingList != null) {
                messageManager.sendingList.clear();
            }
            messageManager = null;
        }
    }

    private MessageManager() {
        isRelease = false;
        messageList = new ArrayList<>();
        sendingList = new ArrayList<>();

        // Example: a delay count of 25 gives a limit of 25 / 5 = 5; any count below 10, such as 8,
        // gives 2.
        int delayCount = HubbleStatisticsSDK.getDelayCount();
        if (delayCount < 10) {
            delayUpperLimit = 2;
        } else {
            delayUpperLimit = delayCount / 5;
        }
    }

    public void setUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger.i("{MessageManager} setUrl-> url is null! (mUrl=" + mUrl + ")");
            return;
        }
        mUrl = url;
        Logger.i("{MessageManager} setUrl-> mUrl=" + mUrl);
    }

    public void setReportMode(ReportMode reportMode) {
        if (reportMode != null) {
            mReportMode = reportMode;
        }
    }

    public void addMessage(Message msg) {
        try {
            // Saving first lets sendMessageByDatabase reload the message later; if saving throws,
            // the message is neither queued nor sent.
            HubbleStatisticsSDK.getDb().saveOrUpdate(msg);
            synchronized (this) {
                messageList.add(0, msg);
            }
            sendMessage();
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void sendMessage() {
        sendMessage(false);
    }

    /**
     * Synchronized, so the isSneding check and batchSend run as one step per instance.
     */
    public synchronized void sendMessage(boolean isForce) {
        Logger.d("{MessageManager} sendMessage-> isSneding=" + isSneding + " / isForce=" + isForce);
        if (isSneding) {
            return;
        }
        isSneding = true;
        // A forced send skips the mode, network and size checks.
        if (isForce) {
            Logger.i("{MessageManager} sendMessage-> Forced report!");
            batchSend();
            return;
        }

        // Example: delay count 10 and mDelay 6 give a threshold of 16 queued messages.
        int finalDelayCount = HubbleStatisticsSDK.getDelayCount() + mDelay;
        if (messageList != null) {
            Logger.d("{MessageManager} sendMessage-> delayCount=" + finalDelayCount + " / messageCount=" + messageList.size() + " / mReportMode=" + mReportMode);
            switch (mReportMode) {
                case delay:
                    // Delay mode waits for both enough queued messages and a connection.
                    if (messageList.size() < finalDelayCount || !NetworkUtil.isConnected()) {
                        isSneding = false;
                        return;
                    }
                    break;
                case realTime:
                    if (!NetworkUtil.isConnected()) {
                        isSneding = false;
                        return;
                    }
                    break;
                case wifiRealTime:
                    // On Wi-Fi the send goes ahead at once; on another connection this mode waits
                    // for the threshold, like delay mode.
                    if (!NetworkUtil.isWifi()) {
                        if (!NetworkUtil.isConnected()) {
                            isSneding = false;
                            return;
                        } else if (messageList.size() < finalDelayCount) {
                            isSneding = false;
                            return;
                        }
                    }
                    break;
                default:
                    return;
            }

            batchSend();
        }
    }

    /**
     * Appends every stored message to the queue and forces a send, whatever the report mode.
     */
    public void sendMessageByDatabase() {
        List<Message> messageList = null;
        try {
            messageList = HubbleStatisticsSDK.getDb().findAll(Message.class);
            if (messageList != null && messageList.size() > 0) {
                synchronized (this) {
                    this.messageList.addAll(messageList);
                }
                sendMessage(true);
                Logger.d("{MessageManager} sendMessageByDatabase-> size=" + this.messageList.size());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs only from sendMessage, which holds the lock and has already set isSneding.
     */
    private void batchSend() {
        sendingList.clear();

        int size = messageList.size();
        int batchToServerMax = HubbleStatisticsSDK.getReportCount();
        // Takes the last entries, which are the oldest. Example: 30 queued and a report count of
        // 20 copy indices 10 to 29.
        if (size > batchToServerMax) {
            sendingList.addAll(messageList.subList(size - batchToServerMax, size));
        } else {
            sendingList.addAll(messageList);
        }

        if (sendingList.size() > 0) {
            StringBuilder postStringBuilder = new StringBuilder();
            postStringBuilder.append("[");
            // Walking backwards puts the oldest message first, giving a body such as ["a","b"];
            // null entries are skipped.
            for (int i = sendingList.size() - 1; i >= 0; i--) {
                Message msg = sendingList.get(i);
                if (msg != null) {
                    postStringBuilder.append("\"");
                    postStringBuilder.append(msg.aesString());
                    postStringBuilder.append("\"").append(",");
                }
            }
            // Drops the comma after the last element.
            postStringBuilder.deleteCharAt(postStringBuilder.length() - 1);
            postStringBuilder.append("]");

            Logger.d("{MessageManager} batchSend-> size=" + size + " / BATCH_TO_SERVER_MAX=" + batchToServerMax);
            Logger.d("{MessageManager} batchSend-> postParam=" + postStringBuilder.toString());

            ServerAPI.requestPost(mUrl, postStringBuilder.toString(), mCallback);
        } else {
            // Nothing was posted, so no callback will clear the flag; it is cleared here.
            isSneding = false;
        }
    }

    private BJNetCallback mCallback = new BJNetCallback() {
        @Override
        public void onFailure(HttpException error) {
            // The singleton was released, so there is no queue to retry.
            if (messageManager == null) return;
            onFailed();
        }

        @Override
        public void onResponse(BJResponse response) {
            if (messageManager == null) return;

            // Only a successful HTTP response counts as delivered; any other code goes through the
            // same failure path as a network error.
            if (response.isSuccessful()) {
                if (!isRelease) {
                    synchronized (MessageManager.this) {
                        int sendSize = sendingList.size();
                        // Each sent id is searched from the end of messageList, where the oldest
                        // entries sit, and only its first match is removed.
                        for (int i = 0; i < sendSize; i++) {
                            int messageSize = messageList.size();
                            Message msg = sendingList.get(i);
                            for (int j = messageSize - 1; j >= 0; j--) {
                                if (msg.getId() == messageList.get(j).getId()) {
                                    messageList.remove(j);
                                    break;
                                }
                            }
                        }
                    }
                }

                try {
                    // The sent rows are deleted from the database even after a release.
                    HubbleStatisticsSDK.getDb().deleteAll(sendingList);
                } catch (DbException e) {
                    e.printStackTrace();
                }

                if (isRelease && sendingList != null) {
                    sendingList.clear();
                    sendingList = null;
                }

                isSneding = false;
                // The flag is cleared first so this follow-up send can run; sendMessage checks the
                // mode again for the remaining messages.
                if (messageList != null && messageList.size() > 0) {
                    sendMessage();
                }

                // A success resets both the retry count and the extra delay.
                mRetryCount = 0;
                mDelay = 0;

                Logger.d("{MessageManager} onResponse-> success!");
            } else {
                onFailed();
                Logger.e("{MessageManager} onResponse-> responseCode=" + response.code());
            }
        }
    };

    /**
     * The first two failures each resend at once through sendMessage, which still applies the mode
     * checks. The third resets the counter and may raise mDelay. Example: delay count 10, 14
     * queued and a limit of 2 give mDelay = 14 - 10 + 2 = 6.
     */
    private void onFailed() {
        isSneding = false;
        if (mRetryCount < RETRY_MAX_COUNT) {
            sendMessage();
            mRetryCount++;
        } else {
            mRetryCount = 0;
            if (messageList.size() >= HubbleStatisticsSDK.getDelayCount()) {
                mDelay = messageList.size() - HubbleStatisticsSDK.getDelayCount() + delayUpperLimit;
            }
        }
        Logger.d("{MessageManager} onFailed-> retryCount=" + mRetryCount + " / delay=" + mDelay);
    }
}
