/*
 * Loads favorites page by page for the list screen and reports each outcome back to the view. The
 * single-argument entry stores the favorite type and starts a full reload; the two-argument form,
 * used for refresh and load more, reuses that stored type, so the type must be set first. The
 * count of loaded pages is the only state carried between requests.
 */
package com.baijiayun.sikaole.module_favorites.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_favorites.bean.CourseInfoBean;
import com.baijiayun.sikaole.module_favorites.contact.FavoritesCommonContact;
import com.baijiayun.sikaole.module_favorites.model.FavoritesModel;

import java.util.List;

import www.baijiayun.module_common.bean.ListItemResult;

public class FavoritesCommonPresenter extends FavoritesCommonContact.IFavoritesCommonPresenter {
    private int mType;
    /**
     * Counts pages loaded so far; the next request asks for mPage + 1.
     */
    private int mPage =0;

    public FavoritesCommonPresenter(FavoritesCommonContact.IFavoritesCommonView mView) {
        this.mView = mView;
        this.mModel = new FavoritesModel();
    }

    @Override
    public void getFavoritesList(int type) {
        this.mType = type;
        getFavoritesList(true,true);
    }

    @Override
    public void getFavoritesList(boolean showEmptyState,boolean isReset) {
        int page;
        if (isReset){
            mPage =0;
        }
        // Example: after two successful pages mPage is 2, so load more asks for page 3, while a
        // reset asks for page 1.
        page = mPage +1;
        HttpManager.getInstance().commonRequest(mModel.getFavoriteList(mType, page), new BJYNetObserver<ListItemResult<CourseInfoBean>>() {
            @Override
            public void onPreRequest() {
                if (showEmptyState) {
                    mView.showLoadView();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(ListItemResult<CourseInfoBean> data) {
                List<CourseInfoBean> list = data.getList();
                // showEmptyState picks between the full-screen empty view and only ending the
                // footer load.
                if (list == null || list.size() == 0){
                    if (showEmptyState){
                        mView.showNoData();
                    }else {
                        mView.loadFinish(false);
                    }
                }else {
                    // Only a non-empty success advances the counter, so a failed or empty load
                    // retries the same page next time.
                    mPage++;
                    mView.dataSuccess(list,isReset);
                    // a full page means more items may follow
                    mView.loadFinish(list.size() == 10);
                }
            }

            @Override
            public void onFail(ApiException e) {
                mView.loadFinish(false);
                if (showEmptyState) {
                    mView.showErrorData();
                }
            }
        });
    }
}
