/*
 * Immutable event holding a message type code, a payload object and an extras string, all fixed at
 * construction.
 */
package com.baijiayun.rxbus.taskBean;

/**
 * 消息相关事件，messageType 如 3301 = 消息状态（extras 为 "1" 表示有新消息），3302 = 需要刷新消息。
 */
public class RxMessageBean {

    private final int messageType;
    private final Object data;
    private final String extras;

    public RxMessageBean(int messageType, Object data, String extras) {
        this.messageType = messageType;
        this.data = data;
        this.extras = extras;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getExtras() {
        return extras;
    }
}
