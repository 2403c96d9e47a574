/*
 * Holds one classification entry (id, name, parent id, grade and two counts, all as strings) and
 * makes it Parcelable. The shorter constructors fill only id, name and counts, leaving the rest
 * null until a setter runs. writeToParcel and the Parcel constructor pass the six strings in one
 * shared order, which differs from the order the fields are declared in.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassIfBean implements Parcelable {

    private String classify_id;
    private String name;

    public String getRight_count() {
        return right_count;
    }

    public void setRight_count(String right_count) {
        this.right_count = right_count;
    }

    private String right_count;
    private String parent_id;
    private String classify_grade;

    private String count;

    /**
     * Leaves right_count, parent_id and classify_grade null.
     */
    public ClassIfBean(String classify_id, String name, String count) {
        this.classify_id = classify_id;
        this.name = name;
        this.count = count;
    }

    /**
     * Same as the three-argument form, but also sets right_count; parent_id and classify_grade
     * stay null.
     */
    public ClassIfBean(String classify_id, String name, String count, String right_count) {
        this.classify_id = classify_id;
        this.name = name;
        this.count = count;
        this.right_count = right_count;
    }

    public String getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(String classify_id) {
        this.classify_id = classify_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getClassify_grade() {
        return classify_grade;
    }

    public void setClassify_grade(String classify_grade) {
        this.classify_grade = classify_grade;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    /**
     * Every field stays null.
     */
    public ClassIfBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, name, parent, grade, count, right_count; the Parcel constructor must
        // read in exactly this order, so a new field goes at the same spot in both.
        dest.writeString(this.classify_id);
        dest.writeString(this.name);
        dest.writeString(this.parent_id);
        dest.writeString(this.classify_grade);
        dest.writeString(this.count);
        dest.writeString(this.right_count);
    }

    /**
     * Reads the strings back in writeToParcel's order; a field written as null comes back as null.
     */
    protected ClassIfBean(Parcel in) {
        this.classify_id = in.readString();
        this.name = in.readString();
        this.parent_id = in.readString();
        this.classify_grade = in.readString();
        this.count = in.readString();
        this.right_count = in.readString();
    }

    public static final Parcelable.Creator<ClassIfBean> CREATOR = new Parcelable.Creator<ClassIfBean>() {
        @Override
        public ClassIfBean createFromParcel(Parcel source) {
            return new ClassIfBean(source);
        }

        @Override
        public ClassIfBean[] newArray(int size) {
            return new ClassIfBean[size];
        }
    };
}
