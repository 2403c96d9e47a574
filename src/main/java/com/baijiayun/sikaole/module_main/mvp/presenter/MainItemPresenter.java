/*
 * Fetches the home-page data once and hands its payload to the view, or shows the error view on
 * failure, closing the loading view in both cases.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.sikaole.module_main.bean.IndexBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MainItemContact;
import com.baijiayun.sikaole.module_main.mvp.module.MainItemModel;

public class MainItemPresenter extends MainItemContact.IMainItemPresenter {

  public MainItemPresenter(MainItemContact.IMainItemView view) {
    mView = view;
    mModel = new MainItemModel();
  }

  @Override
  public void getHomePageData() {
    HttpManager.getInstance().commonRequest(((MainItemContact.IMainItemModel) mModel).getHomePageData(),
        new BJYNetObserver() {
          @Override
          public void onSuccess(Object o) {
            showIndexData((Result<IndexBean>) o);
          }

          @Override
          public void onPreRequest() {

          }

          @Override
          public void onSubscribe(Disposable d) {
            // The request's Disposable goes to addSubscribe, so the presenter's own subscription
            // handling can cancel it.
            addSubscribe(d);
          }

          @Override
          public void onComplete() {
            // Success closes the loading view here, after onSuccess has delivered the data.
            mView.closeLoadV();
          }

          private void showIndexData(Result<IndexBean> o) {
            mView.SuccessIndexData(o.getData());
          }

          @Override
          public void onFail(ApiException e) {
            // Failure closes the loading view as well, so it does not stay open when no data
            // arrives.
            mView.showErrorData();
            mView.closeLoadV();
          }
        });
  }

}
