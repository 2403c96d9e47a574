/*
 * MVP contract for redeeming a learning card with a code and password. The model call also takes
 * an address id. The view has hooks to show a chosen address, ask the user to set one, and report
 * success, while the presenter also handles a picked address and cancellation.
 */
package com.baijiayun.sikaole.module_user.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;

import www.baijiayun.module_common.address.bean.AddressBean;

public interface LearningCardConvertContract {
    abstract class ILearningCardConvertPresenter extends IBasePresenter<ILearningCardConvertView, ILearningCardConvertModel> {
        public abstract void convertLearningCard(String code, String password);

        public abstract void handleSelectAddress(AddressBean addressBean);

        //取消兑换
        public abstract void cancelConvert();
    }

    interface ILearningCardConvertModel extends BaseModel {
        Observable<Result> convertLearningCard(String cardId, String password, String addressId);
    }

    interface ILearningCardConvertView extends BaseView {
        void showAddressDialog(AddressBean addressBean);

        void convertSuccess();

        void showSetAddressDialog();
    }
}
