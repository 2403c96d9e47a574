/*
 * Signal carrying the presenter id read from a presenter_change message; the id stays null when
 * the message had none.
 */
package com.ixtavan.player.sae.signal;

public class PresenterChangeSignal extends Signal {
    private String presenterId;

    public PresenterChangeSignal(String json, int offset, String key) {
        super(json, offset, key);
    }

    public String getPresenterId() {
        return presenterId;
    }

    public void setPresenterId(String presenterId) {
        this.presenterId = presenterId;
    }
}
