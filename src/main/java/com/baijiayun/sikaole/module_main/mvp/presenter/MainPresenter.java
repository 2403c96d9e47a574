/*
 * Runs two one-shot requests for the main screen: notice info and app configuration. The notice
 * response is read as raw JSON. On code 200 its is_new value is saved to shared preferences under
 * "notice_type" and also posted on RxBus as message 3301. Screens that are not running read the
 * stored value later. Live listeners get the bus message. Neither request tracks its Disposable or
 * changes the view on failure.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import android.content.Context;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.helper.SharedPrefsHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.rxbus.taskBean.RxMessageBean;
import com.baijiayun.sikaole.module_main.mvp.contract.MainContract;
import com.baijiayun.sikaole.module_main.mvp.module.MainModel;
import com.google.gson.JsonObject;

import www.baijiayun.module_common.bean.AppConfigBean;

public class MainPresenter extends MainContract.IMainPresenter {

  public MainPresenter(MainContract.IMainView view) {
    mView = view;
    mModel = new MainModel();
  }

  @Override
  public void getNoticeInfo() {
    // The model is asked for notice info with the argument 7; the result arrives as an untyped
    // JsonObject, not a Result bean.
    HttpManager.getInstance().commonRequest(((MainContract.IMainModel) mModel).getNoticeInfo(7),
        new BJYNetObserver() {
          @Override
          public void onSuccess(Object o) {
            saveNoticeType((JsonObject) o);
          }

          @Override
          public void onPreRequest() {

          }

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onFail(ApiException e) {

          }

          // Only a body whose "code" is 200 is acted on; any other code leaves the stored value
          // and the bus untouched.
          private void saveNoticeType(JsonObject o) {
            int code = o.get("code").getAsInt();
            if (code == 200) {
              // The data object is expected to hold "is_new" as a number, since it is read with
              // getAsInt.
              JsonObject data = o.get("data").getAsJsonObject();
              int is_new = data.get("is_new").getAsInt();
              // mView is cast to Context to reach the application context, so the view given to
              // the constructor must be an Android Context.
              SharedPrefsHelper
                  .saveCommonInfo(((Context) mView).getApplicationContext(), "notice_type",
                      is_new);
              // is_new is sent as a string in the message; the stored preference keeps the int.
              RxBus.getInstanceBus().post(
                  new RxMessageBean(3301, null, String.valueOf(is_new)));
            }
          }
        });
  }

  @Override
  public void getAppConfigInfo() {
    HttpManager.getInstance().commonRequest(((MainContract.IMainModel) mModel).getAppConfigInfo(),
        new BJYNetObserver() {
          @Override
          public void onSuccess(Object o) {
            handleAppConfig((Result<AppConfigBean>) o);
          }

          @Override
          public void onPreRequest() {

          }

          @Override
          public void onSubscribe(Disposable d) {

          }

          @Override
          public void onComplete() {

          }

          @Override
          public void onFail(ApiException e) {

          }

          private void handleAppConfig(Result<AppConfigBean> o) {
          }
        });
  }
}
