/*
 * MVP contract for the learning card screen. The presenter asks the model for the card list with
 * no arguments, and the view, a MultiStateView, receives the plain List of LearningCardBean rather
 * than the Result wrapper.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.baijiayun.basic.mvp.MultiStateView;
import com.baijiayun.sikaole.module_user.bean.LearningCardBean;

import java.util.List;

public interface LearningCardContract {
    abstract class ILearningCardPresenter extends IBasePresenter<ILearningCardView, ILearningCardModel> {
        public abstract void getLearningCardInfo();
    }

    interface ILearningCardModel extends BaseModel {
        Observable<Result<List<LearningCardBean>>> getLearningCardInfo();
    }

    interface ILearningCardView extends MultiStateView {
        void dataSuccess(List<LearningCardBean> listItemResult);
    }
}
