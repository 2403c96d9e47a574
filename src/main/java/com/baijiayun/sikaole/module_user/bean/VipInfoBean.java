package com.baijiayun.sikaole.module_user.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 会员类别（api/app/vipList），child 为该类别下可购买的各个时长。
 */
public class VipInfoBean implements Parcelable {

    private String classify_name;
    private String remark;
    private String vip_logo;
    private String book_discount;
    private String article_discount;
    private String course_discount;
    private List<ChildBean> child;

    public String getClassify_name() {
        return classify_name;
    }

    public String getRemark() {
        return remark;
    }

    public String getVip_logo() {
        return vip_logo;
    }

    public String getBook_discount() {
        return book_discount;
    }

    public String getArticle_discount() {
        return article_discount;
    }

    public String getCourse_discount() {
        return course_discount;
    }

    public List<ChildBean> getChild() {
        return child;
    }

    /**
     * 一个可购买的时长，id 即下单时的 shop_id，价格以分为单位
     */
    public static class ChildBean implements Parcelable {
        private int id;
        private String classify_name;
        private int price;

        public int getId() {
            return id;
        }

        public String getClassify_name() {
            return classify_name;
        }

        public int getPrice() {
            return price;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.id);
            dest.writeString(this.classify_name);
            dest.writeInt(this.price);
        }

        public ChildBean() {
        }

        protected ChildBean(Parcel in) {
            this.id = in.readInt();
            this.classify_name = in.readString();
            this.price = in.readInt();
        }

        public static final Creator<ChildBean> CREATOR = new Creator<ChildBean>() {
            @Override
            public ChildBean createFromParcel(Parcel source) {
                return new ChildBean(source);
            }

            @Override
            public ChildBean[] newArray(int size) {
                return new ChildBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.classify_name);
        dest.writeString(this.remark);
        dest.writeString(this.vip_logo);
        dest.writeString(this.book_discount);
        dest.writeString(this.article_discount);
        dest.writeString(this.course_discount);
        dest.writeTypedList(this.child);
    }

    public VipInfoBean() {
    }

    protected VipInfoBean(Parcel in) {
        this.classify_name = in.readString();
        this.remark = in.readString();
        this.vip_logo = in.readString();
        this.book_discount = in.readString();
        this.article_discount = in.readString();
        this.course_discount = in.readString();
        this.child = in.createTypedArrayList(ChildBean.CREATOR);
    }

    public static final Creator<VipInfoBean> CREATOR = new Creator<VipInfoBean>() {
        @Override
        public VipInfoBean createFromParcel(Parcel source) {
            return new VipInfoBean(source);
        }

        @Override
        public VipInfoBean[] newArray(int size) {
            return new VipInfoBean[size];
        }
    };
}
