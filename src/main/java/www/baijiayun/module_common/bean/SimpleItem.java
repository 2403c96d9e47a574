/*
 * Item implementation whose name and id are fixed at construction; the no-argument constructor
 * leaves name null and id 0.
 */
package www.baijiayun.module_common.bean;

public class SimpleItem implements Item {
    private String name;
    private int id;
    public SimpleItem() {

    }

    public SimpleItem(String name, int id) {
        this.name = name;
        this.id = id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getId(){
        return id;
    }
}
