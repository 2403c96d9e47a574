/*
 * Splits user messages from doSelector into two lists: entries and exits with their user id, and
 * count changes. slice returns the entries and exits in a half-open window, after the latest count
 * change at or before its end. Offsets must arrive in non-decreasing order for SignalUtil's
 * searches to hold.
 */
package com.ixtavan.player.sae.signal;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 用户信令选择器
 */
public class UserSignalSelector extends BaseSignalSelector {
    private static final String LP_ROOM_SERVER_USER_COUNT_CHANGE = "user_count_change";
    /**
     * 用户进入教室
     */
    private static final String LP_ROOM_SERVER_USER_IN = "user_in";
    /**
     * 用户退出教室
     */
    private static final String LP_ROOM_SERVER_USER_OUT = "user_out";

    private List<UserSignal> usersSignals = new ArrayList<>();

    private List<Signal> userCountSignals = new ArrayList<>();



    @Override
    public boolean doSelector(String messageType, int offset, JsonObject data) {
        if (LP_ROOM_SERVER_USER_IN.equals(messageType)) {
            // Without a "user" object the method returns false and the signal is dropped.
            UserSignal userSignal = new UserSignal(data.toString(), offset, messageType);
            if (data.has("user")) {
                userSignal.setUserId(data.get("user").getAsJsonObject().get("id").getAsLong());
                usersSignals.add(userSignal);
                return true;
            }
        } else if (LP_ROOM_SERVER_USER_OUT.equals(messageType)) {
            UserSignal userSignal = new UserSignal(data.toString(), offset, messageType);
            if (data.has("user_id")) {
                userSignal.setUserId(data.get("user_id").getAsLong());
                usersSignals.add(userSignal);
                return true;
            }
        } else if (LP_ROOM_SERVER_USER_COUNT_CHANGE.equals(messageType)) {
            Signal userCountSignal = new Signal(data.toString(), offset, messageType);
            userCountSignals.add(userCountSignal);
            return true;
        }

        return false;
    }

    @Override
    public List<? extends Signal> slice(int start, int end) {
        // Both bounds are the first index at or after the time, so offsets [100, 200, 300] with
        // slice(150, 300) give indexes 1 and 2 and return only the signal at 200.
        int startIndex = SignalUtil.searchSignal(usersSignals, start, false);
        int endIndex = SignalUtil.searchSignal(usersSignals, end, false);
        List<UserSignal> subList = (List<UserSignal>) SignalUtil.subList(usersSignals, startIndex, endIndex);
        List<Signal> ret = new LinkedList<>();
        // Only the latest count change at or before end is added, and it goes first in the result.
        // With no count signals, -1 fails the bounds check and nothing is added.
        int preCountIndex = SignalUtil.searchNearBySignal(userCountSignals, end);
        // The upper bound counts the count signals at or before end, so index 0 is rejected when
        // the first change comes after end; an empty list gives 0 for both.
        if (preCountIndex >= 0 && preCountIndex < SignalUtil.searchSignal(userCountSignals, end + 1, false)) {
            ret.add(userCountSignals.get(preCountIndex));
        }
        // addAll copies the view, so clearing the stored list later leaves the result intact.
        ret.addAll(subList);
        return ret;
    }

    @Override
    public void clear() {
        usersSignals.clear();
        userCountSignals.clear();
    }

    public List<? extends Signal> getAllUsers(int time) {
        List<UserSignal> ret = new LinkedList<>();
        // With non-negative offsets the start is 0, so for offsets [100, 200, 300] and time 200
        // only the signal at 100 is returned.
        int startIndex = SignalUtil.searchSignal(usersSignals, -1, false);
        int endIndex = SignalUtil.searchSignal(usersSignals, time, false);
        ret.addAll((List<UserSignal>) SignalUtil.subList(usersSignals, startIndex, endIndex));
        return ret;
    }
}
