/*
 * Holds one group-buy offer and carries it between Android components as a Parcelable: its price,
 * its head counts, its time window in epoch seconds and the open groups under it. The parcel
 * constructor and writeToParcel must handle the fields in the same order, with the group list
 * last. That list is read and written through GroupItemBean.CREATOR. isOutOfDate checks end_time
 * against the device clock, and a zero end_time counts as no deadline.
 */
package www.baijiayun.module_common.groupbuy.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GroupBuyBean implements Parcelable {

    /**
     * 拼团的id
     */
    private int spell_id;
    /**
     * 拼团后的价格
     */
    private int spell_price;
    /**
     * 参与拼团的人数
     */
    private int user_num;
    /**
     * 总共拼团人数
     */
    private int total_user_num;
    /**
     * 起始时间
     */
    private int start_time;
    /**
     * 结束时间(时间戳 秒)
     */
    private int end_time;
    /**
     * 成团有效时长
     */
    private int group_validtime;

    /**
     * Open groups under this offer. GroupLayoutView shows only the first two of them. When read
     * from a parcel, the list is rebuilt by GroupItemBean.CREATOR.
     */
    private List<GroupItemBean> groupList;

    /**
     * Reads the seven ints in exactly the order writeToParcel wrote them. If two lines are swapped
     * on either side, every later value shifts; for example, user_num would land in spell_price.
     */
    protected GroupBuyBean(Parcel in) {
        spell_id = in.readInt();
        spell_price = in.readInt();
        user_num = in.readInt();
        total_user_num = in.readInt();
        start_time = in.readInt();
        end_time = in.readInt();
        group_validtime = in.readInt();
        groupList = in.createTypedArrayList(GroupItemBean.CREATOR);
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(spell_id);
        dest.writeInt(spell_price);
        dest.writeInt(user_num);
        dest.writeInt(total_user_num);
        dest.writeInt(start_time);
        dest.writeInt(end_time);
        dest.writeInt(group_validtime);
        // Must stay last to match the final createTypedArrayList read in the constructor.
        dest.writeTypedList(groupList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GroupBuyBean> CREATOR = new Creator<GroupBuyBean>() {
        @Override
        public GroupBuyBean createFromParcel(Parcel in) {
            return new GroupBuyBean(in);
        }

        @Override
        public GroupBuyBean[] newArray(int size) {
            return new GroupBuyBean[size];
        }
    };

    public int getSpell_id() {
        return spell_id;
    }

    public void setSpell_id(int spell_id) {
        this.spell_id = spell_id;
    }

    public int getSpell_price() {
        return spell_price;
    }

    public void setSpell_price(int spell_price) {
        this.spell_price = spell_price;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getTotal_user_num() {
        return total_user_num;
    }

    public void setTotal_user_num(int total_user_num) {
        this.total_user_num = total_user_num;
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

    public int getGroup_validtime() {
        return group_validtime;
    }

    public void setGroup_validtime(int group_validtime) {
        this.group_validtime = group_validtime;
    }

    public List<GroupItemBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<GroupItemBean> groupList) {
        this.groupList = groupList;
    }

    /**
     * The offer is out of date when end_time is at or before the current time in seconds. An
     * end_time of 0 is never out of date. Example with the clock at 1700 s: end_time 1700 gives
     * true, 1800 gives false, and 0 gives false.
     */
    public boolean isOutOfDate() {
        return end_time <= System.currentTimeMillis()/1000
                && end_time!=0;
    }
}
