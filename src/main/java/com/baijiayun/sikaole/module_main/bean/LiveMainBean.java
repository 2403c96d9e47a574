/*
 * Wraps a list of LiveMainData groups and makes the whole list Parcelable by handing each element
 * to LiveMainData's own parcel code.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveMainBean implements Parcelable {
    private List<LiveMainData> list;

    public List<LiveMainData> getList() {
        return list;
    }

    public void setList(List<LiveMainData> list) {
        this.list = list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the size, or -1 for a null list, and then each element. The
        // constructor's createTypedArrayList reads this back and returns null for a list that was
        // null when written.
        dest.writeTypedList(this.list);
    }

    public LiveMainBean() {
    }

    protected LiveMainBean(Parcel in) {
        this.list = in.createTypedArrayList(LiveMainData.CREATOR);
    }

    public static final Parcelable.Creator<LiveMainBean> CREATOR = new Parcelable.Creator<LiveMainBean>() {
        @Override
        public LiveMainBean createFromParcel(Parcel source) {
            return new LiveMainBean(source);
        }

        @Override
        public LiveMainBean[] newArray(int size) {
            return new LiveMainBean[size];
        }
    };
}
