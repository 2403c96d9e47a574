/*
 * Plugs promotion lists into the shared MultiRefresh template. The view is a MultiRefreshView of
 * PromotionBean. The model returns one page of PromotionBean as a ListItemResult for a type, page
 * and page size.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.sikaole.module_public.bean.PromotionBean;

import www.baijiayun.module_common.bean.ListItemResult;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshPresenter;
import www.baijiayun.module_common.template.multirefresh.MultiRefreshView;

public interface PromotionCommonContract {

    interface IPromotionCommonView extends MultiRefreshView<PromotionBean> {

    }

    interface IPromotionCommonModel extends BaseModel {
        Observable<ListItemResult<PromotionBean>> getPromotionList(int type, int page, int pageSize);
    }

    abstract class APromotionCommonPresenter extends MultiRefreshPresenter<PromotionBean, ListItemResult<PromotionBean>, IPromotionCommonView, IPromotionCommonModel>{
        /**
         * The presenter is created with its view, which goes straight to the MultiRefreshPresenter
         * constructor. The four type arguments bind item type, page result, view and model
         * together.
         */
        public APromotionCommonPresenter(IPromotionCommonView iMultiRefreshView) {
            super(iMultiRefreshView);
        }
    }

}
