/*
 * Parcelable book category holding an id, a title and an image, each with a plain getter and
 * setter. writeToParcel and the Parcel constructor must keep the same field order (id, title,
 * img), or values would be read into the wrong fields.
 */
package com.baijiayun.sikaole.module_books.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图书分类
 */
public class BookClassifyBean implements Parcelable {

    private int id;
    private String title;
    private String img;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public BookClassifyBean() {
    }

    protected BookClassifyBean(Parcel in) {
        // Read order mirrors writeToParcel: the int first, then the two strings.
        this.id = in.readInt();
        this.title = in.readString();
        this.img = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeString(this.img);
    }

    /**
     * The platform uses this to rebuild instances from a Parcel, for example when one is passed in
     * an Intent or a Bundle.
     */
    public static final Creator<BookClassifyBean> CREATOR = new Creator<BookClassifyBean>() {
        @Override
        public BookClassifyBean createFromParcel(Parcel source) {
            return new BookClassifyBean(source);
        }

        @Override
        public BookClassifyBean[] newArray(int size) {
            return new BookClassifyBean[size];
        }
    };
}
