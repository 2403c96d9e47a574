/*
 * Holds one coupon row from the coupon list request, with plain getters and setters and no logic
 * of its own. The int constants are the codes for a coupon's type. The snake_case field names
 * double as JSON keys when a name-based converter such as Gson fills the bean, so renaming a field
 * silently leaves it at its default.
 */
package com.baijiayun.sikaole.module_user.bean;

import java.util.List;

public class CouponBean {

    /**
     * Shares the value 2 with TYPE_EXPIRED, so a bare 2 cannot tell the two constants apart;
     * compare against the constant that matches the field being read.
     */
    public static final int VALID_PERIOD = 2;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_USED = 1;
    public static final int TYPE_EXPIRED = 2;
    /**
     * TYPE_ALL is -1, outside the 0 to 2 range of the other three, so it never equals a single
     * status code.
     */
    public static final int TYPE_ALL = -1;


    //优惠券id
    private int coupon_id;
    //优惠券类别
    private int type;


    //优惠券名称
    private String name;

    /**
     * Held as one String while classfiy_name is a List of String; this class neither parses nor
     * keeps the two in step.
     */
    private String classfiy_ids;

    private int account;

    private List<String> classfiy_name;


    private int valid_type;

    private int valid_day;

    private int valid_start;

    private int valid_end;

    private int num;

    private int restrict_num;

    private int draw_num;

    /**
     * Every time-like field here is an int, so a value above Integer.MAX_VALUE cannot be held.
     */
    private int finish_at;

    private int employ_at;

    private int expire_at;

    private int created_at;
    /**
     * states and type are separate fields with no link in this class; setting one leaves the other
     * unchanged.
     */
    private int states;

    public int getStates() {
        return states;
    }

    /**
     * Distinct from coupon_id: both ints are stored independently and neither is derived from the
     * other.
     */
    private int coupon_user_id;

    public int getCoupon_user_id() {
        return coupon_user_id;
    }

    public void setCoupon_user_id(int coupon_user_id) {
        this.coupon_user_id = coupon_user_id;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(int coupon_id) {
        this.coupon_id = coupon_id;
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

    public List<String> getClassfiy_name() {
        return classfiy_name;
    }

    public void setClassfiy_name(List<String> classfiy_name) {
        this.classfiy_name = classfiy_name;
    }
}
