/*
 * Plain data holder for one course or shop record returned to the order module, with the course
 * fields first and a group-buy block after them. Each field is private and is reached through a
 * get/set pair. isVip() and isSpell() turn integer codes into booleans, so callers get one
 * consistent reading of those codes. No field has an initializer, so an int that is never set
 * reads as 0, and a String or the user list reads as null.
 */
package com.baijiayun.sikaole.module_order.bean;

import java.util.List;

import www.baijiayun.module_common.groupbuy.bean.GroupUserItem;

/**
 * @describe：课程详情
 */

public class ShopInfoBean {
    private int id;
    private String title;
    private String subtitle;
    private int course_type;
    private int course_classify_id;
    /**
     * The price and vip_price values are plain ints, and this class does no scaling, rounding or
     * discount arithmetic on them; any unit is whatever the producer stored.
     */
    private int price;
    private int vip_price;
    private String course_cover;
    private String cover_video;
    private int advance_time;
    /**
     * The is_* flags are int codes, not booleans. Only is_spell and user_is_vip have helper
     * methods below, so callers must compare the other flags themselves.
     */
    private int is_free;
    private int is_playback;
    private int is_generated_class;
    private int is_vip_class;
    private int watch_num;
    private int validity_date;
    private int start_play_date;
    private int start_play_year;
    private int sales_num;
    private int sales_base;
    private int browse_base;
    private int states;
    private int browse_num;
    /**
     * Timestamps are held as int, so any value stored here is limited to the 32-bit signed range
     * and is returned unchanged.
     */
    private int created_at;
    private int updated_at;
    /**
     * Read through isVip() rather than compared directly, so the single rule for what counts as
     * VIP stays in one place.
     */
    private int user_is_vip;

    private String teacher_name;
    private int vip_discout;//会员折扣

    //拼团
    private String img;
    private String name;
    /**
     * Like vip_discout, this is a raw int and nothing in this class applies it to a price.
     */
    private int spell_discout;
    private int residue_num;
    private int is_spell;
    private int user_num;
    private int spell_id;
    private int group_id;
    private int is_setvip;
    /**
     * Fields carry no serialization annotations, so if a name-matching mapper fills this bean,
     * renaming any field (including the odd spellings) would break that mapping.
     */
    private List<GroupUserItem> userList;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getCourse_type() {
        return course_type;
    }

    public void setCourse_type(int course_type) {
        this.course_type = course_type;
    }

    public int getCourse_classify_id() {
        return course_classify_id;
    }

    public void setCourse_classify_id(int course_classify_id) {
        this.course_classify_id = course_classify_id;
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

    public String getCourse_cover() {
        return course_cover;
    }

    public void setCourse_cover(String course_cover) {
        this.course_cover = course_cover;
    }

    public String getCover_video() {
        return cover_video;
    }

    public void setCover_video(String cover_video) {
        this.cover_video = cover_video;
    }

    public int getAdvance_time() {
        return advance_time;
    }

    public void setAdvance_time(int advance_time) {
        this.advance_time = advance_time;
    }

    public int getIs_free() {
        return is_free;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public int getIs_playback() {
        return is_playback;
    }

    public void setIs_playback(int is_playback) {
        this.is_playback = is_playback;
    }

    public int getIs_generated_class() {
        return is_generated_class;
    }

    public void setIs_generated_class(int is_generated_class) {
        this.is_generated_class = is_generated_class;
    }

    public int getIs_vip_class() {
        return is_vip_class;
    }

    public void setIs_vip_class(int is_vip_class) {
        this.is_vip_class = is_vip_class;
    }

    public int getWatch_num() {
        return watch_num;
    }

    public void setWatch_num(int watch_num) {
        this.watch_num = watch_num;
    }

    public int getValidity_date() {
        return validity_date;
    }

    public void setValidity_date(int validity_date) {
        this.validity_date = validity_date;
    }

    public int getStart_play_date() {
        return start_play_date;
    }

    public void setStart_play_date(int start_play_date) {
        this.start_play_date = start_play_date;
    }

    public int getStart_play_year() {
        return start_play_year;
    }

    public void setStart_play_year(int start_play_year) {
        this.start_play_year = start_play_year;
    }

    public int getSales_num() {
        return sales_num;
    }

    public void setSales_num(int sales_num) {
        this.sales_num = sales_num;
    }

    public int getSales_base() {
        return sales_base;
    }

    public void setSales_base(int sales_base) {
        this.sales_base = sales_base;
    }

    public int getBrowse_base() {
        return browse_base;
    }

    public void setBrowse_base(int browse_base) {
        this.browse_base = browse_base;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }

    public int getBrowse_num() {
        return browse_num;
    }

    public void setBrowse_num(int browse_num) {
        this.browse_num = browse_num;
    }

    public int getCreated_at() {
        return created_at;
    }

    public void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public int getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(int updated_at) {
        this.updated_at = updated_at;
    }

    public int getUser_is_vip() {
        return user_is_vip;
    }

    public void setUser_is_vip(int user_is_vip) {
        this.user_is_vip = user_is_vip;
    }

    /**
     * Returns the stored int unchanged; no price is recomputed from it here.
     */
    public int getVip_discout() {
        return vip_discout;
    }

    public void setVip_discout(int vip_discout) {
        this.vip_discout = vip_discout;
    }

    /**
     * Only the exact value 1 counts as VIP. For example, 1 gives true, while 0 (the default when
     * the field was never set) or 2 gives false.
     */
    public boolean isVip() {
        return user_is_vip == 1;
    }

    public String getTeacher_name() {
        return teacher_name;
    }

    public void setTeacher_name(String teacher_name) {
        this.teacher_name = teacher_name;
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

    public int getSpell_discout() {
        return spell_discout;
    }

    public void setSpell_discout(int spell_discout) {
        this.spell_discout = spell_discout;
    }

    public int getResidue_num() {
        return residue_num;
    }

    public void setResidue_num(int residue_num) {
        this.residue_num = residue_num;
    }

    public int getIs_spell() {
        return is_spell;
    }

    public void setIs_spell(int is_spell) {
        this.is_spell = is_spell;
    }

    public int getUser_num() {
        return user_num;
    }

    public void setUser_num(int user_num) {
        this.user_num = user_num;
    }

    public int getSpell_id() {
        return spell_id;
    }

    public void setSpell_id(int spell_id) {
        this.spell_id = spell_id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    /**
     * Both codes 1 and 2 count as group-buy. For example, is_spell = 2 gives true, while 0 (unset)
     * or 3 gives false.
     */
    public boolean isSpell() {
        return is_spell == 1 || is_spell == 2;
    }

    /**
     * Returns the same list reference that was stored, or null if setUserList was never called, so
     * callers must null-check before iterating.
     */
    public List<GroupUserItem> getUserList() {
        return userList;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes to that list are
     * visible through getUserList().
     */
    public void setUserList(List<GroupUserItem> userList) {
        this.userList = userList;
    }

    public int getIs_setvip() {
        return is_setvip;
    }

    public void setIs_setvip(int is_setvip) {
        this.is_setvip = is_setvip;
    }
}
