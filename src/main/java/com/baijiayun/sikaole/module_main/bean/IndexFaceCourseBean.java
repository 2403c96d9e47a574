/*
 * Describes one element of IndexBean's faceCourseList, with course, teacher, schedule, price and
 * location fields, as a Parcelable. writeToParcel and the Parcel constructor, which CREATOR calls,
 * move all fifteen fields in one fixed order. getFullAddress joins the three location strings into
 * one.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexFaceCourseBean implements Parcelable {

    private int course_id;
    private String title;
    private int course_type;
    private String course_cover;
    /**
     * start_play_date is a string but end_play_date is an int, so the two use different Parcel
     * calls and cannot be swapped without changing both methods.
     */
    private String start_play_date;

    private String price;
    private int underline_price;

    /**
     * Unlike the int course_id, teacher_id is kept as a string.
     */
    private String teacher_id;
    private String address;
    private String sales_num;
    private String province_name;
    private String city_name;
    private String teacher_name;
    private String teacher_avatar;
    private int end_play_date;

    public IndexFaceCourseBean() {
    }

    protected IndexFaceCourseBean(Parcel in) {
        // Read order equals the write order below. end_play_date and underline_price come last,
        // after teacher_avatar, even though underline_price is declared next to price.
        course_id = in.readInt();
        title = in.readString();
        course_type = in.readInt();
        course_cover = in.readString();
        start_play_date = in.readString();
        price = in.readString();
        teacher_id = in.readString();
        address = in.readString();
        sales_num = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        teacher_name = in.readString();
        teacher_avatar = in.readString();
        // These two trailing ints must keep this order on both sides. Reversing them on one side
        // alone gives no error, because both are ints: an end_play_date of 20 and underline_price
        // of 99 would come back as 99 and 20.
        end_play_date = in.readInt();
        underline_price = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this sequence identical to the constructor. A new field goes at the same position
        // in both methods.
        dest.writeInt(course_id);
        dest.writeString(title);
        dest.writeInt(course_type);
        dest.writeString(course_cover);
        dest.writeString(start_play_date);
        dest.writeString(price);
        dest.writeString(teacher_id);
        dest.writeString(address);
        dest.writeString(sales_num);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(teacher_name);
        dest.writeString(teacher_avatar);
        dest.writeInt(end_play_date);
        dest.writeInt(underline_price);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getEnd_play_date() {
        return end_play_date;
    }

    public int getUnderline_price() {
        return underline_price;
    }

    public void setUnderline_price(int underline_price) {
        this.underline_price = underline_price;
    }

    public void setEnd_play_date(int end_play_date) {
        this.end_play_date = end_play_date;
    }

    public static final Creator<IndexFaceCourseBean> CREATOR = new Creator<IndexFaceCourseBean>() {
        @Override
        public IndexFaceCourseBean createFromParcel(Parcel in) {
            return new IndexFaceCourseBean(in);
        }

        @Override
        public IndexFaceCourseBean[] newArray(int size) {
            return new IndexFaceCourseBean[size];
        }
    };

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getStart_play_date() {
        return start_play_date;
    }

    public void setStart_play_date(String start_play_date) {
        this.start_play_date = start_play_date;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTeacher_id() {
        return teacher_id;
    }

    public void setTeacher_id(String teacher_id) {
        this.teacher_id = teacher_id;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getTeacher_avatar() {
        return teacher_avatar;
    }

    public void setTeacher_avatar(String teacher_avatar) {
        this.teacher_avatar = teacher_avatar;
    }

    public String getFullAddress() {
        // Plain concatenation with no separator: province "A", city "B" and address "C" give
        // "ABC". A null part appears as the text "null", because Java string concatenation
        // converts null that way.
        return province_name + city_name + address;
    }
}
