package www.baijiayun.module_common.bean;

import com.baijiayun.basic.bean.Result;

import java.util.List;

import www.baijiayun.module_common.template.multirefresh.RefreshList;

/**
 * 列表放在 data.list 里的返回格式：{"status":200,"msg":"...","data":{"list":[...]}}。
 */
public class ListItemResult<T> extends Result<ListItemResult.ListData<T>> implements RefreshList<T> {

    @Override
    public List<T> getList() {
        return getData() == null ? null : getData().getList();
    }

    public static class ListData<T> {
        private List<T> list;

        public List<T> getList() {
            return list;
        }
    }
}
