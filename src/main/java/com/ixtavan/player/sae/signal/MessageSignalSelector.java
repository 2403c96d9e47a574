/*
 * Keeps every message_send chat message in one list and those whose from.type is 1 or 2 in a
 * second list. The taOnly flag, set by setMessageModelTAOnly, picks which list slice and
 * sliceWithCount read; both lists are filled regardless of it, so switching the flag needs no
 * reselection.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class MessageSignalSelector extends BaseSignalSelector {

    private static final String LP_CHAT_SERVER_MESSAGE_SEND = "message_send";

    private List<Signal> mMessageSignals = new ArrayList<>();
    private List<Signal> mTeacherAndAssistantMessageSignal = new ArrayList<>();
    private boolean taOnly = false; // 是否只有老师和助教的渲染模式

    @Override
    public boolean doSelector(String messageType, int offset, JsonObject jsonObject) {
        boolean selected = true;
        if (LP_CHAT_SERVER_MESSAGE_SEND.equals(messageType)) {
            final Signal signal = new Signal(jsonObject.toString(), offset, messageType);
            mMessageSignals.add(signal);
            // A missing from object or type leaves fromType at -1, so the message is kept only in
            // the full list and still counts as selected.
            int fromType = -1;
            try {
                final JsonObject fromObject = jsonObject.getAsJsonObject("from");
                fromType = fromObject.get("type").getAsInt();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (!(fromType == 1 || fromType == 2)) { // 老师或者助教
                return true;
            }
            // 保存老师和助教的消息用于【只显示老师和助教的消息】
            mTeacherAndAssistantMessageSignal.add(signal);
        } else {
            selected = false;
        }
        return selected;
    }

    @Override
    public List<? extends Signal> slice(int startOffset, int endOffset) {
        List<Signal> signals = taOnly ? mTeacherAndAssistantMessageSignal : mMessageSignals;
        int start = SignalUtil.searchSignal(signals, startOffset, false);
        int end = SignalUtil.searchSignal(signals, endOffset, false);
        List<Signal> results = SignalUtil.subList(signals, start, end);
        return results;
    }

    /**
     * 取最后n条消息
     */
    @Override
    public List<? extends Signal> sliceWithCount(int offset, int count) {
        List<Signal> signals = taOnly ? mTeacherAndAssistantMessageSignal : mMessageSignals;
        // Takes up to count signals ending at the position searchSignal finds for offset. Example:
        // end 7 and count 5 give the range 2 to 7; end 3 and count 5 give 0 to 3.
        int end = SignalUtil.searchSignal(signals, offset, false);
        if (end < count) {
            return SignalUtil.subList(signals, 0, end);
        }
        int start = end - count;
        List<Signal> results = SignalUtil.subList(signals, start, end);
        return results;
    }

    @Override
    public void clear() {
        mMessageSignals.clear();
        mTeacherAndAssistantMessageSignal.clear();
    }

    /**
     * Only changes which list later slices read; nothing is filtered or rebuilt.
     */
    public void setMessageModelTAOnly(boolean taOnly) {
        this.taOnly = taOnly;
    }
}
