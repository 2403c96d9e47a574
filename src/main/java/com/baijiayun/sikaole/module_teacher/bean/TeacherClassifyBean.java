/*
 * Holds a teacher category with an id, a name and nested child categories. It is both a Classify
 * item and Parcelable, so it can move between screens together with its whole subtree. getTitle
 * and getName return the same name.
 */
package com.baijiayun.sikaole.module_teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.baijiayun.basic.interfaces.Classify;

import java.util.List;

/**
 * 老师分类：页签标题和筛选菜单的左右两级列表都用它。
 */
public class TeacherClassifyBean implements Parcelable, Classify {

    private int id;
    private String name;
    private List<TeacherClassifyBean> child;

    @Override
    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public List<TeacherClassifyBean> getChild() {
        return child;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the fields are plain values and nested beans; there are no file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written in the order id, name, child, and the Parcel constructor reads
        // them back in that same order. Both methods must change together.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // writeTypedList writes each child with its own writeToParcel, so the tree is flattened
        // recursively. A null child list is written as a marker and comes back as null.
        dest.writeTypedList(this.child);
    }

    public TeacherClassifyBean() {
    }

    protected TeacherClassifyBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        // createTypedArrayList rebuilds every child through CREATOR, recursing down the same tree
        // that writeToParcel wrote.
        this.child = in.createTypedArrayList(TeacherClassifyBean.CREATOR);
    }

    public static final Parcelable.Creator<TeacherClassifyBean> CREATOR = new Parcelable.Creator<TeacherClassifyBean>() {
        @Override
        public TeacherClassifyBean createFromParcel(Parcel source) {
            return new TeacherClassifyBean(source);
        }

        @Override
        public TeacherClassifyBean[] newArray(int size) {
            return new TeacherClassifyBean[size];
        }
    };
}
