/*
 * Declares a paged message-notification list. The model's getMessage returns one page of
 * MessageBean as a ListItemResult for a page index and page size. The view receives items through
 * setdata and a loaded flag through isLoadData.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_public.bean.MessageBean;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public interface MessageNotifyController {

    interface MessageNotifyModel extends BaseModel {
        Observable<ListItemResult<MessageBean>> getMessage(int pageIndex, int pageNum);

    }

    interface MessageNotifyView extends MultiStateView {

        void setdata(List<MessageBean> messageBeans);

        void isLoadData(boolean loaded);

    }

    abstract class MessageNotifyPresenter extends IBasePresenter<MessageNotifyView, MessageNotifyModel> {
        /**
         * Takes the same page index and size as the model call, plus autoHideLoading, which the
         * model's getMessage signature does not take.
         */
        public abstract void getMessage(int pageIndex, int pageNum, boolean autoHideLoading);
    }

}
