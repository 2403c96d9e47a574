/*
 * Stores notice_change messages in arrival order and reports the notice in effect at an offset,
 * plus the most recent notice overall.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class NoticeSignalSelector extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_NOTICE_CHANGE_RES = "notice_change";

    private List<Signal> noticeSignals = new ArrayList<>();

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        boolean selected = false;
        if(LP_ROOM_SERVER_NOTICE_CHANGE_RES.equals(messageType)){
            Signal noticeSignal = new Signal(jsonObject.toString(),offset,messageType);
            noticeSignals.add(noticeSignal);
            selected = true;
        }
        return selected;
    }

    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        // Only endOffset matters: the notice searchNearBySignal picks is returned alone, and only
        // if its index is in range and its offset is not after endOffset; otherwise the result is
        // an immutable empty list.
        int index = SignalUtil.searchNearBySignal(noticeSignals,endOffset);
        List<Signal> result;
        if(noticeSignals.size()> index && index >=0 && noticeSignals.get(index).getOffsetTimeStamp() <= endOffset){
            result = new LinkedList<>();
            result.add(noticeSignals.get(index));
        }else{
            result =  Collections.emptyList();
        }
        return result;
    }

    @Override
    public void clear() {
        noticeSignals.clear();
    }

    public List<? extends Signal> getLastAnnouncement() {
        // A one-element subList view of the stored list, not a copy; an empty list when no notice
        // was recorded.
        return noticeSignals.size() > 0 ? noticeSignals.subList(noticeSignals.size() - 1, noticeSignals.size()) : Collections.emptyList();
    }
}
