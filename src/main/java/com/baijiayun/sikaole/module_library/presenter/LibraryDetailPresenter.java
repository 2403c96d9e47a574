/*
 * Drives the library detail screen. getLibraryDetail loads the item and caches the response and
 * its id. The buy, group-join and shop-id callbacks then read that cache to fill the order
 * confirmation. A finished purchase triggers the same load again, so the view shows the bought
 * state. Every method that reads the cached detail needs at least one successful load before it is
 * called.
 */
package com.baijiayun.sikaole.module_library.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_library.bean.LibraryDetailBean;
import com.baijiayun.sikaole.module_library.bean.LibraryInfoBean;
import com.baijiayun.sikaole.module_library.contact.LibraryDetailContact;
import com.baijiayun.sikaole.module_library.model.LibraryDetailModel;

public class LibraryDetailPresenter extends LibraryDetailContact.ILibraryDetailPresenter {

    /**
     * Latest successful detail response. It is set only in handleDetailResult and replaced on each
     * reload.
     */
    private LibraryDetailBean mDeatailBean;
    /**
     * Id of the item last requested. It is reused for orders, for getShopId and for the reload
     * after a purchase.
     */
    private int mId;
    public LibraryDetailPresenter(LibraryDetailContact.ILibraryDetailView view) {
        mView = view;
        mModel = new LibraryDetailModel();
    }

    @Override
    public void handleBuyClick() {
        // Needs a detail load to have succeeded first, since the cached bean is only set on
        // success.
        LibraryInfoBean bean = mDeatailBean.getInfo();
        // The VIP price is sent when the info reports isVip, and the regular price otherwise.
        // getShopType(2) resolves to 4 here.
        mView.confirmOrder(mId, bean.getNeed_address() == 1, getShopType(2), bean.isVip() ? bean.getVip_price() : bean.getPrice());
    }

    @Override
    protected int getStarType() {
        return 2;
    }

    @Override
    public void getLibraryDetail(int id) {
        this.mId = id;
        // "1" is sent when any user info is stored and "0" when none is, so the server can shape
        // the detail for logged-in users.
        String isLogin = AppUserInfoHelper.getInstance().getUserInfo() != null ? "1" : "0";
        HttpManager.getInstance().commonRequest(
                ((LibraryDetailContact.ILibraryDetailModel) mModel).getLibraryDetail(mId, isLogin),
                new BJYNetObserver() {
                    @Override
                    public void onComplete() {
                        mView.closeLoadV();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the presenter so it can be disposed
                        // together with its others.
                        addSubscribe(d);
                    }

                    @Override
                    public void onFail(ApiException ex) {
                        // On failure the error state and message are shown and the loader closed.
                        // The cached bean keeps any earlier value.
                        mView.showErrorData();
                        mView.showToastMsg(ex.getMessage());
                        mView.closeLoadV();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleDetailResult((Result<LibraryDetailBean>) result);
                    }

                    @Override
                    public void onPreRequest() {
                        mView.showLoadV();
                    }

                    // Caches the response before updating the view, so buy or join clicks that
                    // follow use this data. The bottom tab receives the id, detail URL, files and
                    // bought flag from the info.
                    public void handleDetailResult(Result<LibraryDetailBean> result) {
                        LibraryDetailBean data = result.getData();
                        mDeatailBean = data;
                        LibraryInfoBean infoBean = data.getInfo();
                        mView.showContent(data,data.getCouponList());
                        mView.showBottomTab(infoBean.getId(),infoBean.getAppDetailUrl(),infoBean.getFiles(),infoBean.isBuy());
                    }
                }
        );
    }

    @Override
    public void handleBuySuccess(int payType, int payResult) {
        // Both arguments are ignored. Any purchase outcome simply reloads the same item.
        getLibraryDetail(mId);
    }

    @Override
    public int getShopType(int type) {
        // Maps 1 to 2 and every other value to 4, so the call with 2 in this class yields 4.
        return type == 1 ? 2 : 4;
    }

    @Override
    protected int getShopId() {
        return mId;
    }

    @Override
    public void joinGroup(int spellId) {
        LibraryInfoBean bean = mDeatailBean.getInfo();
        // Uses the confirmOrder variant that also takes the cached spell group's spell_id and the
        // spellId passed in. It needs the same successful load as handleBuyClick.
        mView.confirmOrder(mId, getShopType(2), bean.getNeed_address() == 1, bean.isVip() ? bean.getVip_price() : bean.getPrice(),
                mDeatailBean.getSpellGroup().getSpell_id(), spellId);
    }
}
