/*
 * Keeps the user screen in sync with the stored login state. It registers with AppUserInfoHelper
 * and shows one of three views: not logged in, VIP or non-VIP. The last user value received is
 * cached and used by the login click and by updateUserInfo. unSubscribe ends both the base
 * subscriptions and the helper registration.
 */
package com.baijiayun.sikaole.module_main.mvp.presenter;

import io.reactivex.functions.Consumer;

import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_main.mvp.contract.UserMainContract;

public class UserMainPresenter extends UserMainContract.IUserMainPresenter {
  /**
   * A final field typed to the user-main view, so its methods are called without casts.
   */
  private final UserMainContract.IUserMainView mView;
  /**
   * Null until the first callback arrives; handleLoginClick treats null the same as an empty user.
   */
  private UserLoginBean userLoginInfo;

  public UserMainPresenter(UserMainContract.IUserMainView view) {
    mView = view;
  }

  @Override
  public void initUserData() {
    AppUserInfoHelper.getInstance()
        .subscribe(this, new Consumer<UserLoginBean>() {
          @Override
          public void accept(UserLoginBean value) throws Exception {
            handleUserInfo(value);
          }

          private void handleUserInfo(UserLoginBean userInfo) throws Exception {
            Logger.d("User Main user info changed ,userInfo is " + (userInfo.empty ? "null"
                : userInfo.toString()));
            userLoginInfo = userInfo;
            // The empty flag is checked before isVip, so a logged-out user always gets the
            // no-login view.
            if (userLoginInfo.empty) {
              mView.showNoLoginView();
            } else if (userLoginInfo.isVip()) {
              mView.showVipView(userLoginInfo);
            } else {
              mView.showNoneVipView(userLoginInfo);
            }

          }
        }, "isVip", "userAval", "userNiceName");
  }

  @Override
  public void handleLoginClick() {
    if (userLoginInfo == null || userLoginInfo.empty) {
      mView.jumpToLogin();
    } else {
      mView.jumpToUserInfoActivity();
    }
  }

  @Override
  public void updateUserInfo() {
    // Uses the cached user, so initUserData must already have delivered a value; the VIP flag is
    // set and the whole bean is saved through the helper.
    userLoginInfo.setVip(true);
    AppUserInfoHelper.getInstance().saveLoginInfo(userLoginInfo);
  }

  @Override
  public void unSubscribe() {
    // The base class's subscriptions are cleared first, then the registration with the user-info
    // helper.
    super.unSubscribe();
    AppUserInfoHelper.getInstance().unSubscribe(this);
  }
}
