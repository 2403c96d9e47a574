/*
 * MVP contract for submitting feedback. The presenter passes a string map of fields to the model,
 * whose Observable yields a Result of FeedbackBean that the view receives through setData.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.sikaole.module_user.bean.FeedbackBean;

import java.util.Map;

public interface FeedBackContract {
    abstract class FeedBackPresenter extends IBasePresenter<FeedBackView,FeedBackModel>{
        public abstract void setOpinion(Map<String,String> map);
    };

    interface FeedBackModel extends BaseModel{
        Observable<Result<FeedbackBean>> setOpinion(Map<String,String> map);
    }

    interface FeedBackView extends BaseView{
        void setData(Result<FeedbackBean> result);
    }
}
