/*
 * Holds one owned library, with its id, name, author, cover image, abstract text and file list.
 * Gson fills it from JSON, as the SerializedName mapping shows, and it is Parcelable so it can
 * pass between Android components. The parcel constructor and writeToParcel must read and write
 * the fields in the same order.
 */
package com.baijiayun.sikaole.module_library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyLibraryBean implements Parcelable {

    private int shop_id;
    private String shop_name;
    private String author;
    private String img;
    /**
     * The JSON key "abstract" is a Java keyword, so it is mapped onto the field abstractX.
     */
    @SerializedName("abstract")
    private String abstractX;

    private List<LibraryFileBean> files;

    public List<LibraryFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<LibraryFileBean> files) {
        this.files = files;
    }

    public int getShop_id() {
        return shop_id;
    }


    public void setShop_id(int shop_id) {
        this.shop_id = shop_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }


    /**
     * Android uses this to rebuild instances from a parcel; newArray only allocates an empty array
     * of the requested size.
     */
    public static final Creator<MyLibraryBean> CREATOR = new Creator<MyLibraryBean>() {
        @Override
        public MyLibraryBean createFromParcel(Parcel source) {
            return new MyLibraryBean(source);
        }

        @Override
        public MyLibraryBean[] newArray(int size) {
            return new MyLibraryBean[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must go at the same
     * position in both methods, or every later value is read from the wrong slot.
     */
    protected MyLibraryBean(Parcel in) {
        this.shop_id = in.readInt();
        this.shop_name = in.readString();
        this.author = in.readString();
        this.img = in.readString();
        this.abstractX = in.readString();
        // Pairs with writeTypedList and uses LibraryFileBean.CREATOR to rebuild each element. On
        // Android, a null list written there comes back as null here.
        this.files = in.createTypedArrayList(LibraryFileBean.CREATOR);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.shop_id);
        dest.writeString(this.shop_name);
        dest.writeString(this.author);
        dest.writeString(this.img);
        dest.writeString(this.abstractX);
        dest.writeTypedList(this.files);
    }
}
