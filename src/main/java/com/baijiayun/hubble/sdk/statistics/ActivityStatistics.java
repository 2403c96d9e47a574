/*
 * Tracks pages through lifecycle callbacks, keyed by a caller-supplied key, and queues page-view
 * events with MessageManager. onCreate and onNewIntent detect forward moves, and onResume of a
 * page other than the current one detects a backward move. initiativeReport lets a page report its
 * own page type and URL. All state is static: noteMap holds live pages, and currnetNote is the
 * page last created, re-entered or resumed, which the next event records as its previous class.
 * Only onCreate adds a key, so its other callbacks change nothing until onCreate has run.
 */
package com.baijiayun.hubble.sdk.statistics;

import android.util.Log;

import com.baijiayun.hubble.sdk.HubbleStatisticsSDK;
import com.baijiayun.hubble.sdk.mananger.MessageManager;
import com.baijiayun.hubble.sdk.model.Message;
import com.baijiayun.hubble.sdk.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动生命周期管理, 负责接受页面生命周期事件, 匹配页面<br>
 * 去重管理
 */

public class ActivityStatistics {
    private static final String TAG = "ActivityStatistics";

    /**
     * The value text is sent as access_type; BACKWORK sends "backward".
     */
    static enum ReportAction {
        FORWARD("forward"), BACKWORK("backward");

        String value;

        ReportAction(String value) {
            this.value = value;
        }

        String getValue() {
            return value;
        }
    }

    static enum LifecycleState {
        ON_CREATE, ON_NEWINTENT, ON_RESUME, ON_PAUSE, ON_STOP
    }

    /**
     * Per-page record; previousClassName and previousPageType feed the rclass and rpage_type
     * fields of events.
     */
    static class PageNote {
        String key;
        String className;
        String sku;
        String previousClassName;
        String direction;
        String pageType;
        String previousPageType;
        String pageUrl;
        LifecycleState state;
        /**
         * False until the first initiativeReport, which decides whether the previous fields are
         * shifted.
         */
        boolean initiated;

        PageNote(String key, String className, String sku) {
            this.key = key;
            this.className = className;
            this.sku = sku;
        }
    }

    private static PageNote currnetNote;
    /**
     * True reports every new key; false skips a page whose class already has a live note.
     */
    private static boolean onMultipleActivity = true;
    private static ArrayList<Message> messageList = new ArrayList<>();
    private static HashMap<String, PageNote> noteMap = new HashMap<>();

    public static void setMultipleActivity(boolean multipleActivity) {
        onMultipleActivity = multipleActivity;
    }

