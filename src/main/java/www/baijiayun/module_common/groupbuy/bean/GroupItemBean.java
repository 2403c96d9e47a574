/*
 * Describes one open group inside a group-buy offer and passes it through a Parcel: its creator,
 * nickname, avatar, time window and remaining count. GroupBuyBean reads and writes lists of it
 * through CREATOR.
 */
package www.baijiayun.module_common.groupbuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupItemBean implements Parcelable {

    private int group_id;
    private int create_user_id;
    private int start_time;
    /**
     * GroupItemView compares this in seconds against System.currentTimeMillis()/1000. It uses the
     * result both for the countdown text and to decide whether a join tap is forwarded.
     */
    private int end_time;
    private String user_nickname;
    private String avatar;
    /**
     * Formatted by GroupItemView into the common_group_buy_item_desc string.
     */
    private int residue_num;

    /**
     * Field order must match writeToParcel: four ints, then two strings, then residue_num. Each
     * string comes back null if it was written as null.
     */
    protected GroupItemBean(Parcel in) {
        group_id = in.readInt();
        create_user_id = in.readInt();
        start_time = in.readInt();
        end_time = in.readInt();
        user_nickname = in.readString();
        avatar = in.readString();
        residue_num = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group_id);
        dest.writeInt(create_user_id);
        dest.writeInt(start_time);
        dest.writeInt(end_time);
        dest.writeString(user_nickname);
        dest.writeString(avatar);
        dest.writeInt(residue_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupItemBean> CREATOR = new Creator<GroupItemBean>() {
        @Override
        public GroupItemBean createFromParcel(Parcel in) {
            return new GroupItemBean(in);
        }

        @Override
        public GroupItemBean[] newArray(int size) {
            return new GroupItemBean[size];
        }
    };

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getStart_time() {
        return start_time;
    }

    public void setStart_time(int start_time) {
        this.start_time = start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    public void setEnd_time(int end_time) {
        this.end_time = end_time;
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

    public int getResidue_num() {
        return residue_num;
    }

    public void setResidue_num(int residue_num) {
        this.residue_num = residue_num;
    }
}
