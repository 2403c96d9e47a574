/*
 * Keeps the logged-in user's data as one static bean, loaded from shared preferences as JSON, and
 * pushes each change to subscribers through a BehaviorSubject. init must run first: it reads the
 * stored bean, collects UserLoginBean's getters by reflection and creates the singleton.
 * saveLoginInfo compares the new bean getter by getter with the stored one. Only when something
 * differs does it keep a clone, emit a wrapper naming the changed properties and write the JSON
 * back. Subscribers register under an owner object with the property names they care about, and
 * unSubscribe disposes all of that owner's subscriptions at once.
 */
package com.baijiayun.basic.helper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.BehaviorSubject;

import com.baijiayun.basic.bean.UserInfoChangeWrapper;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.utils.AppUtils;
import com.baijiayun.basic.utils.GsonUtils;
import com.baijiayun.basic.utils.SharedPrefsUtil;
import com.baijiayun.logger.log.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.TypeVariable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户信息工具类
 */
public class AppUserInfoHelper {

  private static AppUserInfoHelper userInfoUtils;
  /**
   * Null when nothing was stored, parsing failed, or the info was cleared; getUserInfo hands out
   * clones of it.
   */
  private static UserLoginBean sUserLoginBean;

  private static boolean init = false;

  public static final String PROPERTY_ALL = "property_all";
  /**
   * Getters compared in checkChange; sMethodPropertyMap gives the property name reported for each
   * one in a change list.
   */
  private static List<Method> sCheckMethods;
  private static Map<Method, String> sMethodPropertyMap;
  private Map<Object, io.reactivex.disposables.CompositeDisposable> mCompositeMap = new HashMap<>();
  /**
   * A BehaviorSubject replays its latest wrapper to each new subscriber. The first wrapper holds
   * whatever sUserLoginBean is when the instance is built, and PROPERTY_ALL so every filter
   * passes.
   */
  private BehaviorSubject<UserInfoChangeWrapper> mLoginSubject = BehaviorSubject.createDefault(new UserInfoChangeWrapper(sUserLoginBean,
      PROPERTY_ALL));

  public static AppUserInfoHelper getInstance() {
    if (userInfoUtils == null) {
      userInfoUtils = new AppUserInfoHelper();
    }
    return userInfoUtils;
  }

  private AppUserInfoHelper() {
  }


  public static void init() {
    if (userInfoUtils == null) {
      synchronized (AppUserInfoHelper.class) {
        // Second null check inside the lock, so the load and reflection run only for the first
        // caller.
        if (userInfoUtils == null) {
          init = true;
          //首先将用户信息配置好

          sUserLoginBean = initUserInfo();

          initCheckMethods();

          userInfoUtils = new AppUserInfoHelper();
        }
      }
    }
  }

  private static void initCheckMethods() {
    sCheckMethods = new ArrayList<>();
    sMethodPropertyMap = new HashMap<>();
    // getMethods includes inherited public methods, so Object.getClass also qualifies and maps to
    // "class"; two beans of the same class give equal values, so it never reports a change.
    Method[] declaredMethods = UserLoginBean.class.getMethods();
    for (Method declaredMethod : declaredMethods) {
      TypeVariable<Method>[] typeParameters = declaredMethod.getTypeParameters();
      String methodName = declaredMethod.getName();
      Class<?> returnType = declaredMethod.getReturnType();
      if (typeParameters.length == 0
          && returnType != Void.TYPE
          && (methodName.startsWith("get") || methodName.startsWith("is"))) {
        sCheckMethods.add(declaredMethod);
        // "is" getters keep their full name (isVip stays "isVip"), while "get" getters drop the
        // prefix.
        if (methodName.startsWith("is")) {
          sMethodPropertyMap.put(declaredMethod, methodName);
        } else {
          sMethodPropertyMap.put(declaredMethod, getPropertyName(methodName, "get"));
        }
      }
    }
  }

  private static String getPropertyName(String methodName, String prefix) {
    assert prefix != null;
    // Example: "getUserAcc" with prefix "get" lowers the 'U' at index 3 and appends "serAcc",
    // giving "userAcc".
    return Character.toLowerCase(methodName.charAt(prefix.length())) + methodName.substring(prefix.length() + 1);
  }

