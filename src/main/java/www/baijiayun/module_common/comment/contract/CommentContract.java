/*
 * Ties the comment screen's view, presenter and model together: the presenter takes a target id
 * and type through loadComments, pulls numbered pages from the model's Observable, and pushes each
 * batch to the view with showComments followed by finishLoading2, which tells whether another page
 * may exist.
 */
package www.baijiayun.module_common.comment.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.comment.bean.CommentsBean;

public interface CommentContract {


    abstract class CommentPresenter extends IBasePresenter<CommentView,CommentModel> {
        public abstract void  loadComments(String targetId, int type);
        public abstract void  loadPage(boolean isRefresh);
    }

    interface CommentView extends MultiStateView {
        void showComments(List<CommentsBean> list,boolean isRefresh);
        void finishLoading2(boolean hasMore);
    }

    interface CommentModel extends BaseModel {
        Observable<ListItemResult<CommentsBean>> requestComments(int type,String id,int page);
    }
}