    /**
     * A key that is already tracked is ignored. The event is built before currnetNote moves, so
     * rclass names the page we came from: creating B while A is current sends class B, rclass A.
     */
    public static void onCreate(String executor, String key, String sku, boolean plugEnable) {
        if (!noteMap.containsKey(key)) {
            PageNote pageNote = new PageNote(key, executor, sku);
            if (onMultipleActivity) {
                pageNote.direction = "forward";
                addMessage(pageNote, ReportAction.FORWARD, plugEnable);
                Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + pageNote.className + "! (onCreate)");
            } else if (!isActivityExist(executor)) {
                pageNote.direction = "forward";
                addMessage(pageNote, ReportAction.FORWARD, plugEnable);
                Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + pageNote.className + "! (onCreate)");
            }
            // The note is tracked even when no forward event was sent, so later callbacks still
            // find it.
            noteMap.put(key, pageNote);
            currnetNote = pageNote;
            currnetNote.state = LifecycleState.ON_CREATE;
        }
    }

    public static void onNewIntent(String executor, String key, String sku, boolean plugEnable) {
        PageNote note = noteMap.get(key);
        if (note == null) {
            Logger.e(TAG, "Note is null!");
            return;
        }
        note.sku = sku;
        // Re-entering a paused or stopped page counts as forward only when another page became
        // current in between.
        if ((note.state == LifecycleState.ON_PAUSE || note.state == LifecycleState.ON_STOP)
                && !note.key.equals(currnetNote.key)) {
            addMessage(note, ReportAction.FORWARD, plugEnable);
            Logger.i(TAG, (currnetNote == null ? "null" : currnetNote.className) + " to " + note.className + "! (onNewIntent)");
        }
        currnetNote = note;
        currnetNote.state = LifecycleState.ON_NEWINTENT;
    }

    public static void onResume(String executor, String key) {
        PageNote note = noteMap.get(key);
        if (note != null) {
            // Resuming the current page sends nothing: after create or new intent it is the first
            // resume, otherwise the page was covered or the app went home.
            if (note.key.equals(currnetNote.key)) {
                if (currnetNote.state == LifecycleState.ON_CREATE || currnetNote.state == LifecycleState.ON_NEWINTENT) {
                    Logger.d(TAG, currnetNote.className + " resume!  [executor=" + executor + "]");
                } else {
                    Logger.d(TAG, currnetNote.className + ": Was cover by other pages, or home!  [executor=" + executor + "]");
                }
            } else {
                // Another page was current, so this is a return. If B is current and A resumes, a
                // backward event with class A and rclass B is queued; here plugEnable is always
                // true.
                addMessage(note, ReportAction.BACKWORK, true);
                Logger.d(TAG, currnetNote.className + " back " + note.className + "! [executor=" + executor + "]");
            }
            note.state = LifecycleState.ON_RESUME;
            currnetNote = note;
        }
    }

    public static void onPause(String executor, String key) {
        Logger.d(TAG, executor + " onPause!");
        updateState(key, LifecycleState.ON_PAUSE);
    }

    public static void onStop(String executor, String key) {
        Logger.d(TAG, executor + " onStop!");
        updateState(key, LifecycleState.ON_STOP);

    }

    /**
     * currnetNote is left in place, so after B is destroyed, A's resume can still name B as
     * rclass.
     */
    public static void onDestroy(String executor, String key) {
        noteMap.remove(key);
        Logger.i(TAG, executor + " onDestroy! [Cache count:" + noteMap.size() + "]");
    }

    /**
     * Unknown keys are ignored. The first call only sets pageType. Later calls move the class and
     * old page type into the previous fields: going from "detail" to "list" sends rclass equal to
     * the page's own class and rpage_type "detail".
     */
    public static void initiativeReport(String executor, String key, String sku, String pageType, String pageUrl) {
        Logger.i(TAG, "initiativeReport-> name=" + executor + " / sku=" + sku + " / pageType=" + pageType + " / url=" + pageUrl);
        PageNote note = noteMap.get(key);
        if (note != null) {
            note.sku = sku;
            note.pageUrl = pageUrl;
            if (!note.initiated) {
                note.initiated = true;
                note.pageType = pageType;
            } else {
                note.previousClassName = note.className;
                note.previousPageType = note.pageType;
                note.pageType = pageType;
            }
            // The initiative flag stops addMessage from replacing rclass with the current page's
            // class.
            addMessage(note, ReportAction.FORWARD, true, true);
        }
    }

    /**
     * Clears the current note's fields before dropping it, then empties every cache.
     */
    public static void release() {
        if (currnetNote != null) {
            currnetNote.className = null;
            currnetNote.state = null;
            currnetNote = null;
        }
        noteMap.clear();
        messageList.clear();
    }

    /**
     * Linear scan of class names across all live notes.
     */
    private static boolean isActivityExist(String executor) {
        for (Map.Entry<String, PageNote> entry : noteMap.entrySet()) {
            if (entry.getValue().className.equals(executor)) {
                return true;
            }
        }
        return false;
    }

    private static PageNote updateState(String key, LifecycleState state) {
        PageNote note = noteMap.get(key);
        if (note != null) {
            note.state = state;
        }
        // Updated separately because the current note may already be gone from noteMap after
        // onDestroy.
        if (currnetNote != null && currnetNote.key.equals(key)) {
            currnetNote.state = state;
        }
        return note;
    }

    private static void addMessage(PageNote note, ReportAction action, boolean plugEnable) {
        addMessage(note, action, plugEnable, false);
    }

    private static void addMessage(PageNote note, ReportAction action, boolean plugEnable, boolean initiative) {
        // rclass is updated before the init check, so it changes even when no message is queued.
        if (!initiative && currnetNote != null) {
            note.previousClassName = currnetNote.className;
        }
        if (!HubbleStatisticsSDK.isInited()) {
            Log.e("HubbleStatisticsSDK", "HubbleSDK no initialization");
            return;
        }
        // When plugEnable is false, nothing is queued and only the bookkeeping above takes effect.
        if (plugEnable) {
            Message message = new Message();
            HashMap<String, String> hashMap = new HashMap<>();
            putToMap("access_type", action.getValue(), hashMap);
            putToMap("sku_id", note.sku, hashMap);
            putToMap("class", note.className, hashMap);
            putToMap("rclass", note.previousClassName, hashMap);
            putToMap("page_type", note.pageType, hashMap);
            putToMap("rpage_type", note.previousPageType, hashMap);
            putToMap("page_url", note.pageUrl, hashMap);
            message.setAppInfo(HubbleStatisticsSDK.getAppInfo("default_tag"));
            message.setParam(hashMap);
            message.setEventType("1");
            MessageManager.getInstance().addMessage(message);
        }
    }

    /**
     * Null values become "", so every event carries every attribute key; a null map is skipped.
     */
    private static void putToMap(String key, String value, Map<String, String> map) {
        if (map != null) {
            map.put(key, value == null ? "" : value);
        }
    }

}
