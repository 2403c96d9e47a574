/*
 * Holds live lessons grouped under string keys in insertion order, plus a separate list of title
 * strings. Both are parcelled by hand: the map size first, then each key and its list, then the
 * titles.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LiveMianListData implements Parcelable {

    /**
     * LinkedHashMap keeps keys in the order they were put, and the parcel code preserves that
     * order on both sides.
     */
    private LinkedHashMap<String, List<LiveMainListBean>> map;
    private List<String> titles;

    public LinkedHashMap<String, List<LiveMainListBean>> getMap() {
        return map;
    }

    public void setMap(LinkedHashMap<String, List<LiveMainListBean>> map) {
        this.map = map;
    }

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A size of -1 marks a null map, so the reader can restore null rather than an empty map.
        // An empty map writes 0 and comes back empty. For example, a map with two keys writes 2,
        // then key1, list1, key2 and list2.
        dest.writeInt(this.map == null ? -1 : this.map.size());
        if (this.map != null) {
            for (Map.Entry<String, List<LiveMainListBean>> entry : this.map.entrySet()) {
                dest.writeString(entry.getKey());
                // writeList stores each element with a type tag, so readArrayList needs a class
                // loader that can find LiveMainListBean.
                dest.writeList(entry.getValue());
            }
        }
        dest.writeStringList(this.titles);
    }

    public LiveMianListData() {
    }

    protected LiveMianListData(Parcel in) {
        int mapSize = in.readInt();
        // A negative size means the writer had a null map, so map stays null.
        if (mapSize >= 0) {
            // Putting entries in the order they were read re-creates the original insertion order.
            this.map = new LinkedHashMap<>(mapSize);
            for (int i = 0; i < mapSize; i++) {
                String key = in.readString();
                List<LiveMainListBean> value = in.readArrayList(LiveMainListBean.class.getClassLoader());
                this.map.put(key, value);
            }
        }
        // Read last because writeToParcel writes titles after all the map entries.
        this.titles = in.createStringArrayList();
    }

    public static final Parcelable.Creator<LiveMianListData> CREATOR = new Parcelable.Creator<LiveMianListData>() {
        @Override
        public LiveMianListData createFromParcel(Parcel source) {
            return new LiveMianListData(source);
        }

        @Override
        public LiveMianListData[] newArray(int size) {
            return new LiveMianListData[size];
        }
    };
}
