package com.baijiayun.sikaole.module_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 个人中心用户信息（api/app/showone），在个人详情页和修改昵称、性别页之间传递。
 * 省市区、生日、年级未设置时服务端返回 "0"。
 */
public class UserBean implements Parcelable {

    private int user_id;
    private String user_nickname;
    private String avatar;
    private int sex;
    private String birthday;
    private String tel;
    private String province_id;
    private String province_name;
    private String city_id;
    private String city_name;
    private String area_id;
    private String area_name;
    private int grade_id;
    private String grade_name;
    private int is_vip;
    private GradeInfo grade;

    public int getUser_id() {
        return user_id;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getTel() {
        return tel;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * 省市区以空格分隔，个人详情页按空格拆开后用来初始化地区选择框
     */
    public String getFullAddress() {
        return province_name + " " + city_name + " " + area_name;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }

    public boolean isVip() {
        return is_vip == 1;
    }

    public GradeInfo getGrade() {
        return grade;
    }

    /**
     * 年级一栏：name 为该栏标题，list 为可选年级 {"id":"名称",...}
     */
    public static class GradeInfo {
        private String name;
        private JsonObject list;

        public String getName() {
            return name;
        }

        public JsonObject getList() {
            return list;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.user_id);
        dest.writeString(this.user_nickname);
        dest.writeString(this.avatar);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.tel);
        dest.writeString(this.province_id);
        dest.writeString(this.province_name);
        dest.writeString(this.city_id);
        dest.writeString(this.city_name);
        dest.writeString(this.area_id);
        dest.writeString(this.area_name);
        dest.writeInt(this.grade_id);
        dest.writeString(this.grade_name);
        dest.writeInt(this.is_vip);
        dest.writeByte((byte) (grade == null ? 0 : 1));
        if (grade != null) {
            dest.writeString(grade.name);
            dest.writeString(grade.list == null ? null : grade.list.toString());
        }
    }

    public UserBean() {
    }

    protected UserBean(Parcel in) {
        this.user_id = in.readInt();
        this.user_nickname = in.readString();
        this.avatar = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.tel = in.readString();
        this.province_id = in.readString();
        this.province_name = in.readString();
        this.city_id = in.readString();
        this.city_name = in.readString();
        this.area_id = in.readString();
        this.area_name = in.readString();
        this.grade_id = in.readInt();
        this.grade_name = in.readString();
        this.is_vip = in.readInt();
        if (in.readByte() == 1) {
            this.grade = new GradeInfo();
            this.grade.name = in.readString();
            String list = in.readString();
            this.grade.list = list == null ? null : JsonParser.parseString(list).getAsJsonObject();
        }
    }

    public static final Creator<UserBean> CREATOR = new Creator<UserBean>() {
        @Override
        public UserBean createFromParcel(Parcel source) {
            return new UserBean(source);
        }

        @Override
        public UserBean[] newArray(int size) {
            return new UserBean[size];
        }
    };
}
