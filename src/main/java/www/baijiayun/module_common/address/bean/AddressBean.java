package www.baijiayun.module_common.address.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 收货地址
 */
public class AddressBean implements Parcelable {

    private int id;
    /** 收货人 */
    private String user_name;
    private String mobile;
    /** 详细地址（街道门牌） */
    private String consignee;
    /** 完整地址（省市区） */
    private String full_address;
    /** 1 为默认地址 */
    private int is_default;

    public AddressBean() {
    }

    protected AddressBean(Parcel in) {
        id = in.readInt();
        user_name = in.readString();
        mobile = in.readString();
        consignee = in.readString();
        full_address = in.readString();
        is_default = in.readInt();
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(user_name);
        dest.writeString(mobile);
        dest.writeString(consignee);
        dest.writeString(full_address);
        dest.writeInt(is_default);
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getFullAddress() {
        return full_address;
    }

    public void setFullAddress(String full_address) {
        this.full_address = full_address;
    }

    public boolean isDefault() {
        return is_default == 1;
    }

    public void setDefault(boolean isDefault) {
        is_default = isDefault ? 1 : 0;
    }
}
