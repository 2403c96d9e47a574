/*
 * Holds one library list entry with a getter and setter for each field. The coupon and group-buy
 * flags stay raw ints with no boolean helpers, so they are returned as stored.
 */
package com.baijiayun.sikaole.module_library.bean;

/**
 * 文库列表项
 */
public class LibraryItemBean {

    private int id;
    private String img;
    private String name;
    private String author;
    private int is_has_spell;   //1是 0否
    private int is_has_coupon;  //1是 0否
    /**
     * Both prices are stored as ints; nothing here compares them or decides which applies.
     */
    private int price;
    private int spell_price;    //拼团价格

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getIs_has_spell() {
        // Returns the raw flag; by the field comment, 1 means yes and 0 means no.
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

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getSpell_price() {
        return spell_price;
    }

    public void setSpell_price(int spell_price) {
        this.spell_price = spell_price;
    }
}
