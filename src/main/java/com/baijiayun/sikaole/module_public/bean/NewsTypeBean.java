/*
 * Holds one news category, an int id and a name, and makes it parcelable.
 */
package com.baijiayun.sikaole.module_public.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯分类
 */
public class NewsTypeBean implements Parcelable {

    private int id;
    private String name;

    public NewsTypeBean() {
    }

    /**
     * Reads the int id then the name, matching writeToParcel; a different order on either side
     * breaks the round trip.
     */
    protected NewsTypeBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    /**
     * Android looks this field up by name when rebuilding instances.
     */
    public static final Creator<NewsTypeBean> CREATOR = new Creator<NewsTypeBean>() {
        @Override
        public NewsTypeBean createFromParcel(Parcel in) {
            return new NewsTypeBean(in);
        }

        @Override
        public NewsTypeBean[] newArray(int size) {
            return new NewsTypeBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
