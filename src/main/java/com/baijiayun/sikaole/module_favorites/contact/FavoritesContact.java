/*
 * Declares the base favorites contract: an empty view and presenter pair, and the model that
 * fetches one page of favorites of a given type as an RxJava observable list result.
 */
package com.baijiayun.sikaole.module_favorites.contact;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;

import www.baijiayun.module_common.bean.ListItemResult;

public interface FavoritesContact {

    interface IFavoritesView extends BaseView {

    }

    abstract class IFavoritesPresenter extends IBasePresenter<IFavoritesView, IFavoritesModel> {

    }

    interface IFavoritesModel extends BaseModel{

        Observable<ListItemResult<CourseInfoBean>> getFavoriteList(int type, int pageindex);
    }
}
