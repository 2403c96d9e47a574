/*
 * Collects broadcast_cache_res and broadcast_receive messages whose "key" field equals the
 * subclass's getKey(), wrapping each in a Signal appended in arrival order. slice returns the
 * signals between the positions SignalUtil.searchSignal finds for the two offsets, and clear
 * empties the list.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseBroadcastSignalSelector extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_BROADCAST_CACHE_RES = "broadcast_cache_res";
    private static final String LP_ROOM_SERVER_BROADCAST_RECEIVE = "broadcast_receive";

    /**
     * Package-visible so subclasses can read and reorder it; holds only matching broadcasts, in
     * the order doSelector received them.
     */
    List<Signal> broadcastSignals = new ArrayList<>();

    abstract String getKey();

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        String key = null;
        if (LP_ROOM_SERVER_BROADCAST_CACHE_RES.equals(messageType)
                || LP_ROOM_SERVER_BROADCAST_RECEIVE.equals(messageType)) {
            try {
                // A missing "key" makes get return null, so this throws NullPointerException,
                // which is caught and leaves key null, making doSelector return false.
                key = jsonObject.get("key").getAsString();
            } catch (ClassCastException | IllegalStateException | NullPointerException e) {
                e.printStackTrace();
            }
            if (key == null) {
                return false;
            }

            if (key.equals(getKey())) {
                Signal broadcastSignal = new Signal(jsonObject.toString(), offset, messageType);
                broadcastSignals.add(broadcastSignal);
                return true;
            }
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        int start = SignalUtil.searchSignal(broadcastSignals, startOffset, false);
        int end = SignalUtil.searchSignal(broadcastSignals, endOffset, false);
        List<Signal> results = SignalUtil.subList(broadcastSignals, start, end);
        return results;
    }

    @Override
    public void clear() {
        broadcastSignals.clear();
    }
}