  //初始化UserInfo,读取本地信息配置到UserInfo对象中.
  private static UserLoginBean initUserInfo() {
    String userLogin = SharedPrefsUtil.getValue(AppUtils.getContext(), UserLoginInfoSp.SAVE_LOGIN_DATA,
        UserLoginInfoSp.SAVE_LOGIN_DATA, "");
    UserLoginBean userLoginBean = null;
    // A parse failure is only logged, leaving the helper with a null bean.
    try {
      userLoginBean = GsonUtils.newInstance().getBean(userLogin, UserLoginBean.class);
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
    return userLoginBean;
  }

  public void subscribe(Object object, Consumer<UserLoginBean> userInfoActorConsumer) {
    subscribe(object, userInfoActorConsumer, PROPERTY_ALL);
  }

  /**
   * The new subscription fires at once with the replayed latest value, then again on each matching
   * change.
   */
  public void subscribe(Object object, Consumer<UserLoginBean> userInfoActorConsumer, String... changeKeys) {
    Disposable disposable = mLoginSubject.filter(new Predicate<UserInfoChangeWrapper>() {
      @Override
      public boolean test(UserInfoChangeWrapper userInfoChangeWrapper) throws Exception {
        Logger.d("login subject test");
        List<String> keysList = Arrays.asList(changeKeys);
        List<String> changeWrapperChangeList = userInfoChangeWrapper.getChangeList();
        // Passes when either side is PROPERTY_ALL. Otherwise removeAll returns true only if a
        // requested key is in the change list, e.g. keys ["userAcc"] against changes
        // ["userAcc","token"].
        if (!keysList.contains(PROPERTY_ALL) && !changeWrapperChangeList.contains(PROPERTY_ALL)) {
          return changeWrapperChangeList.removeAll(keysList);
        } else {
          return true;
        }
      }
    }).map(new Function<UserInfoChangeWrapper, UserLoginBean>() {
      @Override
      public UserLoginBean apply(UserInfoChangeWrapper userInfoChangeWrapper) throws Exception {
        UserLoginBean userLoginBean = userInfoChangeWrapper.getUserLoginBean();
        if (userLoginBean == null) {
          // A missing bean is replaced by UserLoginBean.getEmpty(), because an RxJava 2 map must
          // not emit null and consumers get a non-null value.
          userLoginBean = UserLoginBean.getEmpty();
        }
        return userLoginBean;
      }
    }).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(userInfoActorConsumer, new Consumer<Throwable>() {
      @Override
      public void accept(Throwable throwable) throws Exception {
        Logger.e(throwable.getMessage());
      }
    });
    io.reactivex.disposables.CompositeDisposable compositeDisposable = mCompositeMap.get(object);
    if (compositeDisposable == null) {
      compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
      mCompositeMap.put(object, compositeDisposable);
    }
    compositeDisposable.add(disposable);
  }

  public void unSubscribe(Object object) {
    // Removing the entry first means a later subscribe for the same owner starts a fresh group.
    io.reactivex.disposables.CompositeDisposable compositeDisposable = mCompositeMap.remove(object);
    if (compositeDisposable != null) {
      compositeDisposable.dispose();
    }
  }

  /**
   * Returns true even when nothing changed; false only if comparing, notifying or saving throws.
   */
  public boolean saveLoginInfo(UserLoginBean userLoginBean) {
    boolean isSuccess = false;
    try {
      List<String> changeList = checkChange(userLoginBean);
      if (changeList.size() > 0) {
        sUserLoginBean = userLoginBean == null ? null : userLoginBean.clone();
        // Subscribers are notified before the preferences are written.
        notifyUserInfoChanged(userLoginBean, changeList);
        //存sp
        SharedPrefsUtil.putValue(AppUtils.getContext(), UserLoginInfoSp.SAVE_LOGIN_DATA, UserLoginInfoSp.SAVE_LOGIN_DATA,
            GsonUtils.newInstance().GsonToString(userLoginBean));
        // Saving null leaves the last account untouched.
        if (userLoginBean != null) {
          //存上次登录的账号
          SharedPrefsUtil.putValue(AppUtils.getContext(), UserLoginInfoSp.LAST_LOGIN_PHONE, UserLoginInfoSp.LAST_LOGIN_PHONE,
              userLoginBean.getUserAcc());
        }
      }
      isSuccess = true;
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
    return isSuccess;
  }

  private void notifyUserInfoChanged(UserLoginBean userLoginBean, List<String> changeList) {
    mLoginSubject.onNext(new UserInfoChangeWrapper(userLoginBean, changeList));
  }

  private List<String> checkChange(UserLoginBean userLoginBean) throws InvocationTargetException, IllegalAccessException {
    ArrayList<String> changeList = new ArrayList<>();
    // If either bean is null, individual getters can't be compared, so the whole bean counts as
    // changed.
    if (userLoginBean == null || sUserLoginBean == null) {
      //信息有一个为空，全量更新
      changeList.add(PROPERTY_ALL);
    } else {
      for (Method checkMethod : sCheckMethods) {
        Object newObj = checkMethod.invoke(userLoginBean);
        Object oldObj = checkMethod.invoke(sUserLoginBean);
        if (oldObj == null && newObj == null) {
          continue;
        }
        // Old non-null and new null counts as a change; otherwise equals decides, e.g. old token
        // "a" and new "b" adds "token".
        if (newObj == null) {
          changeList.add(sMethodPropertyMap.get(checkMethod));
        } else {
          if (!newObj.equals(oldObj)) {
            changeList.add(sMethodPropertyMap.get(checkMethod));
          }
        }
      }
    }
    return changeList;
  }

  public UserLoginBean getUserInfo() {
    return sUserLoginBean == null ? null : sUserLoginBean.clone();
  }

  public boolean clearAllInfo() {
    boolean isSuccess = false;
    try {
      // Only the login-data file is cleared; the last account lives under its own name and
      // survives.
      SharedPrefsUtil.clearName(AppUtils.getContext(), UserLoginInfoSp.SAVE_LOGIN_DATA);
      sUserLoginBean = null;
      // Emits a null bean with PROPERTY_ALL, which every subscriber's filter passes; they receive
      // the empty bean.
      notifyUserInfoChanged(null, Collections.singletonList(PROPERTY_ALL));
      isSuccess = true;
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
    return isSuccess;
  }

  /**
   * Returns "" when reading fails.
   */
  public String getLastAccount() {
    String lastAccount = "";
    try {
      lastAccount = SharedPrefsUtil.getValue(AppUtils.getContext(), UserLoginInfoSp.LAST_LOGIN_PHONE,
          UserLoginInfoSp.LAST_LOGIN_PHONE, "");
    } catch (Exception e) {
      Logger.e(e.getMessage());
    }
    return lastAccount;
  }
}
