/*
 * Describes one library file, with a getter and setter for each field, and is Parcelable so it can
 * travel between Android components. The Parcel constructor reads the five fields in the exact
 * order writeToParcel writes them.
 */
package com.baijiayun.sikaole.module_library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文库中的一个文件；file_path 为下载地址
 */
public class LibraryFileBean implements Parcelable {

    private int library_id;
    private String file_name;
    /**
     * Kept as text; no numeric size is parsed here.
     */
    private String file_size;
    private String file_type;   //文件后缀，如 pdf、doc
    private String file_path;

    public int getLibrary_id() {
        return library_id;
    }

    public void setLibrary_id(int library_id) {
        this.library_id = library_id;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getFile_type() {
        return file_type;
    }

    public void setFile_type(String file_type) {
        this.file_type = file_type;
    }

    public String getFile_path() {
        return file_path;
    }

    public void setFile_path(String file_path) {
        this.file_path = file_path;
    }

    public LibraryFileBean() {
    }

    protected LibraryFileBean(Parcel in) {
        // Order matters: one int then four strings, matching writeToParcel. A new field needs the
        // same position on both sides.
        this.library_id = in.readInt();
        this.file_name = in.readString();
        this.file_size = in.readString();
        this.file_type = in.readString();
        this.file_path = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, since Parcel.writeString accepts null and
        // readString returns it.
        dest.writeInt(this.library_id);
        dest.writeString(this.file_name);
        dest.writeString(this.file_size);
        dest.writeString(this.file_type);
        dest.writeString(this.file_path);
    }

    /**
     * Rebuilds the bean through the protected Parcel constructor; newArray only allocates an empty
     * array of the given size.
     */
    public static final Creator<LibraryFileBean> CREATOR = new Creator<LibraryFileBean>() {
        @Override
        public LibraryFileBean createFromParcel(Parcel source) {
            return new LibraryFileBean(source);
        }

        @Override
        public LibraryFileBean[] newArray(int size) {
            return new LibraryFileBean[size];
        }
    };
}
