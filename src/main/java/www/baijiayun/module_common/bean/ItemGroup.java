/*
 * Pairs a group name with a list of Item entries. The list reference is stored as passed, so the
 * caller's later changes to it show through getItems.
 */
package www.baijiayun.module_common.bean;

import java.util.List;

public class ItemGroup {
    private String name;
    private List<Item> items;

    public ItemGroup() {
    }

    public ItemGroup(String name, List<Item>items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List<Item> getItems(){
        return items;
    }

}
