/*
 * Describes one course row and makes it Parcelable. Ids, title, cover, price and counts are
 * strings, while type, group-buy flag, group price, coupon flag and the second price are ints. The
 * Parcel constructor and writeToParcel must handle the fields in the same sequence: eight strings,
 * five ints, then start_play_date. isHasSpell turns the group-buy flag into a boolean.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseItemListData implements Parcelable {

    private String id;
    private String title;
    private String course_cover;
    /**
     * Price is a string while spell_price and underline_price are ints, so any comparison between
     * them needs a conversion.
     */
    private String price;
    private String course_classify_id;
    private String browse_num;
    private String teacher_name;
    private String sales_num;
    private int course_type;
    private int is_has_spell; //1为拼团课
    private int spell_price;//拼团价格
    /**
     * Stored as a plain int; nothing in this class interprets its value.
     */
    private int is_has_coupon;
    private int underline_price;
    private String start_play_date;

    /**
     * Reads eight strings, five ints and one string; if the count or order changes here without
     * the same change in writeToParcel, later fields get shifted values.
     */
    protected CourseItemListData(Parcel in) {
        id = in.readString();
        title = in.readString();
        course_cover = in.readString();
        price = in.readString();
        course_classify_id = in.readString();
        browse_num = in.readString();
        teacher_name = in.readString();
        sales_num = in.readString();
        course_type = in.readInt();
        is_has_spell = in.readInt();
        spell_price = in.readInt();
        is_has_coupon = in.readInt();
        underline_price = in.readInt();
        start_play_date = in.readString();
    }

    /**
     * Must mirror the Parcel constructor field for field; the ints are written as raw values, so a
     * missing JSON number has already become 0 before parceling.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(course_cover);
        dest.writeString(price);
        dest.writeString(course_classify_id);
        dest.writeString(browse_num);
        dest.writeString(teacher_name);
        dest.writeString(sales_num);
        dest.writeInt(course_type);
        dest.writeInt(is_has_spell);
        dest.writeInt(spell_price);
        dest.writeInt(is_has_coupon);
        dest.writeInt(underline_price);
        dest.writeString(start_play_date);
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseItemListData> CREATOR = new Creator<CourseItemListData>() {
        @Override
        public CourseItemListData createFromParcel(Parcel source) {
            return new CourseItemListData(source);
        }

        @Override
        public CourseItemListData[] newArray(int size) {
            return new CourseItemListData[size];
        }
    };

    public int getSpell_price() {
        return spell_price;
    }

    public void setSpell_price(int spell_price) {
        this.spell_price = spell_price;
    }

    /**
     * There is no setter, so within this class the value is set only by the Parcel constructor.
     */
    public String getStart_play_date() {
        return start_play_date;
    }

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

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCourse_classify_id() {
        return course_classify_id;
    }

    public void setCourse_classify_id(String course_classify_id) {
        this.course_classify_id = course_classify_id;
    }

    public String getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(String browse_num) {
        this.browse_num = browse_num;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
    }

    public String getSales_num() {
        return sales_num;
    }

    public void setSales_num(String sales_num) {
        this.sales_num = sales_num;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getIs_has_spell() {
        return is_has_spell;
    }

    public void setIs_has_spell(int is_has_spell) {
        this.is_has_spell = is_has_spell;
    }

    public int getIs_has_coupon() {
        return is_has_coupon;
    }

    public void setIs_has_coupon(int is_has_coupon) {
        this.is_has_coupon = is_has_coupon;
    }

    /**
     * True only when is_has_spell is exactly 1; 0, or any other value such as 2, gives false.
     */
    public boolean isHasSpell() {
        return is_has_spell == 1;
    }

    public int getUnderline_price() {
        return underline_price;
    }

    public void setUnderline_price(int underline_price) {
        this.underline_price = underline_price;
    }
}
