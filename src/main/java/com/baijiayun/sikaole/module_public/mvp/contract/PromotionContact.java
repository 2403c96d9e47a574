/*
 * Declares the screen for becoming a promoter. The model fetches the protocol as a plain String
 * Observable, checks whether the user already is one and submits the request to become one; the
 * last two return a JsonObject result. The view can show the protocol dialog, load promotion info,
 * report a failed load and share.
 */
package com.baijiayun.sikaole.module_public.mvp.contract;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.basic.mvp.BaseView;
import com.baijiayun.basic.mvp.IBasePresenter;
import com.google.gson.JsonObject;

public interface PromotionContact {

    interface IPromotionView extends BaseView {

        void showProtocolDialog();

        void loadPromotionInfo();

        void failLoad();

        void share(ShareInfo shareInfo);
    }

    interface IPromotionModel extends BaseModel {
        Observable<String> getPromotionProtocol();

        Observable<Result<JsonObject>> checkIsBecome();

        Observable<Result<JsonObject>> becomePromoter();

    }

    abstract class APromotionPresenter extends IBasePresenter<IPromotionView, IPromotionModel> {

        public abstract void checkIsBecome();

        /**
         * Takes page, type and pageSize, the same parameters the promotion list model uses for
         * getPromotionList.
         */
        public abstract void getShareInfo(int page, int type, int pageSize);

        public abstract void becomePromoter();
    }
}
