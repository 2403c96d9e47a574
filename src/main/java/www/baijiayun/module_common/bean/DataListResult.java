package www.baijiayun.module_common.bean;

import com.baijiayun.basic.bean.Result;

import java.util.List;

import www.baijiayun.module_common.template.multirefresh.RefreshList;

/**
 * 分页数据的返回格式，列表在 data.data 里：{"status":200,"msg":"...","data":{"data":[...]}}。
 */
public class DataListResult<T> extends Result<DataListResult.PageData<T>> implements RefreshList<T> {

    @Override
    public List<T> getList() {
        return getData() == null ? null : getData().data;
    }

    public static class PageData<T> {
        private List<T> data;
    }
}
