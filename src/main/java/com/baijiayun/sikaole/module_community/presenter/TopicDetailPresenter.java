/*
 * Drives a topic detail screen: it loads the topic and its first page of comments, and it handles
 * sharing, collecting, like toggling and posting comments. getTopicDetail has to run first,
 * because it sets topicId and mDetailBean. The share, star, like and comment actions do nothing
 * while mDetailBean is null. Each of those actions shows the loading dialog before its request and
 * closes it on failure or completion. Successful star and like updates also call
 * setContentChanged, and a successful comment post reloads page 1 of the comments.
 */
package com.baijiayun.sikaole.module_community.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_community.bean.TopicCommentBean;
import com.baijiayun.sikaole.module_community.bean.TopicDetailBean;
import com.baijiayun.sikaole.module_community.contract.TopicDetailContract;
import com.baijiayun.sikaole.module_community.model.TopicDetailModel;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.share.ShareRepository;

public class TopicDetailPresenter extends TopicDetailContract.ATopicDetailPresenter {

    {
        // The instance initializer runs before the constructor body. The page field declared below
        // has no initializer of its own, so it keeps this 0.
        page = 0;
    }

    private int page;
    /**
     * Separate repository that supplies share information, distinct from the topic model.
     */
    private ShareRepository mCommonModel;
    /**
     * Id of the displayed topic, set by getTopicDetail. The comment, share, star and like requests
     * read it.
     */
    private int topicId;
    /**
     * Stays null until the detail response arrives. Every action method checks it and does nothing
     * while it is null.
     */
    private TopicDetailBean mDetailBean;

    public TopicDetailPresenter(TopicDetailContract.ITopicDetailView view) {
        mView = view;
        mModel = new TopicDetailModel();
        mCommonModel = new ShareRepository();
    }

