/*
 * Records presenter_change messages in arrival order as PresenterChangeSignals and returns those
 * between two offsets from slice.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class PresenterChangeSelector extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_PRESENTER_CHANGE = "presenter_change"; //主讲人切换

    /**
     * Grows with each presenter_change; only clear removes entries.
     */
    private List<PresenterChangeSignal> dataList = new ArrayList<>();
    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        boolean selected = false;
        if(LP_ROOM_SERVER_PRESENTER_CHANGE.equals(messageType)){
            PresenterChangeSignal presenterChangeSignal = new PresenterChangeSignal(jsonObject.toString(),offset,messageType);
            // presenter_id is copied only when present; otherwise the signal keeps a null id but
            // is still recorded and selected.
            if(jsonObject.has("presenter_id"))
                presenterChangeSignal.setPresenterId(jsonObject.get("presenter_id").getAsString());
            dataList.add(presenterChangeSignal);
            selected = true;
        }

        return selected;
    }

    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        // Range bounds come from SignalUtil.searchSignal for each offset, and the signals between
        // them are returned.
        int start = SignalUtil.searchSignal(dataList,startOffset,false);
        int end = SignalUtil.searchSignal(dataList,endOffset,false);
        List<? extends Signal> results = SignalUtil.subList(dataList,start,end);
        return results;
    }

    @Override
    public void clear() {
        dataList.clear();
    }
}
