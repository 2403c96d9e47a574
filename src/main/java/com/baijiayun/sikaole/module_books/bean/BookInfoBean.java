/*
 * Describes a single book: identity, name, cover image, abstract, author, category, prices, stock
 * and a set of flag fields. Flags are ints where 1 means yes and 0 means no. Only isVip and
 * isCollection turn a flag into a boolean; the other flags have int accessors only.
 */
package com.baijiayun.sikaole.module_books.bean;

import com.google.gson.annotations.SerializedName;

public class BookInfoBean {

    private int id;
    private int grade;//评分
    private int comment_num;//评价数
    private String name;
    private String img;
    /**
     * abstract is a Java keyword and cannot name a field, so Gson's SerializedName maps the JSON
     * key abstract onto abstractX.
     */
    @SerializedName("abstract")
    private String abstractX;
    /**
     * Prices, including vip_price and spell_price, are held as ints, and no unit is stated in this
     * class.
     */
    private int price;
    private String author;
    private int classify_id;
    private int vip_price;//vip费用
    private int is_buy;         //1是 0否
    /**
     * The JSON key must be is_collect, matching this field name, even though the accessors are
     * called getIs_collection and setIs_collection. Gson binds by field, not by getter.
     */
    private int is_collect;     //1是 0否
    private int is_vip;         //1是 0否
    private int is_setvip;      //1是 0否
    private int is_has_spell;      //1是 0否
    private int is_has_coupon;      //1是 0否
    private int all_count;//所有集数数量
    private int spell_price;//拼团价格
    private String details;
    private String appDetailUrl;
    /**
     * When the response omits it, inventory stays at 0, because Gson leaves absent primitive
     * fields at their Java default.
     */
    private int inventory;

    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public void setAppDetailUrl(String appDetailUrl) {
        this.appDetailUrl = appDetailUrl;
    }



    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public int getSpell_price() {
        return spell_price;
    }

    public void setSpell_price(int spell_price) {
        this.spell_price = spell_price;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getClassify_id() {
        return classify_id;
    }

    public void setClassify_id(int classify_id) {
        this.classify_id = classify_id;
    }

    public int getAll_count() {
        return all_count;
    }

    public void setAll_count(int all_count) {
        this.all_count = all_count;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public int getVip_price() {
        return vip_price;
    }

    public void setVip_price(int vip_price) {
        this.vip_price = vip_price;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getIs_collection() {
        return is_collect;
    }

    public void setIs_collection(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    /**
     * True only for exactly 1. For example, is_vip = 2 returns false, as do 0 and any other value.
     */
    public boolean isVip() {
        return is_vip == 1;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    /**
     * Applies the same rule as isVip to is_collect: only the value 1 counts as collected.
     */
    public boolean isCollection() {
        return is_collect == 1;
    }

    public int getIs_has_spell() {
        return is_has_spell;
    }

    public void setIs_has_spell(int is_has_spell) {
        this.is_has_spell = is_has_spell;
    }

    public int getIs_has_coupon() {
        return is_has_coupon;
    }

    public void setIs_has_coupon(int is_has_coupon) {
        this.is_has_coupon = is_has_coupon;
    }

    public int getIs_setvip() {
        return is_setvip;
    }

    public void setIs_setvip(int is_setvip) {
        this.is_setvip = is_setvip;
    }
}
