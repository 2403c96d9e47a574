/*
 * Backs the personal centre screen: it loads the current user's profile into userBean and keeps
 * that bean in step with edits. Address, grade and birthday picks change the local bean, refresh
 * the view and post a partial map with the user id through handleUserInfoChanged. Name and sex
 * changes only update the bean and the view. An avatar upload sends the picture as a Base64 JPEG
 * and stores the returned URL. Every handler reads userBean, so getUserInfo has to have delivered
 * data before any of them runs.
 */
package com.baijiayun.sikaole.module_user.mvp.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import io.reactivex.disposables.Disposable;

import com.baijiayun.basic.bean.Result;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.libwapper.http.exception.ApiException;
import com.baijiayun.basic.libwapper.http.observer.BJYNetObserver;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.bean.GradeBean;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.mvp.contract.UserContract;
import com.baijiayun.sikaole.module_user.mvp.model.UserModel;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心
 */
public class UserPresent extends UserContract.UserPresenter {

    /**
     * String resource ids passed to the view with the loaded user in dataSuccess, in the order
     * icon, name, phone, sex, birthday, city, grade.
     */
    private static final int words[] = {R.string.user_personal_icon, R.string.user_personal_name,
            R.string.user_personal_phone, R.string.user_personal_sex, R.string.user_personal_birthday,
            R.string.user_personal_city, R.string.user_personal_grade};

    /**
     * Null until the getUserInfo success callback assigns it; the click, pick, change and upload
     * handlers all dereference it.
     */
    private UserBean userBean;

    public UserPresent(UserContract.UserView view) {
        mView = view;
        mModel = new UserModel();
    }

    /**
     * Shared save path for partial updates. The callers have already changed the local bean and
     * notified the view, so the success callback has nothing left to do. Failures show e.message,
     * not originMessage.
     */
    private void handleUserInfoChanged(Map<String, String> map) {
        HttpManager.getInstance().commonRequest(((UserContract.UserModel) mModel).updateUserInfo(map),
                new BJYNetObserver() {

                    @Override
                    public void onSuccess(Object o) {
                        onUserInfoSaved((JsonObject) o);
                    }

                    @Override
                    public void onPreRequest() {
                        mView.showLoadV("保存中....");
                    }

                    public void onUserInfoSaved(JsonObject jsonObject) {

                    }

                    @Override
                    public void onFail(ApiException e) {
                        mView.closeLoadV();
                        mView.showToastMsg(e.message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addSubscribe(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mView.closeLoadV();
                    }
                });
    }


    @Override
    public void getUserInfo() {
        UserLoginBean user = AppUserInfoHelper.getInstance().getUserInfo();
        // The request uses the uid from the login data cached by AppUserInfoHelper, while every
        // later save uses userBean.getUser_id() from the loaded profile.
        HttpManager.getInstance().commonRequest(((UserContract.UserModel) mModel).getUserInfo(user.getUid()), new BJYNetObserver() {

            @Override
            public void onSuccess(Object data) {
                // Unchecked cast: the response is assumed to be a Result wrapping a UserBean.
                onUserInfoLoaded((Result<UserBean>) data);
            }

            public void onUserInfoLoaded(Result<UserBean> userBeanResult) {
                userBean = userBeanResult.getData();
                // The same bean instance later receives every local edit and is handed back to the
                // view.
                mView.dataSuccess(words, userBean);
            }

            @Override
            public void onFail(ApiException e) {
                mView.closeLoadV();
                mView.showToastMsg(e.getMessage());
            }

            @Override
            public void onPreRequest() {
                mView.showLoadV();
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addSubscribe(disposable);
            }

            @Override
            public void onComplete() {
                mView.closeLoadV();
            }
        });

    }

    @Override
    public void handleUserNameClick() {
        // Passes the presenter's own bean, which is null if the profile has not loaded yet.
        mView.startUserNameEditActivity(userBean);
    }

    @Override
    public void handleSexClick() {
        mView.startSexEditActivity(userBean);
    }

    @Override
    public void handlePickAddress(String provinceName, String provinceId, String cityName, String cityId,
                                  String areaName, String areaId) {
        // Province, city and area names are stored only in the local bean for display; the request
        // map below carries only the ids.
        userBean.setProvince_id(provinceId);
        userBean.setProvince_name(provinceName);
        userBean.setCity_id(cityId);
        userBean.setCity_name(cityName);
        userBean.setArea_id(areaId);
        userBean.setArea_name(areaName);
        mView.notifyUserDataChanged(userBean);
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(userBean.getUser_id()));
        map.put("province_id", userBean.getProvince_id());
        map.put("city_id", userBean.getCity_id());
        map.put("area_id", userBean.getArea_id());
        handleUserInfoChanged(map);
    }

    @Override
    public void handlePickGrade(GradeBean grade) {
        userBean.setGrade_id(grade.getId());
        userBean.setGrade_name(grade.getName());
        mView.notifyUserDataChanged(userBean);
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(userBean.getUser_id()));
        // The grade id is sent as text, since the request map holds only strings.
        map.put("grade_id", String.valueOf(grade.getId()));
        handleUserInfoChanged(map);
    }

