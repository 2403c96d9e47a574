/*
 * Bundles one group's info with its member list so the pair can travel through an Android Parcel.
 * The Parcel constructor reads values back in exactly the order writeToParcel writes them: the
 * info object first, then the typed member list.
 */
package com.baijiayun.sikaole.module_community.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 群组详情：群组信息和全部成员
 */
public class GroupDetailBean implements Parcelable {

    private GroupInfoBean group_info;
    private List<GroupUserBean> user_list;

    public GroupInfoBean getGroup_info() {
        return group_info;
    }

    public List<GroupUserBean> getUser_list() {
        return user_list;
    }

    public GroupDetailBean() {
    }

    protected GroupDetailBean(Parcel in) {
        // readParcelable needs GroupInfoBean's class loader to rebuild the nested object; without
        // it the nested class may not be found.
        this.group_info = in.readParcelable(GroupInfoBean.class.getClassLoader());
        this.user_list = in.createTypedArrayList(GroupUserBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.group_info, flags);
        // A null member list is written as an empty one, so after a round trip user_list comes
        // back as an empty list rather than null.
        dest.writeTypedList(this.user_list == null ? new ArrayList<GroupUserBean>() : this.user_list);
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel; it delegates to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<GroupDetailBean> CREATOR = new Parcelable.Creator<GroupDetailBean>() {
        @Override
        public GroupDetailBean createFromParcel(Parcel source) {
            return new GroupDetailBean(source);
        }

        @Override
        public GroupDetailBean[] newArray(int size) {
            return new GroupDetailBean[size];
        }
    };
}
