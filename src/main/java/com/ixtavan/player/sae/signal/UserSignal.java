/*
 * Signal that also carries a user id, which is 0 until setUserId is called.
 */
package com.ixtavan.player.sae.signal;

/**
 * 用户信令
 */
public class UserSignal extends Signal {
    /**
     * 用户id
     */
    private long userId;

    public UserSignal(String signalText, int offsetTimeStamp, String messageType) {
        super(signalText, offsetTimeStamp, messageType);
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
