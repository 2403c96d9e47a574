/*
 * Supplies the paged list source for a promotion list by passing the paging values, plus a
 * constant 10, to PromotionCommonModel's getPromotionList.
 */
package com.baijiayun.sikaole.module_public.mvp.presenter;

import io.reactivex.Observable;

import com.baijiayun.sikaole.module_public.bean.PromotionBean;
import com.baijiayun.sikaole.module_public.mvp.contract.PromotionCommonContract;
import com.baijiayun.sikaole.module_public.mvp.model.PromotionCommonModel;

import www.baijiayun.module_common.bean.ListItemResult;

public class PromotionCommonPresenter extends PromotionCommonContract.APromotionCommonPresenter {

    public PromotionCommonPresenter(PromotionCommonContract.IPromotionCommonView view) {
        super(view);
        mModel = new PromotionCommonModel();
    }

    @Override
    public Observable<ListItemResult<PromotionBean>> getListObservable(int page, int type) {
        // Arguments are forwarded in the order type, page, then 10. The cast relies on the
        // constructor having set mModel to a PromotionCommonModel.
        return ((PromotionCommonContract.IPromotionCommonModel) mModel).getPromotionList(type, page, 10);
    }

}
