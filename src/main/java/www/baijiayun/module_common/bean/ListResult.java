package www.baijiayun.module_common.bean;

import com.baijiayun.basic.bean.Result;

import java.util.List;

import www.baijiayun.module_common.template.multirefresh.RefreshList;

/**
 * data 为数组的返回格式：{"status":200,"msg":"...","data":[...]}。
 */
public class ListResult<T> extends Result<List<T>> implements RefreshList<T> {

    /**
     * 分页列表的总条数（与 data 同级）。
     */
    private int total_count;

    @Override
    public List<T> getList() {
        return getData();
    }

    /**
     * 同 getStatus()。
     */
    public int getCode() {
        return getStatus();
    }

    public int getTotal_count() {
        return total_count;
    }
}
