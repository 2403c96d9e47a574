/*
 * Ties together the community home screen and its topic lists. The model fetches the hot bundle
 * and pages of topics. The view shows the bundle and the refreshing lists. The presenter extends
 * the shared multi-refresh template and adds a home-page load and a group filter.
 */
package com.baijiayun.sikaole.module_community.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.sikaole.module_community.bean.TopicHotBean;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshPresenter;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshView;

/**
 * 社区首页（热门：热门群组 + 热门话题）和话题列表（全部或某个群组的，热门 / 最新）
 */
public interface CommunityMainContract {

    interface ICommunityMainModel extends BaseModel {
        Observable<Result<TopicHotBean>> getHotInfo();

        /**
         * Page numbers pass straight through; the page size is fixed inside the model.
         */
        Observable<ListItemResult<TopicInfoBean>> getTopicList(int groupId, int type, int page);
    }

    interface ICommunityMainView extends MultiRefreshView<TopicInfoBean> {
        void dataSuccess(TopicHotBean bean);
    }

    abstract class ICommunityMainPresenter extends MultiRefreshPresenter<TopicInfoBean, ListItemResult<TopicInfoBean>,
            ICommunityMainView, ICommunityMainModel> {

        public ICommunityMainPresenter(ICommunityMainView view) {
            super(view);
        }

        /**
         * Loads the hot bundle and remembers type for later list requests that do not give one.
         */
        public abstract void getPageInfo(int type);

        /**
         * The filter persists, so call this before the list requests it should affect.
         */
        public abstract void setGroupId(int groupId);
    }
}