    @Override
    public void getTopicDetail(int id) {
        topicId = id;
        // The comment request is started before the detail request and runs alongside it. topicId
        // must already be set here, because getTopicComment reads it.
        getTopicComment(true);
        HttpManager.getInstance().commonRequest(((TopicDetailContract.ITopicDetailModel) mModel).getTopicDetail(id), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                onTopicDetailLoaded((Result<TopicDetailBean>) data);
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onFail(ApiException ex) {
                mView.showToastMsg(ex.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            public void onTopicDetailLoaded(Result<TopicDetailBean> result) {
                // onComplete is empty in this observer, so the dialog is closed here and in onFail
                // instead.
                mView.closeLoadV();
                mDetailBean = result.getData();
                mView.showContent(result.getData());
            }
        });
    }

    @Override
    public void getShareInfo() {
        if (mDetailBean!=null){
            // Sends topicId together with the fixed type argument 5. The dialog is closed in
            // onComplete, and the view receives the share data.
            HttpManager.getInstance().commonRequest(mCommonModel.getShareInfo(topicId,5), new BJYNetObserver() {
                @Override
                public void onSuccess(Object data) {
                    onShareInfoLoaded((Result<ShareInfo>) data);
                }

                @Override
                public void onPreRequest() {
                    mView.showLoadV();
                }

                @Override
                public void onFail(ApiException ex) {
                    mView.showToastMsg(ex.getMessage());
                    mView.closeLoadV();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onComplete() {
                    mView.closeLoadV();
                }

                public void onShareInfoLoaded(Result<ShareInfo> result) {
                    mView.share(result.getData());
                }
            });
        }

    }

    @Override
    public void handleStar() {
        if (mDetailBean!=null){
            HttpManager.getInstance().commonRequest(((TopicDetailContract.ITopicDetailModel) mModel).starTopic(topicId), new BJYNetObserver() {
                @Override
                public void onSuccess(Object data) {
                    onStarResult((Result<JsonObject>) data);
                }

                @Override
                public void onPreRequest() {
                    mView.showLoadV();
                }

                @Override
                public void onFail(ApiException ex) {
                    mView.showToastMsg(ex.getMessage());
                    mView.closeLoadV();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onComplete() {
                    mView.closeLoadV();
                }

                public void onStarResult(Result<JsonObject> result) {
                    JsonObject data = result.getData();
                    // A response without is_collect leaves the view unchanged. Only the view is
                    // updated; mDetailBean keeps its old collect state.
                    if (data.has("is_collect")){
                        int is_collect = data.get("is_collect").getAsInt();
                        mView.updateStarInfo(is_collect);
                        mView.setContentChanged();
                    }
                }
            });
        }
    }

    @Override
    public void topRate() {
        if (mDetailBean!=null){
            // The argument is derived from the current like status. For example, a like_status of
            // 1 sends 3 - 1 = 2, and a like_status of 2 sends 1.
            HttpManager.getInstance().commonRequest(((TopicDetailContract.ITopicDetailModel) mModel).topRate(topicId,3-mDetailBean.getQuestion_info().getLike_status()), new BJYNetObserver() {
                @Override
                public void onSuccess(Object data) {
                    onTopRateResult((Result<JsonObject>) data);
                }

                @Override
                public void onPreRequest() {
                    mView.showLoadV();
                }

                @Override
                public void onFail(ApiException ex) {
                    mView.showToastMsg(ex.getMessage());
                    mView.closeLoadV();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onComplete() {
                    mView.closeLoadV();
                }

                public void onTopRateResult(Result<JsonObject> result) {
                    // Only status 200 applies the result. The returned status is written back to
                    // mDetailBean, so the next topRate computes its argument from the new value.
                    if (result.getStatus()==200){
                        JsonObject data = result.getData();
                        int status = data.get("status").getAsInt();
                        data.get("num").getAsInt();
                        mDetailBean.getQuestion_info().setLike_status(status);
                        mView.updateTopRateInfo(status);
                        mView.setContentChanged();
                    }
                }
            });
        }
    }

    @Override
    public void submitComment(String content, TopicCommentBean commentBean) {
        if (mDetailBean!=null){
            // The form fields are built from the loaded detail's question id. comment_id is the
            // given comment's id, or "0" when commentBean is null.
            final Map<String ,String> map = new HashMap<>();
            map.put("question_id",String.valueOf(mDetailBean.getQuestion_info().getId()));
            if (commentBean!=null){
                map.put("comment_id",String.valueOf(commentBean.getId()));
            }else {
                map.put("comment_id","0");
            }
            map.put("content",content);
            map.put("is_anonymity","0");
            HttpManager.getInstance().commonRequest(((TopicDetailContract.ITopicDetailModel) mModel).submitComment(map), new BJYNetObserver() {
                @Override
                public void onSuccess(Object data) {
                    onCommentSubmitted((Result)data);
                }

                @Override
                public void onPreRequest() {
                    mView.showLoadV();
                }

                @Override
                public void onFail(ApiException ex) {
                    mView.showToastMsg(ex.getMessage());
                    mView.closeLoadV();
                }

                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                }

                @Override
                public void onComplete() {
                    mView.closeLoadV();
                }

                // The response body is not checked. Any successful callback closes the comment
                // input and reloads the comments from page 1.
                public void onCommentSubmitted(Result result) {
                    mView.finishComment();
                    getTopicComment(true);
                }
            });
        }
    }

    /**
     * Requests page + 1 of the comments. A refresh first resets page to 0. Unlike the community
     * lists, page advances on every successful response, even an empty one. The refresh flag is
     * passed on to showComment.
     */
    private void getTopicComment(final boolean refresh){
        if (refresh){
            page = 0;
        }
        HttpManager.getInstance().commonRequest(((TopicDetailContract.ITopicDetailModel) mModel).getTopicComment(topicId, page + 1), new BJYNetObserver() {
            @Override
            public void onSuccess(Object data) {
                onCommentsLoaded((ListItemResult<TopicCommentBean>)data);
            }

            // Shows no loading dialog, so this request runs quietly next to the detail request.
            @Override
            public void onPreRequest() {

            }

            @Override
            public void onFail(ApiException ex) {
                // closeLoadV here acts on whatever dialog another request opened, since this
                // request never shows one.
                mView.showToastMsg(ex.getMessage());
                mView.closeLoadV();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscribe(d);
            }

            @Override
            public void onComplete() {

            }

            public void onCommentsLoaded(ListItemResult<TopicCommentBean> result) {
                page++;
                mView.showComment(result.getList(),refresh);
            }
        });
    }

}
