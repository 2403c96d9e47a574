/*
 * Contract for a topic detail screen. The model loads the topic, pages its comments, toggles
 * collect and like, and posts comments. The view shows content and comments and updates the
 * collect and like state. Presenter methods other than getTopicDetail take no topic id.
 */
package com.baijiayun.sikaole.module_community.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.sikaole.module_community.bean.TopicCommentBean;
import com.baijiayun.sikaole.module_community.bean.TopicDetailBean;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

import www.baijiayun.module_common.bean.ListItemResult;

/**
 * 话题详情：内容、评论（分页）、回复、点赞、收藏、分享
 */
public interface TopicDetailContract {

    interface ITopicDetailModel extends BaseModel {
        Observable<Result<TopicDetailBean>> getTopicDetail(int id);

        /**
         * Comments are paged separately from the topic, so several calls may follow one
         * getTopicDetail.
         */
        Observable<ListItemResult<TopicCommentBean>> getTopicComment(int id, int page);

        /**
         * data 里 is_collect：1 已收藏，0 未收藏
         */
        Observable<Result<JsonObject>> starTopic(int id);

        /**
         * status 1 点赞，2 取消；data 里 status 为新的点赞状态，num 为点赞数
         */
        Observable<Result<JsonObject>> topRate(int id, int status);

        /**
         * Fields go out as form keys exactly as the map holds them.
         */
        Observable<Result> submitComment(Map<String, String> map);
    }

    interface ITopicDetailView extends BaseView {
        void showContent(TopicDetailBean bean);

        void showComment(List<TopicCommentBean> list, boolean isRefresh);

        /**
         * isCollect uses the 1 or 0 values that starTopic reports.
         */
        void updateStarInfo(int isCollect);

        void setContentChanged();

        /**
         * likeStatus uses TopicDetailInfo's codes: 1 liked, 2 not liked.
         */
        void updateTopRateInfo(int likeStatus);

        void share(ShareInfo info);

        void finishComment();
    }

    abstract class ATopicDetailPresenter extends IBasePresenter<ITopicDetailView, ITopicDetailModel> {
        public abstract void getTopicDetail(int id);

        public abstract void getShareInfo();

        public abstract void handleStar();

        public abstract void topRate();

        /**
         * content is the text; commentBean is the other comment involved, which TopicCommentBean
         * models as parent.
         */
        public abstract void submitComment(String content, TopicCommentBean commentBean);
    }
}
