/*
 * Declares the MVP contract for a live course list and for fetching a token by id. The presenter
 * requests the list by type and title, and the token by id. The view receives each result through
 * its own success callback, the token one with an extra jumpIntoLive flag.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;
import com.baijiayun.sikaole.module_main.bean.LiveMianListData;

public interface LiveMainContranct {

    abstract class LiveMainPresenter extends IBasePresenter<LiveMainView, LiveMainModel>{

        public abstract void getCurrentListMain(String type, String title, boolean loading);
        public abstract void getBjyToken(String id, boolean loading);
    }


    /**
     * c View
     */
    interface LiveMainView extends MultiStateView{
        void SuccessData(LiveMianListData data);
        void SuccessBjyToken(BjyTokenData data, boolean jumpIntoLive);
    }


    /**
     * Model
     */
    interface LiveMainModel extends BaseModel{
        /**
         * Unlike the token call, the list response is not wrapped in Result.
         */
        Observable<LiveMianListData> getCurrentListMain(String type, String title);
        /**
         * The loading flag is passed through to the model as well as the presenter.
         */
        Observable<Result<BjyTokenBean>> getBjyToken(String id, boolean loading);
    }

}
