/*
 * Response shape a MultiRefreshPresenter can page: a wrapper exposing one page of items.
 */
package www.baijiayun.module_common.template.multirefresh;

import android.support.annotation.Keep;

import java.util.List;

/**
 *  对象列表 封装了innerList 而不是一个JsonArray 这是比较通用的一个封装
 */
@Keep
public interface RefreshList<T> {

    List<T> getList();
}
