/*
 * Declares the MVP contract for the home page: one presenter call loads the page, the model
 * returns it as a Result-wrapped IndexBean, and the view receives the IndexBean on success.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_main.bean.IndexBean;

public interface MainItemContact {
    abstract class IMainItemPresenter extends IBasePresenter<IMainItemView,IMainItemModel>{

        public abstract void getHomePageData();
    }


    /**
     * c View
     */
    interface IMainItemView extends MultiStateView{
        void SuccessIndexData(IndexBean data);
    }

    /**
     * Model
     */
    interface IMainItemModel extends BaseModel{
        Observable<Result<IndexBean>> getHomePageData();

    }

}
