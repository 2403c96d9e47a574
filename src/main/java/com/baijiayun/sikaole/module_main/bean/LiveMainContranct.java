/*
 * Groups the view, model and presenter roles for a live-course screen. The model returns
 * Observables for a course list keyed by a date and a chapter id, and for a token result keyed by
 * a room id. The view receives the list and the token data with an isVideo flag, and the abstract
 * presenter declares matching request methods.
 */
package com.baijiayun.sikaole.module_main.bean;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_course.bean.BjyTokenBean;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;

public interface LiveMainContranct {

    interface LiveMainView extends MultiStateView{
        void SuccessData(LiveMianListData liveMainBean);
        void SuccessBjyToken(BjyTokenData bjyTokenBean, boolean isVideo);
    }

    interface LiveMainModel extends BaseModel{
        Observable<LiveMianListData> getCurrentListMain(String date , String chapter_id);
        Observable<Result<BjyTokenBean>> getBjyToken(String room_id, boolean org_profile);
    }

    abstract class LiveMainPresenter extends IBasePresenter<LiveMainView , LiveMainModel>{
         /**
          * isErr and isVideo are presenter-only parameters; the model methods do not take them.
          */
         public abstract void getCurrentListMain(String date , String chapter_id , boolean isErr);
        public abstract void getBjyToken(String id, boolean isVideo);
    }
}
