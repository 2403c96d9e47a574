/*
 * Holds one library item's detail: descriptive fields, prices, 0/1 status flags and the list of
 * files. In each flag, 1 means yes. isVip, isBuy and isCollect turn flags into booleans, while
 * is_setvip and need_address are returned raw.
 */
package com.baijiayun.sikaole.module_library.bean;

import java.util.List;

/**
 * 文库详情
 */
public class LibraryInfoBean {

    private int id;
    private String img;
    private String name;
    private String author;
    private int sales_num;      //购买人数
    private int browse_num;     //浏览数
    private int price;
    /**
     * Stored next to is_vip and is_setvip; this bean does not choose which price applies.
     */
    private int vip_price;      //vip费用
    /**
     * Has no plain getter or setter; it is read only through isVip.
     */
    private int is_vip;         //1是 0否
    private int is_setvip;      //1是 0否
    private int is_buy;         //1是 0否
    /**
     * Read only through isCollect; no setter is declared.
     */
    private int is_collect;     //1是 0否
    private int need_address;   //1是 0否
    private String appDetailUrl;
    /**
     * Null until set; getFiles and setFiles hand over the same list reference.
     */
    private List<LibraryFileBean> files;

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

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getVip_price() {
        return vip_price;
    }

    public void setVip_price(int vip_price) {
        this.vip_price = vip_price;
    }

    public boolean isVip() {
        // Exactly 1 counts as vip; 0 or any other value gives false.
        return is_vip == 1;
    }

    public int getIs_setvip() {
        return is_setvip;
    }

    public void setIs_setvip(int is_setvip) {
        this.is_setvip = is_setvip;
    }

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    /**
     * Reads the same field as getIs_buy, true only when it equals 1.
     */
    public boolean isBuy() {
        return is_buy == 1;
    }

    public boolean isCollect() {
        return is_collect == 1;
    }

    public int getNeed_address() {
        return need_address;
    }

    public void setNeed_address(int need_address) {
        this.need_address = need_address;
    }

    public String getAppDetailUrl() {
        return appDetailUrl;
    }

    public void setAppDetailUrl(String appDetailUrl) {
        this.appDetailUrl = appDetailUrl;
    }

    public List<LibraryFileBean> getFiles() {
        return files;
    }

    public void setFiles(List<LibraryFileBean> files) {
        this.files = files;
    }
}