    @Override
    public void handlePickBirthDay(final String year, final String monthOfYear, final String dayOfMonth) {
        // The parts are joined without zero padding, so year "2001", month "3" and day "7" give
        // "2001-3-7".
        final String birth = year + "-" + monthOfYear + "-" + dayOfMonth;
        userBean.setBirthday(birth);
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(userBean.getUser_id()));
        map.put("birthday", birth);
        handleUserInfoChanged(map);
        mView.notifyUserDataChanged(userBean);
    }


    @Override
    public void handlesSexChange(int sex) {
        // Only the local copy and the view change here; no request is sent from this method.
        userBean.setSex(sex);
        mView.notifyUserDataChanged(userBean);
    }

    @Override
    public void handleNameChange(String nickname) {
        userBean.setUser_nickname(nickname);
        mView.notifyUserDataChanged(userBean);
    }

    @Override
    public void uploadHeadImg(File file) {
        // A null file is only logged; no request is made and the view is not touched.
        if (file == null) {
            Logger.e("photo file is null!");
        } else {
            // toBase64 runs on the calling thread before the request is built, and it returns null
            // for a missing, empty or undecodable file.
            HttpManager.getInstance().commonRequest(((UserContract.UserModel) mModel).uploadHeadImg(userBean.getUser_id(), toBase64(file)), new BJYNetObserver() {

                @Override
                public void onSuccess(Object o) {
                    onAvatarUploaded((JsonObject) o);
                }

                @Override
                public void onPreRequest() {
                }

                public void onAvatarUploaded(JsonObject jsonObject) {
                    // Success is read from the body's own code field; only 200 goes on to read
                    // data.avatar.
                    int code = jsonObject.get("code").getAsInt();
                    if (code == 200) {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        String url = data.get("avatar").getAsString();
                        // The bean is updated and the view refreshed only when the returned URL
                        // differs from the stored avatar.
                        if (!url.equals(userBean.getAvatar())) {
                            userBean.setAvatar(url);
                            mView.notifyUserDataChanged(userBean);
                        }
                    }
                }

                @Override
                public void onFail(ApiException e) {
                    mView.closeLoadV();
                    mView.showToastMsg(e.message);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    addSubscribe(disposable);
                }

                @Override
                public void onComplete() {
                    mView.closeLoadV();
                }
            });
        }
    }


    /**
     * Decodes the image file and re-encodes it as JPEG at quality 100, so the result is JPEG
     * whatever the source format. Base64.DEFAULT wraps the output with line breaks.
     */
    public String toBase64(File file) {
        // A file that does not exist or has length zero gives null without being decoded.
        if (file.exists() && file.length() > 0) {
            String path = file.getAbsolutePath();
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        }
        return null;
    }

}
