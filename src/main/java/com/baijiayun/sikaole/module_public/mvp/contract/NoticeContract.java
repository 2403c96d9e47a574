/*
 * Declares the notice screen. The model returns a Result of NewestNoticeBean, but the view's
 * dataSuccess takes only the nested NewestNoticeBean.Message. Unwrapping between the two is left
 * to the presenter's getNoticeInfo.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_public.bean.NewestNoticeBean;

public interface NoticeContract {

    interface INoticeModel extends BaseModel {
        Observable<Result<NewestNoticeBean>> getNoticeInfo();
    }

    interface INoticeView extends MultiStateView {
        void dataSuccess(NewestNoticeBean.Message message);
    }

    abstract class NoticePresenter extends IBasePresenter<INoticeView, INoticeModel> {
        public abstract void getNoticeInfo();
    }

}
