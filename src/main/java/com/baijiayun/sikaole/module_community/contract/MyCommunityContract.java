/*
 * Contract for the user's favourite and participated topic lists; the model pages both with the
 * same result type. Each presenter method has a no-argument form and a (load, refresh) form. The
 * view receives pages through dataSuccess, with or without an isRefresh flag, and loadFinish tells
 * it whether more pages remain.
 */
package com.baijiayun.sikaole.module_community.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_community.bean.TopicInfoBean;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

/**
 * 我的社区：我收藏的话题、我参与的话题
 */
public interface MyCommunityContract {

    interface IMyCommunityModel extends BaseModel {
        Observable<ListItemResult<TopicInfoBean>> getFavoritesInfo(int page);

        Observable<ListItemResult<TopicInfoBean>> getParticipateInfo(int page);
    }

    interface IMyCommunityView extends MultiStateView {
        void dataSuccess(List<TopicInfoBean> data, boolean isRefresh);

        void dataSuccess(List<TopicInfoBean> data);

        /**
         * hasMoreData false is the signal to stop offering load-more.
         */
        void loadFinish(boolean hasMoreData);

        void showNoMoreToast();
    }

    abstract class IMyCommunityPresenter extends IBasePresenter<IMyCommunityView, IMyCommunityModel> {
        public abstract void getFavoritesInfo();

        public abstract void getFavoritesInfo(boolean load, boolean refresh);

        public abstract void getParticipateInfo();

        public abstract void getParticipateInfo(boolean load, boolean refresh);
    }
}
