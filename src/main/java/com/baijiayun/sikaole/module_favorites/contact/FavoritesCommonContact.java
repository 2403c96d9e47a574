/*
 * Defines the contract between the favorites list screen and its presenter: the view shows load
 * states and receives pages of course items, and the presenter loads pages either from scratch or
 * as a continuation of earlier ones.
 */
package com.baijiayun.sikaole.module_favorites.contact;

import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;

import java.util.List;

public interface FavoritesCommonContact {

    interface IFavoritesCommonView extends MultiStateView {

        void dataSuccess(List<CourseInfoBean> courseInfoBeans, boolean isReset);

        void loadFinish(boolean hasMore);
    }

    abstract class IFavoritesCommonPresenter extends IBasePresenter<IFavoritesCommonView, FavoritesContact.IFavoritesModel> {

        public abstract void getFavoritesList(boolean showEmptyState, boolean isReset);

        public abstract void getFavoritesList(int type);

    }
}
