/*
 * Holds one banner record and carries it between Android components through the Parcelable
 * protocol. The Parcel constructor reads the fields in exactly the order that writeToParcel writes
 * them. CREATOR is the entry point the framework uses to rebuild single instances and arrays.
 * Outside parceling, instances are filled through the no-argument constructor and the setters.
 */
package www.baijiayun.module_common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerBean implements Parcelable {
    private int id;
    private String title;
    private int sorc;
    private String link;
    private String banner_img;
    private int banner_type_id;
    private int status;
    private String states;
    /**
     * BannerNavigator reads link_style: 1 opens link as a web page, and 2 routes inside the app by
     * link_type.
     */
    private int link_type;
    private int link_style;

    /**
     * Reads fields in the same order and with the same int and string types as writeToParcel. If a
     * field is added, removed or moved in only one of the two methods, every later field is read
     * from the wrong slot.
     */
    protected BannerBean(Parcel in) {
        id = in.readInt();
        title = in.readString();
        sorc = in.readInt();
        link = in.readString();
        banner_img = in.readString();
        banner_type_id = in.readInt();
        status = in.readInt();
        states = in.readString();
        link_type = in.readInt();
        link_style = in.readInt();
    }

    /**
     * The Parcelable contract requires this static field. createFromParcel rebuilds one banner
     * through the protected constructor, and newArray returns a typed array whose slots start
     * null.
     */
    public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
        @Override
        public BannerBean createFromParcel(Parcel in) {
            return new BannerBean(in);
        }

        @Override
        public BannerBean[] newArray(int size) {
            return new BannerBean[size];
        }
    };

    public int getLink_style() {
        return link_style;
    }

    /**
     * BannerNavigator only acts on the values 1 and 2; any other style makes a tap do nothing.
     */
    public void setLink_style(int link_style) {
        this.link_style = link_style;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSorc() {
        return sorc;
    }

    public void setSorc(int sorc) {
        this.sorc = sorc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getBanner_img() {
        return banner_img;
    }

    public void setBanner_img(String banner_img) {
        this.banner_img = banner_img;
    }

    public int getBanner_type_id() {
        return banner_type_id;
    }

    public void setBanner_type_id(int banner_type_id) {
        this.banner_type_id = banner_type_id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStates() {
        return states;
    }

    public void setStates(String states) {
        this.states = states;
    }

    public int getLink_type() {
        return link_type;
    }

    /**
     * Matters only when link_style is 2, where BannerNavigator handles types 1, 7, 9, 10 and 11.
     */
    public void setLink_type(int link_type) {
        this.link_type = link_type;
    }

    /**
     * Used for direct construction; fields keep the Java defaults of 0 or null until they are set.
     */
    public BannerBean() {
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeInt(sorc);
        dest.writeString(link);
        dest.writeString(banner_img);
        dest.writeInt(banner_type_id);
        dest.writeInt(status);
        dest.writeString(states);
        dest.writeInt(link_type);
        dest.writeInt(link_style);
    }
}
