/*
 * One group member, an avatar string and a user name. It is Parcelable so GroupDetailBean can
 * write and read members as a typed list.
 */
package com.baijiayun.sikaole.module_community.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组成员
 */
public class GroupUserBean implements Parcelable {

    private String avatar;
    private String user_name;

    public String getAvatar() {
        return avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    public GroupUserBean() {
    }

    /**
     * Reads avatar and then user_name, matching the write order in writeToParcel; reversing either
     * side would swap the two strings.
     */
    protected GroupUserBean(Parcel in) {
        this.avatar = in.readString();
        this.user_name = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.user_name);
    }

    /**
     * GroupDetailBean's createTypedArrayList uses this creator to rebuild each member in the list.
     */
    public static final Parcelable.Creator<GroupUserBean> CREATOR = new Parcelable.Creator<GroupUserBean>() {
        @Override
        public GroupUserBean createFromParcel(Parcel source) {
            return new GroupUserBean(source);
        }

        @Override
        public GroupUserBean[] newArray(int size) {
            return new GroupUserBean[size];
        }
    };
}
