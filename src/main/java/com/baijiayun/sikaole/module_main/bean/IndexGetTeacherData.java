/*
 * Holds one course record of ten text fields (id, title, price, cover, view and sales counters,
 * teacher name and order count) and makes it Parcelable so it can move between Android components.
 * writeToParcel flattens the fields as strings in a fixed order, and the Parcel constructor reads
 * them back in that same order. CREATOR wires that constructor into the platform's unmarshalling.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexGetTeacherData implements Parcelable {

    /**
     * Every field is a String, including the price and counters, so callers must parse them before
     * doing arithmetic. Any field may be null if it was never set.
     */
    private String id;
    private String title;
    private String price;
    private String course_cover;
    private String browse_num;
    private String browse_base;
    private String sales_base;
    private String teacher_name;
    private String get_order_count;
    private String sales_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(String browse_num) {
        this.browse_num = browse_num;
    }

    public String getBrowse_base() {
        return browse_base;
    }

    public void setBrowse_base(String browse_base) {
        this.browse_base = browse_base;
    }

    public String getSales_base() {
        return sales_base;
    }

    public void setSales_base(String sales_base) {
        this.sales_base = sales_base;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getGet_order_count() {
        return get_order_count;
    }

    public void setGet_order_count(String get_order_count) {
        this.get_order_count = get_order_count;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format. The Parcel constructor must read the same ten
        // strings in the same sequence, so adding or moving a field means changing both places
        // together. A null field is written as a null string and comes back as null.
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.price);
        dest.writeString(this.course_cover);
        dest.writeString(this.browse_num);
        dest.writeString(this.browse_base);
        dest.writeString(this.sales_base);
        dest.writeString(this.teacher_name);
        dest.writeString(this.get_order_count);
        dest.writeString(this.sales_num);
    }

    /**
     * Leaves every field null, for code that fills the object through setters.
     */
    public IndexGetTeacherData() {
    }

    /**
     * Reads the ten strings in exactly the order writeToParcel wrote them. Any mismatch would
     * shift every later value into the wrong field.
     */
    protected IndexGetTeacherData(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.price = in.readString();
        this.course_cover = in.readString();
        this.browse_num = in.readString();
        this.browse_base = in.readString();
        this.sales_base = in.readString();
        this.teacher_name = in.readString();
        this.get_order_count = in.readString();
        this.sales_num = in.readString();
    }

    /**
     * The platform calls createFromParcel to rebuild one object and newArray to allocate a typed
     * array of the requested length.
     */
    public static final Creator<IndexGetTeacherData> CREATOR = new Creator<IndexGetTeacherData>() {
        @Override
        public IndexGetTeacherData createFromParcel(Parcel source) {
            return new IndexGetTeacherData(source);
        }

        @Override
        public IndexGetTeacherData[] newArray(int size) {
            return new IndexGetTeacherData[size];
        }
    };
}
