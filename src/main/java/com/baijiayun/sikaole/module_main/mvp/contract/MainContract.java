/*
 * Declares the MVP contract for the main screen's notice and app-config requests; the view adds
 * nothing to BaseView.
 */
package com.baijiayun.sikaole.module_main.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.google.gson.JsonObject;

import www.baijiayun.module_common.bean.AppConfigBean;

public interface MainContract {

    abstract class IMainPresenter extends IBasePresenter<IMainView,IMainModel>{
        public abstract void getNoticeInfo();
        public abstract void getAppConfigInfo();
    }


    /**
     * c View
     */
    interface IMainView extends BaseView{
    }

    /**
     * Model
     */
    interface IMainModel extends BaseModel{
        /**
         * The model needs a time argument that the presenter's getNoticeInfo does not take, and it
         * returns raw JSON rather than a typed Result.
         */
        Observable<JsonObject> getNoticeInfo(int time);
        Observable<Result<AppConfigBean>> getAppConfigInfo();
    }

}
