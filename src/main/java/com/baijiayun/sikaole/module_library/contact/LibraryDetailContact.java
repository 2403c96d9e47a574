/*
 * MVP contract for one library's detail screen, built on the shop-detail template. The model
 * fetches the detail by id plus an st value, while the presenter is given only the id. The
 * presenter loads the detail, handles buy clicks, buy success and group joins, and drives the
 * view's content, purchase-result and bottom-tab calls.
 */
package com.baijiayun.sikaole.module_library.contact;

import io.reactivex.Observable;

import com.baijiayun.basic.bean.CouponBean;
import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.mvp.BaseModel;
import com.baijiayun.sikaole.module_library.bean.LibraryDetailBean;
import com.baijiayun.sikaole.module_library.bean.LibraryFileBean;

import java.util.List;

import www.baijiayun.module_common.groupbuy.bean.GroupBuyBean;
import www.baijiayun.module_common.template.shopdetail.ShopDetailPresenter;
import www.baijiayun.module_common.template.shopdetail.ShopDetailView;

public interface LibraryDetailContact {

    interface ILibraryDetailModel extends BaseModel {
        Observable<Result<LibraryDetailBean>> getLibraryDetail(int id, String st);
    }

    interface ILibraryDetailView extends ShopDetailView {
        void showContent(LibraryDetailBean detailBean, List<CouponBean> couponBeans);

        void showBuySuccess(boolean isBuy, GroupBuyBean groupBuyBean);

        /**
         * The file list and bought flag match the arguments that LibraryInfoFragment.newInstance
         * takes.
         */
        void showBottomTab(int videoNum, String readProcess, List<LibraryFileBean> libraryFiles, boolean isBought);
    }

    abstract class ILibraryDetailPresenter extends ShopDetailPresenter<ILibraryDetailView, ILibraryDetailModel> {

        public abstract void getLibraryDetail(int id);

        public abstract void handleBuyClick();

        public abstract void handleBuySuccess(int type, int orderId);

        public abstract void joinGroup(int id);

    }
}
