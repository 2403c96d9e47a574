/*
 * Declares the view, presenter and model for a news detail page with sharing and a paged comment
 * list. The model returns Observables for the article, its share info, comment pages, posting a
 * comment and praising a comment. The view receives the article and a comment page through two
 * dataSuccess overloads. Share info arrives through share, and the end of commenting or loading
 * through finishComment and loadFinish.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_public.bean.NewsBean;
import com.baijiayun.sikaole.module_public.bean.NewsCommentBean;
import com.baijiayun.sikaole.module_public.bean.NewsInfoBean;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public interface NewsDetailContact {

    interface INewsDetailView extends BaseView {

        void dataSuccess(NewsBean newsBean);

        void share(ShareInfo info);

        /**
         * Pairs the comment page with hasMore, which tells the view whether another page can be
         * requested.
         */
        void dataSuccess(List<NewsCommentBean> list, boolean hasMore);

        void finishComment();

        void loadFinish(boolean finish);
    }

    abstract class INewsDetailPresenter extends IBasePresenter<INewsDetailView, INewsDetailModel> {
        /**
         * 根据所给的id获取新闻对象
         */
        public abstract void getNewsInfo(String id);

        public abstract void getShareInfo();

        /**
         * clear and hideLoading exist only at the presenter level; the model's getCommentList
         * takes just an article id and a page number.
         */
        public abstract void getComment(boolean clear, boolean hideLoading);

        public abstract void submitComment(String content);

        /**
         * Passes the comment id and an int isPraise, with the same types as the model's doComment.
         */
        public abstract void doComment(int commentId, int isPraise);
    }

    interface INewsDetailModel extends BaseModel {
        Observable<Result<NewsInfoBean>> getNewsInfo(String id);

        /**
         * Takes the id as an int, while getNewsInfo and getCommentList take it as a String.
         */
        Observable<Result<ShareInfo>> getShareInfo(int id);

        Observable<ListItemResult<NewsCommentBean>> getCommentList(String id, int page);

        /**
         * Takes an int item id, the text and a String reply comment id. The presenter's
         * submitComment takes only the content.
         */
        Observable<Result> submitComment(int itemId, String content, String replyCommentId);

        Observable<Result> doComment(int commentId, int isPraise);
    }
}
