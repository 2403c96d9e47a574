/*
 * Backs an article detail screen. It loads the article with its first page of comments, pages
 * further comments, posts new comments, sends comment actions and fetches share data. The loaded
 * NewsBean is kept in mNewsBean and supplies the article id for every later request, so
 * getNewsInfo must succeed first; submitComment and getShareInfo return silently until then. mPage
 * counts comment pages already received, and each comment request asks for page mPage + 1. Actions
 * that need an account send the view to login when AppUserInfoHelper has no user.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_public.bean.NewsBean;
import com.baijiayun.sikaole.module_public.bean.NewsCommentBean;
import com.baijiayun.sikaole.module_public.bean.NewsInfoBean;
import com.baijiayun.sikaole.module_public.mvp.contract.NewsDetailContact;
import com.baijiayun.sikaole.module_public.mvp.model.NewsDetailModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public class NewsDetailPresenter extends NewsDetailContact.INewsDetailPresenter {
    /**
     * Number of comment pages received so far. Zero means none yet, so the next request is for
     * page 1.
     */
    private int mPage = 0;

    public NewsDetailPresenter(NewsDetailContact.INewsDetailView view) {
        mView = view;
        mModel = new NewsDetailModel();
    }

    /**
     * Set only when getNewsInfo succeeds; null before that.
     */
    private NewsBean mNewsBean;

    @Override
    public void getNewsInfo(String id) {
        // Resets paging so the zipped comment request below asks for page 1.
        mPage = 0;
        Observable<Result<NewsInfoBean>> newsInfo = ((NewsDetailContact.INewsDetailModel) mModel).getNewsInfo(id);
        Observable<ListItemResult<NewsCommentBean>> commentList = ((NewsDetailContact.INewsDetailModel) mModel).getCommentList(id, mPage + 1);
        // load the article and the first page of comments together
        Observable<NewsBean> apiCall = Observable.zip(newsInfo, commentList, new BiFunction<Result<NewsInfoBean>, ListItemResult<NewsCommentBean>, NewsBean>() {
            @Override
            public NewsBean apply(Result<NewsInfoBean> newsInfoBeanResult, ListItemResult<NewsCommentBean> newsListInfoBeanResult) throws Exception {
                NewsBean newsBean = new NewsBean();
                newsBean.setComments(newsListInfoBeanResult.getList());
                newsBean.setNewsInfo(newsInfoBeanResult.getData());
                return newsBean;
            }
        });
        HttpManager.getInstance().commonRequest(apiCall, new BJYNetObserver<NewsBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(NewsBean newsBean) {
                handleNewsInfo(newsBean);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }

            public void handleNewsInfo(NewsBean newsBean) {
                mNewsBean = newsBean;
                mPage++;
                mView.dataSuccess(newsBean);
            }
        });
    }

    @Override
    public void submitComment(String content) {
        // Login is checked before the article, so a logged-out user is sent to login even when the
        // article never loaded. The comment is posted under the article id and the stored user's
        // uid.
        UserLoginBean userLoginBean = AppUserInfoHelper.getInstance().getUserInfo();
        if (userLoginBean == null) {
            mView.jumpToLogin();
            return;
        }
        if (mNewsBean == null) return;
        HttpManager.getInstance().commonRequest(((NewsDetailContact.INewsDetailModel) mModel).submitComment(mNewsBean.getNewsInfo().getId(), content, userLoginBean.getUid()), new BJYNetObserver<Result>() {
            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onSuccess(Result commonResult) {
                handleSubmitResult(commonResult);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onComplete() {
            }

            public void handleSubmitResult(Result commonResult) {
                // On status 200, the comment list is refreshed from page 1 so the new comment
                // appears, and the view is told commenting is finished. The loading view from
                // onPreRequest is closed by that refresh's onComplete or onFail, since this
                // observer's onComplete does nothing.
                if (commonResult.getStatus() == 200) {
                    getComment(true);
                    mView.finishComment();
                } else {
                    mView.showToastMsg(commonResult.getMsg());
                }
            }
        });
    }

    @Override
    public void doComment(int commentId, int type) {
        if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
            mView.jumpToLogin();
            return;
        }
        HttpManager.getInstance().commonRequest(((NewsDetailContact.INewsDetailModel) mModel).doComment(commentId, type), new BJYNetObserver<Result<Object>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onSuccess(Result<Object> result) {
                handleDoCommentResult(result);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {
            }

            public void handleDoCommentResult(Result<Object> result) {
                if (result.getStatus() == 200) {
                    getComment(true);
                } else {
                    mView.showToastMsg(result.getMsg());
                }
            }
        });

    }

    @Override
    public void getShareInfo() {
        if (AppUserInfoHelper.getInstance().getUserInfo() == null) {
            mView.jumpToLogin();
            return;
        }
        if (mNewsBean == null) return;
        HttpManager.getInstance().commonRequest(((NewsDetailContact.INewsDetailModel) mModel).getShareInfo(mNewsBean.getNewsInfo().getId()), new BJYNetObserver<Result<ShareInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSuccess(Result<ShareInfo> result) {
                handleShareInfo(result);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }

            public void handleShareInfo(Result<ShareInfo> result) {
                mView.share(result.getData());
            }
        });
    }

    /**
     * Shortcut that always refreshes from the first page; it is used after posting a comment or
     * acting on one.
     */
    private void getComment(boolean hasVideoType) {
        getComment(hasVideoType, true);
    }

    @Override
    public void getComment(boolean hasVideoType, final boolean isRefresh) {
        if (isRefresh) {
            mPage = 0;
        }
        HttpManager.getInstance().commonRequest(((NewsDetailContact.INewsDetailModel) mModel).getCommentList(String.valueOf(mNewsBean.getNewsInfo().getId()), mPage + 1), new BJYNetObserver<ListItemResult<NewsCommentBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onPreRequest() {
            }

            @Override
            public void onSuccess(ListItemResult<NewsCommentBean> listItemResult) {
                handleComments(listItemResult);
            }

            @Override
            public void onFail(ApiException e) {
                mView.showToastMsg(e.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }

            public void handleComments(ListItemResult<NewsCommentBean> commentResult) {
                List<NewsCommentBean> commentBeen = commentResult.getList();
                // An empty refresh ends loading with loadFinish(true), an empty next page with
                // loadFinish(false); both return early and leave mPage as it is.
                if (commentBeen == null || commentBeen.size() == 0) {
                    mView.loadFinish(isRefresh);
                    return;
                }
                // mPage advances only after a page arrives, so a failed request asks for the same
                // page next time. For example, a refresh returning 10 comments sets mPage to 1 and
                // passes true to loadFinish. A following page of 4 sets mPage to 2 and passes
                // false.
                mPage++;
                mView.dataSuccess(commentBeen, isRefresh);
                //小于10条全部加载完成
                mView.loadFinish(commentBeen.size() >= 10);
            }
        });
    }
}
