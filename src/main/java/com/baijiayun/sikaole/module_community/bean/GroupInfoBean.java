/*
 * Describes one community group as parsed from the server: ids, cover image, name, counts, a join
 * flag and text fields, and it can cross Android Parcels. GroupListPresenter changes is_group and
 * user_count in place after a join or leave succeeds. Because of that, any list holding the same
 * bean sees the new state without reloading.
 */
package com.baijiayun.sikaole.module_community.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 群组信息：全部群组列表里的 id 即群组 id，我的群组列表里群组 id 在 group_id 里（id 为 0）。
 * is_group 为 1 表示当前用户已加入。
 */
public class GroupInfoBean implements Parcelable {

    private int id;
    private int group_id;
    private String img;
    private String name;
    private int user_count;
    private int question_count;
    /**
     * GroupListPresenter.join writes 0 or 1 here, the same value it sent to the server. Reading 1
     * routes a tap to the leave confirmation instead of joining.
     */
    private int is_group;
    private String notice;
    private String introduce;

    public int getId() {
        return id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public int getUser_count() {
        return user_count;
    }

    /**
     * Called after a successful join or leave. For example, 12 becomes 13 on a join and 11 on a
     * leave.
     */
    public void setUser_count(int user_count) {
        this.user_count = user_count;
    }

    public int getQuestion_count() {
        return question_count;
    }

    public int getIs_group() {
        return is_group;
    }

    public void setIs_group(int is_group) {
        this.is_group = is_group;
    }

    public String getNotice() {
        return notice;
    }

    public String getIntroduce() {
        return introduce;
    }

    public GroupInfoBean() {
    }

    /**
     * Fields must be read with the same types and in the same order that writeToParcel writes
     * them. Swapping two int reads would swap their values silently, with no error.
     */
    protected GroupInfoBean(Parcel in) {
        this.id = in.readInt();
        this.group_id = in.readInt();
        this.img = in.readString();
        this.name = in.readString();
        this.user_count = in.readInt();
        this.question_count = in.readInt();
        this.is_group = in.readInt();
        this.notice = in.readString();
        this.introduce = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.group_id);
        dest.writeString(this.img);
        dest.writeString(this.name);
        dest.writeInt(this.user_count);
        dest.writeInt(this.question_count);
        dest.writeInt(this.is_group);
        dest.writeString(this.notice);
        dest.writeString(this.introduce);
    }

    public static final Parcelable.Creator<GroupInfoBean> CREATOR = new Parcelable.Creator<GroupInfoBean>() {
        @Override
        public GroupInfoBean createFromParcel(Parcel source) {
            return new GroupInfoBean(source);
        }

        @Override
        public GroupInfoBean[] newArray(int size) {
            return new GroupInfoBean[size];
        }
    };
}
