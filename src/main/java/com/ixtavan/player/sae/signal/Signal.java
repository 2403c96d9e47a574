/*
 * Immutable record of a signal's raw text, its replay offset in milliseconds and its message type;
 * the constructor always overwrites the -1 field default.
 */
package com.ixtavan.player.sae.signal;

/**
 * 通用信令签名
 */
public class Signal {
    /**
     * 信令内容
     */
    private String signalText;
    /**
     * 信令作用与回放视频的时间戳 单位毫秒
     */
    private int offsetTimeStamp = -1;
    /**
     * 信令操作时间的messageType字段
     */
    private String messageType;

    public Signal(String signalText, int offsetTimeStamp, String messageType) {
        this.signalText = signalText;
        this.offsetTimeStamp = offsetTimeStamp;
        this.messageType = messageType;
    }

    public String getSignalText() {
        return signalText;
    }

    public int getOffsetTimeStamp() {
        return offsetTimeStamp;
    }

    public String getMessageType() {
        return messageType;
    }

    @Override
    public String toString() {
        // A signal prints as its raw payload text.
        return signalText;
    }
}
