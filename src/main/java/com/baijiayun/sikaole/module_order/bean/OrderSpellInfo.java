/*
 * Carries the spell_info nested inside OrderData, ten ints and one string, and makes it Parcelable
 * so it travels with its parent order. Its only constructor reads from a Parcel, so code in this
 * class creates instances solely through CREATOR. That constructor and writeToParcel must keep the
 * same positional order.
 */
package com.baijiayun.sikaole.module_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderSpellInfo implements Parcelable {

    private int group_id;
    private int spell_id;
    private int start_time;
    private int end_time;
    private String order_number;
    private int status;
    private int group_validtime;
    private int user_num;
    private int type;
    private int spell_num;
    private int type_id;

    /**
     * Reads the eleven values in the order writeToParcel wrote them; order_number is the only
     * string and sits fifth, so moving it would misalign every later int.
     */
    protected OrderSpellInfo(Parcel in) {
        group_id = in.readInt();
        spell_id = in.readInt();
        start_time = in.readInt();
        end_time = in.readInt();
        // readString returns null when a null string was written, so a missing order number
        // survives the round trip as null.
        order_number = in.readString();
        status = in.readInt();
        group_validtime = in.readInt();
        user_num = in.readInt();
        type = in.readInt();
        spell_num = in.readInt();
        type_id = in.readInt();
    }

    /**
     * OrderData's Parcel constructor reaches this Creator through readParcelable with this class's
     * loader, so it must stay a public static field named CREATOR.
     */
    public static final Creator<OrderSpellInfo> CREATOR = new Creator<OrderSpellInfo>() {
        @Override
        public OrderSpellInfo createFromParcel(Parcel in) {
            return new OrderSpellInfo(in);
        }

        @Override
        public OrderSpellInfo[] newArray(int size) {
            return new OrderSpellInfo[size];
        }
    };

    /**
     * Defines the layout the constructor above relies on; a new field has to be appended at the
     * same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(group_id);
        dest.writeInt(spell_id);
        dest.writeInt(start_time);
        dest.writeInt(end_time);
        dest.writeString(order_number);
        dest.writeInt(status);
        dest.writeInt(group_validtime);
        dest.writeInt(user_num);
        dest.writeInt(type);
        dest.writeInt(spell_num);
        dest.writeInt(type_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getSpell_id() {
        return spell_id;
    }

    public void setSpell_id(int spell_id) {
        this.spell_id = spell_id;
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

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getGroup_validtime() {
        return group_validtime;
    }

    public void setGroup_validtime(int group_validtime) {
        this.group_validtime = group_validtime;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpell_num() {
        return spell_num;
    }

    public void setSpell_num(int spell_num) {
        this.spell_num = spell_num;
    }
}
