/*
 * Keeps a list of playback records in memory and saves the whole list as JSON under one key after
 * each change. Records match by videoId alone, through PlayRecordItem.equals. The instance is a
 * lazily created singleton. An init method must run before add, update, remove or removeAll while
 * enabled, because they use sharedPreferenceManager. New records go to the tail, and once maxNum
 * is reached the head is evicted. update drops a record once its remaining time is within lastN.
 */
package com.baijiayun.persistence;

import android.content.Context;

import com.baijiayun.persistence.model.PlayRecordItem;

import java.util.LinkedList;

public class MemoryPlayHelper {

    private final static String MEMORY_PLAY_KEY = "MEMORY_PLAY";
    private static MemoryPlayHelper mInstance;
    private SharedPreferenceManager sharedPreferenceManager;
    private boolean enable;
    /**
     * The head is the oldest entry and the tail is the most recently added or re-added one.
     */
    private LinkedList<PlayRecordItem> itemList = new LinkedList<>();
    private int maxNum = 100;
    /**
     * Remaining-time threshold, in the same units as pos and duration.
     */
    private int lastN = 5;
    private int saveInterval = 5;
    private boolean hasInit = false;

    private MemoryPlayHelper() {
    }

    public static MemoryPlayHelper getInstance() {
        if (mInstance == null) {
            mInstance = new MemoryPlayHelper();
        }
        return mInstance;
    }

    @Deprecated
    public void init(Context context, boolean enable) {
        init(context, "bjplayer_memory_play", enable);
    }

    /**
     * Only the first call has an effect, guarded by hasInit, and it always uses the fixed
     * preferences name. The deprecated init methods skip that guard and reload each time they are
     * called.
     */
    public void initInternal(Context context, boolean enable) {
        if (!hasInit) {
            sharedPreferenceManager = new SharedPreferenceManager(context, "bjplayer_memory_play");
            this.enable = enable;
            if (enable) {
                initData();
            }
            hasInit = true;
        }
    }

    @Deprecated
    public void init(Context context, String sharedPreferencesName, boolean enable) {
        sharedPreferenceManager = new SharedPreferenceManager(context, sharedPreferencesName);
        this.enable = enable;
        if (enable) {
            initData();
        }
    }

    /**
     * If loadList returns null on a parse failure, the cleared list is kept.
     */
    private void initData() {
        itemList.clear();
        LinkedList<PlayRecordItem> list = sharedPreferenceManager.loadList(MEMORY_PLAY_KEY, PlayRecordItem.class);
        if (list != null) {
            itemList = list;
        }
    }

    /**
     * A record with an existing videoId is removed and the new object is appended at the tail.
     * Example: with maxNum 100 and 100 entries, a new id evicts the head and the size stays 100.
     */
    public void add(PlayRecordItem playRecordItem) {
        if (enable && playRecordItem != null) {
            if (itemList.contains(playRecordItem)) {
                itemList.remove(playRecordItem);
                addLast(playRecordItem);
            } else {
                // 超过容量
                if (itemList.size() >= maxNum) {
                    itemList.removeFirst();
                    addLast(playRecordItem);
                } else {
                    addLast(playRecordItem);
                }
            }
            sharedPreferenceManager.saveObject(MEMORY_PLAY_KEY, itemList);
        }
    }

    private void addLast(PlayRecordItem playRecordItem) {
        itemList.addLast(playRecordItem);
    }

    /**
     * Example: duration 100 and lastN 5. At pos 97 the remaining 3 is ≤ 5, so the record is
     * removed as nearly finished. At pos 50 an absent record is added. A record already present is
     * only re-saved, and the argument does not replace the stored entry.
     */
    public void update(PlayRecordItem playRecordItem) {
        if (enable && playRecordItem != null) {
            if (!itemList.contains(playRecordItem) && playRecordItem.duration - playRecordItem.pos > lastN) {
                add(playRecordItem);
            } else if (playRecordItem.duration - playRecordItem.pos <= lastN) {
                remove(playRecordItem);
            } else {
                sharedPreferenceManager.saveObject(MEMORY_PLAY_KEY, itemList);
            }
        }
    }

    public void remove(PlayRecordItem playRecordItem) {
        if (enable && playRecordItem != null) {
            if (itemList.contains(playRecordItem)) {
                itemList.remove(playRecordItem);
                itemList.remove(playRecordItem);
                sharedPreferenceManager.saveObject(MEMORY_PLAY_KEY, itemList);
            }
        }
    }

    public void removeAll() {
        if (enable) {
            itemList.clear();
            sharedPreferenceManager.saveObject(MEMORY_PLAY_KEY, itemList);
        }
    }

    /**
     * Returns the stored instance with the same videoId, so a probe built from just an id yields
     * the saved pos and duration. Returns null when disabled or not found.
     */
    public PlayRecordItem get(PlayRecordItem playRecordItem) {
        if (enable && itemList.contains(playRecordItem)) {
            int index = itemList.indexOf(playRecordItem);
            if (index >= 0 && index < itemList.size()) {
                return itemList.get(index);
            }
        }
        return null;
    }

    private void test() {
        for (int i = 0; i < 100; i++) {
            itemList.add(new PlayRecordItem(i * 1000, i * 10, 100));
        }
        sharedPreferenceManager.saveObject(MEMORY_PLAY_KEY, itemList);
    }

    public boolean isEnable() {
        return enable;
    }

    /**
     * Reloads from storage only when switching from off to on.
     */
    public void setEnable(boolean enable) {
        // 之前关闭，现在打开
        if (enable && !this.enable) {
            initData();
        }
        this.enable = enable;
    }

    public void removeLogWithTime(int leftTime) {
        lastN = leftTime;
    }

    public int getRemoveLogWithTime() {
        return lastN;
    }

    public int getMaxNum() {
        return maxNum;
    }

    /**
     * Lowering maxNum does not trim the current list, because add evicts at most one entry per
     * call.
     */
    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public int getSaveInterval() {
        return saveInterval;
    }

    public void setSaveInterval(int saveInterval) {
        this.saveInterval = saveInterval;
    }
}
