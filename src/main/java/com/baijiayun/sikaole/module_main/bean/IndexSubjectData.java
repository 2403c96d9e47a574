/*
 * Carries one subject entry, made up of a numeric id, a name and an image string. It is Parcelable
 * so it can be passed between Android components.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexSubjectData implements Parcelable {

    private String subject_img;
    private int subject_id;
    private String subject_name;

    /**
     * Reads the int id first, then the name, then the image, matching writeToParcel. This order
     * differs from the field declaration order, and it is the parcel order that both sides must
     * keep in sync.
     */
    protected IndexSubjectData(Parcel in) {
        this.subject_id = in.readInt();
        this.subject_name = in.readString();
        this.subject_img = in.readString();
    }

    public String getSubject_img() {
        return subject_img;
    }

    public void setSubject_img(String subject_img) {
        this.subject_img = subject_img;
    }

    public int getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(int subject_id) {
        this.subject_id = subject_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public static final Creator<IndexSubjectData> CREATOR = new Creator<IndexSubjectData>() {
        @Override
        public IndexSubjectData createFromParcel(Parcel in) {
            return new IndexSubjectData(in);
        }

        @Override
        public IndexSubjectData[] newArray(int size) {
            return new IndexSubjectData[size];
        }
    };

    /**
     * Leaves subject_id at 0 and both strings null until setters run.
     */
    public IndexSubjectData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of id, name and image must match the Parcel constructor above.
        dest.writeInt(subject_id);
        dest.writeString(subject_name);
        dest.writeString(subject_img);
    }
}
