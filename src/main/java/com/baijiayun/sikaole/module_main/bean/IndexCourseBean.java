/*
 * Represents one course entry (title, prices, cover, counts, type, teacher) as a Parcelable.
 * writeToParcel and the Parcel constructor, reached through CREATOR, must list fields in the same
 * order, and that order differs from the order of the declarations.
 */
package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexCourseBean implements Parcelable {

	private int id;
	private String title;
	/**
	 * price and sales_num are strings while underline_price and browse_num are ints. Each field
	 * therefore uses the matching readString/writeString or readInt/writeInt call.
	 */
	private String price;//价格
	private int underline_price;//划线价
	private String course_cover;
	private int browse_num;//浏览次数
	private int course_type;//课程类型
	private String teacher_name;//老师名字
	private String sales_num;//销售人数

	protected IndexCourseBean(Parcel in) {
		// Parcel order is id, title, price, course_cover, browse_num, underline_price,
		// course_type, teacher_name, sales_num. underline_price sits after browse_num here even
		// though it is declared after price.
		id = in.readInt();
		title = in.readString();
		price = in.readString();
		course_cover = in.readString();
		browse_num = in.readInt();
		underline_price = in.readInt();
		course_type = in.readInt();
		teacher_name = in.readString();
		sales_num = in.readString();
	}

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

	public int getBrowse_num() {
		return browse_num;
	}

	public void setBrowse_num(int browse_num) {
		this.browse_num = browse_num;
	}

	public int getCourse_type() {
		return course_type;
	}

	public void setCourse_type(int course_type) {
		this.course_type = course_type;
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

	/**
	 * Leaves the ints at 0 and the strings null until the setters run.
	 */
	public IndexCourseBean() {
	}

	public int getUnderline_price() {
		return underline_price;
	}

	public void setUnderline_price(int underline_price) {
		this.underline_price = underline_price;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in step with the constructor. Moving underline_price on only one side puts a
		// string and an int at swapped positions, so every later field is read wrongly.
		dest.writeInt(id);
		dest.writeString(title);
		dest.writeString(price);
		dest.writeString(course_cover);
		dest.writeInt(browse_num);
		dest.writeInt(underline_price);
		dest.writeInt(course_type);
		dest.writeString(teacher_name);
		dest.writeString(sales_num);
	}

	public static final Creator<IndexCourseBean> CREATOR = new Creator<IndexCourseBean>() {
		@Override
		public IndexCourseBean createFromParcel(Parcel in) {
			return new IndexCourseBean(in);
		}

		@Override
		public IndexCourseBean[] newArray(int size) {
			return new IndexCourseBean[size];
		}
	};
}
