/*
 * Loads comments page by page for one target. loadComments saves the target id and type and starts
 * from the first page, and loadPage sends the request and routes the result to the view. pageNum
 * counts the pages already received; each request asks for pageNum + 1, and the count grows only
 * when a non-empty page arrives.
 */
package www.baijiayun.module_common.comment.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.comment.bean.CommentsBean;
import www.baijiayun.module_common.comment.contract.CommentContract;
import www.baijiayun.module_common.comment.model.CommentModelImpl;

public class CommentPresenterImpl extends CommentContract.CommentPresenter {
    private String  commentId;

    /**
     * Pages received so far; zero before the first success and after a refresh.
     */
    int pageNum = 0;

    private  int  commentType;

    public CommentPresenterImpl(CommentContract.CommentView mView) {
        this.mView = mView;
        this.mModel = new CommentModelImpl();
    }


    @Override
    public void loadComments(String commentId, int type) {
        this.commentId = commentId;
        this.commentType = type;
        loadPage(true);

    }

    @Override
    public void loadPage(final boolean isRefresh) {
        if (isRefresh) {
            // A refresh restarts paging so that the next request asks for page 1 again.
            pageNum = 0;
        }
        HttpManager.getInstance().commonRequest(mModel.requestComments(commentType,commentId,pageNum+1), new BJYNetObserver() {
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onSuccess(Object result) {
                handleResult((ListItemResult<CommentsBean>) result);
            }

            public void handleResult(ListItemResult<CommentsBean> result) {
                List<CommentsBean> list = result.getList();
                if (list == null || list.size() == 0) {
                    mView.finishLoading2(false);
                } else {
                    // Example: after a refresh pageNum is 0 and page 1 is requested; 10 items move
                    // it to 1 and report more, so load-more requests page 2; 4 items there move it
                    // to 2 and report no more.
                    pageNum++;
                    mView.showComments(list,isRefresh);
                    // Only a page of exactly 10 items counts as full; any shorter page ends
                    // paging.
                    mView.finishLoading2(list.size() == 10);
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A failure leaves pageNum unchanged, so a later load-more asks for the same page
                // again.
                mView.finishLoading2(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
