/*
 * Binary-search and slicing helpers over signal lists sorted by ascending offset. searchSignal
 * returns the first index whose offset is at least the given time, or the list size if there is
 * none, and callers turn two such indexes into a half-open range for subList.
 */
package com.ixtavan.player.sae.signal;

import java.util.Collections;
import java.util.List;

public class SignalUtil {

    /**
     * 左闭右开[from, exclusiveEnd)
     */
    public static <T extends Signal> List<T> subList(List<T> signals, int from, int exclusiveEnd) {
        // Out-of-range requests give an empty list instead of an exception, and an end past the
        // list is cut to its size: size 5, from 2, end 9 gives elements 2 to 4, as a view backed
        // by the input.
        if (signals == null || signals.size() == 0) {
            return Collections.emptyList();
        }

        if (from < 0) {
            return Collections.emptyList();
        }

        if (from > exclusiveEnd) {
            return Collections.emptyList();
        }
        if (from >= signals.size()) {
            return Collections.emptyList();
        }
        if (exclusiveEnd <= signals.size()) {
            return signals.subList(from, exclusiveEnd);
        }
        return signals.subList(from, signals.size());
    }

    /**
     * 获取时间戳不晚于timeStamp的最近信令索引, signals为null时返回-1, 没有更早的信令时返回0
     *
     * @param signals   信令列表
     * @param timeStamp 时间戳
     * @return signal列表的索引
     */
    public static int searchNearBySignal(List<? extends Signal> signals, int timeStamp) {

        if (signals == null) {
            return -1;
        }
        // For offsets [0, 10, 20], time 15 searches to 2 and steps back to 1, while time 25
        // searches to 3 and is clamped to 2. A result of 0 is returned unchanged, even for an
        // empty list or when the first offset is later than timeStamp.
        int index = searchSignal(signals, timeStamp, false);
        if (index > 0) {
            if (index >= signals.size()) {
                index = signals.size() - 1;
            } else {
                while (index > 0 && signals.get(index).getOffsetTimeStamp() > timeStamp) {
                    --index;
                }
            }
        }
        return index;
    }

    /*
     * 二分查找， time在signal list的哪个区间
     * 一条信令的有效区间是[start, end)
     * @param signals 信令列表
     * @param time 时间戳
     * @return signal列表的索引
    */
    public static int searchSignal(List<? extends Signal> signals, int time, boolean isLast) {
        return searchSignal0(signals, time, 0, signals.size(), isLast);
    }

    private static int searchSignal0(List<? extends Signal> signals, int time, int low, int high, boolean isLast) {
        int ret = low;
        if (low <= high - 1) {
            // The unsigned shift keeps the midpoint non-negative even if low + high overflows.
            int mid = (low + high - 1) >>> 1;
            Signal signal = signals.get(mid);

            if (signal.getOffsetTimeStamp() > time) {
                ret = searchSignal0(signals, time, low, mid, isLast);
            } else if (signal.getOffsetTimeStamp() < time) {
                ret = searchSignal0(signals, time, mid + 1, high, isLast);
            } else {
                ret = findCloseValue(signals, time, mid, isLast);
            }
        }
        return ret;
    }

    private static int findCloseValue(List<? extends Signal> signals, int time, int mid, boolean isLast) {
        if (mid == 0 && !isLast) {
            return mid;
        }

        if (isLast) {
            for (int last = signals.size() - 1; mid < last; mid++) {
                if (signals.get(mid).getOffsetTimeStamp() != time) {
                    break;
                }
            }
        } else {
            // Walks back past equal offsets, then steps forward once: for [5, 5, 5, 8] and time 5,
            // mid 1 becomes 0. With isLast, the loop above instead moves forward while offsets
            // equal time, and stops at the first differing index or at the last index.
            while (mid >= 0 && signals.get(mid).getOffsetTimeStamp() == time) {
                mid--;
            }
            mid++;
        }
        return mid;
    }

}
