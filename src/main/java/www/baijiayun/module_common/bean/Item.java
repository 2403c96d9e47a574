/*
 * Minimal contract for a named entry identified by an integer id.
 */
package www.baijiayun.module_common.bean;

public interface Item {
    String getName();
    int getId();
}
