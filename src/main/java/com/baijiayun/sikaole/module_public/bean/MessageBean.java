/*
 * A message record that can be passed between Android components as a Parcelable, carrying ids, a
 * classification, state flags, text and two timestamp strings. writeToParcel and the Parcel
 * constructor walk the fields in one fixed order, so each read picks up the value written by the
 * matching write.
 */
package com.baijiayun.sikaole.module_public.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBean implements Parcelable {

    private int id;
    private int message_classify;
    private int states;
    private String message_info;
    private int course_id;
    private int is_read;
    private String created_at;
    private int user_id;
    private String updated_at;
    private int is_new;


    /**
     * No-argument constructor for building an empty instance that is then filled through the
     * setters.
     */
    public MessageBean() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id, message_classify, states,
     * message_info, course_id, is_read, created_at, user_id, updated_at, is_new. Adding or
     * reordering a field on only one side shifts every later value.
     */
    protected MessageBean(Parcel in) {
        id = in.readInt();
        message_classify = in.readInt();
        states = in.readInt();
        message_info = in.readString();
        course_id = in.readInt();
        is_read = in.readInt();
        created_at = in.readString();
        user_id = in.readInt();
        updated_at = in.readString();
        is_new = in.readInt();
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel; newArray supports
     * unparceling arrays of this type.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so message_info, created_at and updated_at may be null and are
        // read back as null.
        dest.writeInt(id);
        dest.writeInt(message_classify);
        dest.writeInt(states);
        dest.writeString(message_info);
        dest.writeInt(course_id);
        dest.writeInt(is_read);
        dest.writeString(created_at);
        dest.writeInt(user_id);
        dest.writeString(updated_at);
        dest.writeInt(is_new);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMessage_classify() {
        return message_classify;
    }

    public void setMessage_classify(int message_classify) {
        this.message_classify = message_classify;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public String getMessage_info() {
        return message_info;
    }

    public void setMessage_info(String message_info) {
        this.message_info = message_info;
    }

    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public int getIs_read() {
        return is_read;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public int getIs_new() {
        return is_new;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }
}
