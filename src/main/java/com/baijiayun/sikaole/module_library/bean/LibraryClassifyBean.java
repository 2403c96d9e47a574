/*
 * Stores a library category's id and title and can be carried in an Android Parcel. writeToParcel
 * and the Parcel constructor must keep the same field order.
 */
package com.baijiayun.sikaole.module_library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文库分类
 */
public class LibraryClassifyBean implements Parcelable {

    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public LibraryClassifyBean() {
    }

    protected LibraryClassifyBean(Parcel in) {
        // Reading id and then title mirrors writeToParcel; changing one side alone would shift the
        // values.
        this.id = in.readInt();
        this.title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
    }

    /**
     * CREATOR is the static field Android looks up to rebuild the bean from a Parcel.
     */
    public static final Creator<LibraryClassifyBean> CREATOR = new Creator<LibraryClassifyBean>() {
        @Override
        public LibraryClassifyBean createFromParcel(Parcel source) {
            return new LibraryClassifyBean(source);
        }

        @Override
        public LibraryClassifyBean[] newArray(int size) {
            return new LibraryClassifyBean[size];
        }
    };
}
