/*
 * Supplies one page of comments as an Observable obtained from the ApiService that HttpManager
 * provides.
 */
package www.baijiayun.module_common.comment.model;

import io.reactivex.Observable;

import com.baijiayun.basic.libwapper.http.HttpManager;

import www.baijiayun.module_common.api.ApiService;
import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.comment.bean.CommentsBean;
import www.baijiayun.module_common.comment.contract.CommentContract;

public class CommentModelImpl implements CommentContract.CommentModel {

    @Override
    public Observable<ListItemResult<CommentsBean>> requestComments(int type, String id, int page) {
        // The service takes id before type, the reverse of this method's own parameter order.
        return HttpManager.getInstance().getService(ApiService.class).getCommentList(id,type,page);
    }
}
