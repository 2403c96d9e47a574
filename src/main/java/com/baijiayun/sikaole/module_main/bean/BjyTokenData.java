package com.baijiayun.sikaole.module_main.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 进入直播间/回放的凭证（api/app/getAppRoomCode）：type 为 "1" 时是直播
 */
public class BjyTokenData implements Parcelable {

    private String type;
    private String student_code;
    private String room_id;
    private String token;

    public String getType() {
        return type;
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

    public BjyTokenData() {
    }

    protected BjyTokenData(Parcel in) {
        this.type = in.readString();
        this.student_code = in.readString();
        this.room_id = in.readString();
        this.token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.student_code);
        dest.writeString(this.room_id);
        dest.writeString(this.token);
    }

    public static final Creator<BjyTokenData> CREATOR = new Creator<BjyTokenData>() {
        @Override
        public BjyTokenData createFromParcel(Parcel in) {
            return new BjyTokenData(in);
        }

        @Override
        public BjyTokenData[] newArray(int size) {
            return new BjyTokenData[size];
        }
    };
}
