package www.baijiayun.module_common.groupbuy.bean;

/**
 * 拼团中的一个成员（头像），空位用 makeEmptyUser 补齐
 */
public class GroupUserItem {

    private String avatar;
    /** 1 为开团人（团长） */
    private int is_open;
    /** 空位，不来自接口 */
    private transient boolean empty;

    public static GroupUserItem makeEmptyUser() {
        GroupUserItem item = new GroupUserItem();
        item.empty = true;
        return item;
    }

    public String getAvatar() {
        return avatar;
    }

    public boolean isEmpty() {
        return empty;
    }

    public boolean isOpenUser() {
        return is_open == 1;
    }
}
