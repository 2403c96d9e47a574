/*
 * Carries the credentials returned for entering a live room, a replay or a video. VideoPlayHelper
 * reads type and sub_type to pick the screen, and passes the room id, token, student code and
 * video id on. It is Parcelable: the six strings are written in a fixed order and read back in the
 * same order.
 */
package com.baijiayun.sikaole.module_course.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 进入直播间/回放/点播的凭证（api/app/getAppRoomCode）：
 * type 为 "1" 时是直播课，sub_type 为 zhibo（直播）、huifang（回放）或 shipin（点播视频）
 */
public class BjyTokenData implements Parcelable {

    private String type;
    private String sub_type;
    private String student_code;
    private String room_id;
    private String token;
    private String video_id;

    public String getType() {
        return type;
    }

    public String getSub_type() {
        return sub_type;
    }

    public String getStudent_code() {
        return student_code;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getToken() {
        return token;
    }

    public String getVideo_id() {
        return video_id;
    }

    public BjyTokenData() {
    }

    /**
     * Reads the six strings in exactly the order writeToParcel writes them. Reordering or adding a
     * field in one method without the other shifts every later value.
     */
    protected BjyTokenData(Parcel in) {
        this.type = in.readString();
        this.sub_type = in.readString();
        this.student_code = in.readString();
        this.room_id = in.readString();
        this.token = in.readString();
        this.video_id = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.sub_type);
        dest.writeString(this.student_code);
        dest.writeString(this.room_id);
        dest.writeString(this.token);
        dest.writeString(this.video_id);
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel and to allocate typed
     * arrays.
     */
    public static final Creator<BjyTokenData> CREATOR = new Creator<BjyTokenData>() {
        @Override
        public BjyTokenData createFromParcel(Parcel source) {
            return new BjyTokenData(source);
        }

        @Override
        public BjyTokenData[] newArray(int size) {
            return new BjyTokenData[size];
        }
    };
}
