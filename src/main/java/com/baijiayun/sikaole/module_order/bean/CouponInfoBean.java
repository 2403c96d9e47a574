/*
 * Models the coupon list answer of the order API as two lists of CouponBean, one for coupons the
 * user can apply and one for those they cannot. Both the holder and each coupon are Parcelable so
 * they can be passed between Android components. The parcel format is positional: each
 * writeToParcel and its matching Parcel constructor must handle the same fields in the same order
 * with the same read and write types, or every later value is read into the wrong field.
 * OrderApiService.getCouponList returns this holder wrapped in a Result.
 */
package com.baijiayun.sikaole.module_order.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CouponInfoBean implements Parcelable {

    private List<CouponBean> is_can__use;
    private List<CouponBean> is_notcan_use;

    public CouponInfoBean() {
    }

    /**
     * Rebuilds both lists in the order writeToParcel wrote them; a list written as null comes back
     * as null rather than empty, so callers still need null checks.
     */
    protected CouponInfoBean(Parcel in) {
        is_can__use = in.createTypedArrayList(CouponBean.CREATOR);
        is_notcan_use = in.createTypedArrayList(CouponBean.CREATOR);
    }

    /**
     * Android finds this Creator through the public static field named CREATOR when unmarshalling,
     * so the field name and modifiers must stay as they are.
     */
    public static final Creator<CouponInfoBean> CREATOR = new Creator<CouponInfoBean>() {
        @Override
        public CouponInfoBean createFromParcel(Parcel in) {
            return new CouponInfoBean(in);
        }

        @Override
        public CouponInfoBean[] newArray(int size) {
            return new CouponInfoBean[size];
        }
    };

    public List<CouponBean> getIs_can__use() {
        return is_can__use;
    }

    public void setIs_can__use(List<CouponBean> is_can__use) {
        this.is_can__use = is_can__use;
    }

    public List<CouponBean> getIs_notcan_use() {
        return is_notcan_use;
    }

    public void setIs_notcan_use(List<CouponBean> is_notcan_use) {
        this.is_notcan_use = is_notcan_use;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the usable list first and the unusable list second; swapping these lines without
     * swapping the constructor reads would exchange the two lists.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(is_can__use);
        dest.writeTypedList(is_notcan_use);
    }

    /**
     * One coupon entry, whose parcel carries seventeen values: fourteen ints and three strings.
     * The public no-arg constructor leaves every int at 0 and every string at null until setters
     * or a deserializer fill them.
     */
    public static class CouponBean implements Parcelable {
        public CouponBean() {
        }

        /**
         * Reads values in exactly the write order, which differs from the field declaration order.
         * classfiy_name is declared next to classfiy_ids but travels last, so a new field must be
         * added at the same position in both methods.
         */
        protected CouponBean(Parcel in) {
            coupon_user_id = in.readInt();
            name = in.readString();
            type = in.readInt();
            classfiy_ids = in.readString();
            account = in.readInt();
            valid_type = in.readInt();
            valid_day = in.readInt();
            valid_start = in.readInt();
            valid_end = in.readInt();
            num = in.readInt();
            restrict_num = in.readInt();
            draw_num = in.readInt();
            finish_at = in.readInt();
            employ_at = in.readInt();
            expire_at = in.readInt();
            created_at = in.readInt();
            classfiy_name = in.readString();
        }

        /**
         * Each int goes through writeInt and each string through writeString, which keeps null
         * strings; this sequence defines the layout the constructor above depends on.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(coupon_user_id);
            dest.writeString(name);
            dest.writeInt(type);
            dest.writeString(classfiy_ids);
            dest.writeInt(account);
            dest.writeInt(valid_type);
            dest.writeInt(valid_day);
            dest.writeInt(valid_start);
            dest.writeInt(valid_end);
            dest.writeInt(num);
            dest.writeInt(restrict_num);
            dest.writeInt(draw_num);
            dest.writeInt(finish_at);
            dest.writeInt(employ_at);
            dest.writeInt(expire_at);
            dest.writeInt(created_at);
            dest.writeString(classfiy_name);
        }

        /**
         * Returns 0 because no value written here is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Used by createTypedArrayList in CouponInfoBean to build each element, so it must produce
         * a coupon from exactly the values one writeToParcel call wrote.
         */
        public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
            @Override
            public CouponBean createFromParcel(Parcel in) {
                return new CouponBean(in);
            }

            @Override
            public CouponBean[] newArray(int size) {
                return new CouponBean[size];
            }
        };

        public int getCoupon_user_id() {
            return coupon_user_id;
        }

        public void setCoupon_user_id(int coupon_user_id) {
            this.coupon_user_id = coupon_user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getClassfiy_ids() {
            return classfiy_ids;
        }

        public void setClassfiy_ids(String classfiy_ids) {
            this.classfiy_ids = classfiy_ids;
        }

        public int getAccount() {
            return account;
        }

        public void setAccount(int account) {
            this.account = account;
        }

        public int getValid_type() {
            return valid_type;
        }

        public void setValid_type(int valid_type) {
            this.valid_type = valid_type;
        }

        public int getValid_day() {
            return valid_day;
        }

        public void setValid_day(int valid_day) {
            this.valid_day = valid_day;
        }

        public int getValid_start() {
            return valid_start;
        }

        public void setValid_start(int valid_start) {
            this.valid_start = valid_start;
        }

        public int getValid_end() {
            return valid_end;
        }

        public void setValid_end(int valid_end) {
            this.valid_end = valid_end;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getRestrict_num() {
            return restrict_num;
        }

        public void setRestrict_num(int restrict_num) {
            this.restrict_num = restrict_num;
        }

        public int getDraw_num() {
            return draw_num;
        }

        public void setDraw_num(int draw_num) {
            this.draw_num = draw_num;
        }

        public int getFinish_at() {
            return finish_at;
        }

        public void setFinish_at(int finish_at) {
            this.finish_at = finish_at;
        }

        public int getEmploy_at() {
            return employ_at;
        }

        public void setEmploy_at(int employ_at) {
            this.employ_at = employ_at;
        }

        public int getExpire_at() {
            return expire_at;
        }

        public void setExpire_at(int expire_at) {
            this.expire_at = expire_at;
        }

        public int getCreated_at() {
            return created_at;
        }

        public void setCreated_at(int created_at) {
            this.created_at = created_at;
        }

        public String getClassfiy_name() {
            return classfiy_name;
        }

        public void setClassfiy_name(String classfiy_name) {
            this.classfiy_name = classfiy_name;
        }

        /**
         * A compile-time constant, so its value is inlined into any code that reads it and
         * changing it requires recompiling those callers.
         */
        public static final int VALID_PERIOD = 2;
        private int coupon_user_id;// 优惠券用户id
        private String name; // 优惠券名称
        private int type;// 优惠券使用方式
        private String classfiy_ids;// 类型id
        private String classfiy_name; // 类型名称
        private int account;// 优惠券金额
        private int valid_type;// 有效类型
        private int valid_day;// 有效天数
        private int valid_start;// 有效期开始
        private int valid_end;// 有效期结束
        private int num;
        private int restrict_num;
        private int draw_num;// 领取数量
        private int finish_at;
        private int employ_at;
        private int expire_at;
        private int created_at;
    }
}
