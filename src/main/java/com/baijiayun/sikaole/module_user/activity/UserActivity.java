/*
 * Shows and edits the user's profile. processLogic asks the presenter for user info, and
 * dataSuccess then stores it as login info and builds a PersonalAdapter. Row clicks open the
 * matching editor: a bottom dialog for camera or album, activities for name and sex, and pickers
 * for birthday, address and grade. Editor results arrive through onActivityResult or picker
 * callbacks and are passed to the presenter. Photos have their size logged and are compressed with
 * Luban on an IO thread, then passed to uploadHeadImg on the main thread. notifyUserDataChanged
 * pushes a new bean into both the adapter and the stored login info.
 */
package com.baijiayun.sikaole.module_user.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baijiayun.basic.activity.MvpActivity;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.utils.FileUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.CommonLineDividerDecoration;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.AddressPickDialog;
import com.baijiayun.basic.widget.dialog.CommonBottomDialog;
import com.baijiayun.basic.widget.picker.BJYDatePicker;
import com.baijiayun.basic.widget.picker.GradlePicker;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.sikaole.module_user.R;
import com.baijiayun.sikaole.module_user.adapter.PersonalAdapter;
import com.baijiayun.sikaole.module_user.bean.GradeBean;
import com.baijiayun.sikaole.module_user.bean.UserBean;
import com.baijiayun.sikaole.module_user.mvp.contract.UserContract;
import com.baijiayun.sikaole.module_user.mvp.presenter.UserPresent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * 个人详情
 *
 */
@Route(path = "/user/updatauser")
public class UserActivity extends MvpActivity<UserContract.UserPresenter> implements UserContract.UserView {
    private TopBarView topBarView;
    private RecyclerView mRecyclerView;

    /**
     * Extra keys shared with the edit activities. INTENT_EXTRA_USER carries the UserBean out to an
     * editor and the edited value back: a String name or an int sex.
     */
    public static final String INTENT_EXTRA_USER = "user";
    public static final String INTENT_EXTRA_TYPE = "type";
    /**
     * The request codes are distinct powers of two, so onActivityResult can tell each result
     * apart.
     */
    public static final int REQ_EDIT_USER_NAME = 2;
    public static final int REQ_EDIT_SEX = 4;
    private CommonBottomDialog mTakePhotoDialog;
    public static final int REQ_SELECT_PHOTO = 8;
    private static final int REQ_TAKE_PHOTO = 16;
    /**
     * Target file for camera capture. onPhotoGet also falls back to its path when the returned
     * intent cannot be read.
     */
    private File mPhotoFile;
    /**
     * Assigned only in dataSuccess. notifyUserDataChanged and onPhotoGet use it, so both rely on
     * dataSuccess having run first.
     */
    private PersonalAdapter personalAdapter;
    private EditText content;

    @Override
    protected UserPresent onCreatePresenter() {
        return new UserPresent(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.user_activity_personaldetails);
        topBarView = getViewById(R.id.topbarview);
        mRecyclerView = getViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Adds 1dp divider lines between the rows, inset 15dp on the left and right.
        mRecyclerView.addItemDecoration(new CommonLineDividerDecoration(this,1)
                .setLineWidthDp(1)
                .setLinePaddingDp(15,0,15,0)
                .setLineColor(getResources().getColor(R.color.common_line_color)));
    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == 2) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        // Starts the load. The list has no adapter until dataSuccess arrives.
        mPresenter.getUserInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so backing out of an editor changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_EDIT_USER_NAME:
                    String name = data.getStringExtra(INTENT_EXTRA_USER);
                    mPresenter.handleNameChange(name);
                    break;
                case REQ_EDIT_SEX:
                    // Sex comes back as an int under the same key the name uses, and a missing
                    // extra reads as 0.
                    int sex = data.getIntExtra(INTENT_EXTRA_USER, 0);
                    mPresenter.handlesSexChange(sex);

                    break;
                case REQ_SELECT_PHOTO:
                    mPhotoFile = null;
                // Album pick and camera capture share one handler, and onPhotoGet decides which
                // file path to use.
                case REQ_TAKE_PHOTO:
                    onPhotoGet(data);

                    break;
            }
        }
    }
    private void onPhotoGet(Intent data) {
        String selectImgPath = null;
        // The picked image's Uri is resolved to a file path. If any step throws, such as a call on
        // a null intent, the catch uses mPhotoFile, the file the camera was told to write to, if
        // there is one.
        try {
            personalAdapter.setData(data);
            Uri selectImg = data.getData();
            selectImgPath = FileUtils.getImg(this, selectImg);
        } catch (Exception e){
            Logger.e(e.getMessage());
            if (mPhotoFile == null) {
                return;
            }
            selectImgPath = mPhotoFile.getAbsolutePath();
        }
        if (selectImgPath == null) {
            return;
        }
        showLoadV();
        // The first observeOn moves both map steps onto an IO thread. The second returns to the
        // main thread before the presenter is called.
        Observable.just(selectImgPath)
                .observeOn(Schedulers.io())
                .map(new Function<String, String>() {
                    @Override
                    public String apply(String s) throws Exception {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight
                        // without loading pixels. The size is just logged and the path passes on
                        // unchanged.
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(s, options);
                        float beforeWidth = options.outWidth;
                        float beforeHeight = options.outHeight;
                        Logger.d("imgWidth:" + beforeWidth + "\nimgHeight+:" + beforeHeight);
                        return s;
                    }
                })
                .map(new Function<String, File>() {
                    @Override
                    public File apply(@NonNull String s) throws Exception {
                        return compressImage(s);
                    }

                    private File compressImage(@NonNull String s) throws Exception {
                        // Luban compresses the image at path s, and the File it returns is what
                        // gets uploaded.
                        return Luban.with(UserActivity.this)
                                .load(new File(s))
                                .get(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        uploadHeadImage(file);
                    }

                    private void uploadHeadImage(File file) throws Exception {
                        mPresenter.uploadHeadImg(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                        closeLoadV();
                    }
                });
    }
    @Override
    public void showToastMsg(String msg) {
        showShortToast(msg);
    }
    @Override
    public void showLoadV(String msg) {
        showLoadDiaLog(msg);
    }

    @Override
    public void closeLoadV() {
        hidLoadDiaLog();
    }

    private static final String[] GRADE = {"初一","初二","初三","高一","高二","高三"};
    /**
     * Parses a JSON-like text map of grade ids to names. For example, {"7":"初一","8":"初二"} has its
     * outer braces dropped and is split on commas into entries. Each entry is split on its colon,
     * and the text between the first and last quote of each side becomes the id and the name,
     * giving GradeBean(7,"初一") and GradeBean(8,"初二"). Null, or input of two characters or fewer,
     * gives an empty list. Ids must parse as integers and every part must be quoted, or substring
     * or parseInt throws.
     */
    private List<GradeBean> getGradeList(String g){
        ArrayList<GradeBean> gradeBeans = new ArrayList<>();

        if (g != null && g.length() > 2){
            String substring = g.substring(1, g.length() - 1);
            String[] split = substring.split(",");
            for (String s : split) {
                String[] split1 = s.split(":");
                String substring1 = split1[0].substring(split1[0].indexOf("\"")+1, split1[0].lastIndexOf("\""));
                String substring2 = split1[1].substring(split1[1].indexOf("\"") + 1, split1[1].lastIndexOf("\""));
                gradeBeans.add(new GradeBean(Integer.parseInt(substring1),substring2));
            }
        }

        return gradeBeans;
    }

    /**
     * Each successful load first copies the bean into the stored login info, then replaces the
     * list's adapter with a new one built from pice and bean.
     */
    @Override
    public void dataSuccess(int[] pice, final UserBean bean) {
        updateUserLoginData(bean);
        personalAdapter = new PersonalAdapter(this, pice, bean, new PersonalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos, String content) {
                // pos is the adapter row: 0 avatar, 1 name, 3 sex, 4 birthday, 5 address, 6 grade.
                // Any other row, such as 2, does nothing here.
                switch (pos){
                    case 0:  //修改头像
                        // The bottom dialog is built once and reused on later clicks. Item 0 asks
                        // for camera permissions and item 1 asks for storage permissions to pick
                        // from the album.
                        if (mTakePhotoDialog == null) {
                            ArrayList<String> resList = new ArrayList<>();
                            resList.add(getString(R.string.user_take_photo));
                            resList.add(getString(R.string.user_take_from_album));
                            mTakePhotoDialog = BJYDialogFactory.buildCommonBottomDialog(UserActivity.this)
                                    .setContents(resList)
                                    .setOnItemClickListener(new CommonBottomDialog.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int pos, View v, String text) {
                                            mTakePhotoDialog.dismiss();
                                            if (pos == 1) {
                                                checkStoragePermission();
                                            } else if (pos == 0) {
                                                checkCameraPermission();
                                            }
                                        }
                                    });
                        }
                        mTakePhotoDialog.show();
                        break;
                    case 1:  //修改名字
                        mPresenter.handleUserNameClick();
                        break;
                    case 3: //修改性别
                        mPresenter.handleSexClick();

                        break;
                    case 4:  //修改生日
                        BJYDatePicker picker = new BJYDatePicker((UserActivity.this));
                        picker.setSuffix("年","月","日");
                        picker.setRangeEnd(2025, 12, 31);
                        picker.setRangeStart(1970, 1, 1);
                        // A birthday shorter than five characters counts as unset and gets the
                        // fixed default selection. Otherwise it must have three numeric parts
                        // joined by '-' in year-month-day order, or split or parseInt throws.
                        if (bean.getBirthday().length() < 5){
                            picker.setSelectedItem(2000,01,01);
                        }else {
                            String[] split = bean.getBirthday().split("-");
                            picker.setSelectedItem(Integer.parseInt(split[0]),Integer.parseInt(split[1]),Integer.parseInt(split[2]));
                        }
                        picker.setLabel("", "", "");
                        picker.setOnDatePickListener(new BJYDatePicker.OnYearMonthDayPickListener() {
                            @Override
                            public void onDatePicked(String year, String month, String day) {
                                // The picker's year, month and day strings go to the presenter
                                // unchanged.
                                mPresenter.handlePickBirthDay(year, month, day);
                            }
                        });
                        picker.show();
                        break;
                    case 5:
                        // content is the row's current text. Only a space-separated province, city
                        // and district triple seeds the dialog, and any other shape opens it
                        // without a starting selection.
                        String[] s = content.split(" ");
                        AddressPickDialog addressPickDialog = BJYDialogFactory.buildAddressPickDialog(UserActivity.this);
                        if (s.length == 3){ //初始化省市区
                            addressPickDialog.init(s[0],s[1],s[2]);
                        }
                        addressPickDialog.setOnAddressPickListener(new AddressPickDialog.OnAddressPickListener() {
                            @Override
                            public void onAddressPick(String province, String city, String district,String provinceCode,
                                                      String cityCode, String districtCode) {
                                mPresenter.handlePickAddress(province,provinceCode,city,cityCode,district,districtCode);
                            }
                        }).show();
                        break;
                    case 6: //修学年
                        // The picker's items come from the string form of the bean's grade list,
                        // parsed by getGradeList, so each picked item is a GradeBean.
                        GradlePicker gradlePicker = new GradlePicker<>(UserActivity.this, getGradeList(bean.getGrade().getList().toString()));
                        gradlePicker.setOnItemPickListener(new GradlePicker.OnItemPickListener() {
                            @Override
                            public void onItemPicked(int index, Object item) {
                                pickGrade(index, (GradeBean) item);
                            }

                            public void pickGrade(int index, GradeBean item) {
                                mPresenter.handlePickGrade(item);
                            }
                        });
                        gradlePicker.show();
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(personalAdapter);

    }

    @Override
    public void notifyUserDataChanged(UserBean bean) {
        updateUserLoginData(bean);
        personalAdapter.setUserData(bean);
    }
    private void updateUserLoginData(UserBean userBean){
        // Reads the stored login record, overwrites uid, avatar, sex, nickname, birthday and vip
        // from the bean and saves it back. Other fields keep their stored values.
        UserLoginBean userInfo = AppUserInfoHelper.getInstance().getUserInfo();
        userInfo.setUid(String.valueOf(userBean.getUser_id()));
        userInfo.setUserAval(String.valueOf(userBean.getAvatar()));
        userInfo.setUserSex(String.valueOf(userBean.getSex()));
        userInfo.setUserNiceName(userBean.getUser_nickname());
        userInfo.setUserBri(userBean.getBirthday());
        userInfo.setVip(userBean.isVip());
        AppUserInfoHelper.getInstance().saveLoginInfo(userInfo);
    }
    @Override
    public void startSexEditActivity(UserBean user) {
        Intent intent = new Intent(this, UserSexEditActivity.class);
        intent.putExtra(INTENT_EXTRA_USER, user);
        startActivityForResult(intent, REQ_EDIT_SEX);
    }

    @Override
    public void startUserNameEditActivity(UserBean user) {
        Intent intent = new Intent(this, UserNameEditActivity.class);
        intent.putExtra(INTENT_EXTRA_USER, user);
        // Type 1 is forwarded by the name editor to its presenter along with the edited name.
        intent.putExtra(INTENT_EXTRA_TYPE, 1);
        startActivityForResult(intent, REQ_EDIT_USER_NAME);
    }

    /**
     * 创建图片文件
     *
     * @return 创建完成后的Image文件
     */
    private File createImageFile() {
        // The timestamp prefix plus the suffix that createTempFile adds keep names unique inside
        // the app's external Pictures directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + '_';
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            // On failure the method returns null, and the camera path then skips launching the
            // capture.
            e.printStackTrace();
        }
        return image;
    }

    private void checkCameraPermission(){
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits a single true only when all three permissions are granted.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        handleCameraPermission(granted);
                    }

                    private void handleCameraPermission(Boolean granted) throws Exception {
                        if (granted) {
                            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Capture is started only if some activity can handle the intent;
                            // otherwise nothing launches.
                            if (captureIntent.resolveActivity(getPackageManager()) != null) {
                                mPhotoFile = null;
                                mPhotoFile = createImageFile();
                                if (mPhotoFile != null) {
                                    // The camera writes the full image to mPhotoFile through a
                                    // FileProvider content Uri. The authority string must match a
                                    // provider declared for this app, or getUriForFile throws.
                                    captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(UserActivity.this, "com.baijiayun.sikaole.fileprovider", mPhotoFile));
                                    startActivityForResult(captureIntent, REQ_TAKE_PHOTO);
                                }
                            }
                        }
                        // The dialog is dismissed again whether or not permission was granted.
                        mTakePhotoDialog.dismiss();
                    }
        });
    }
    private void checkStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        handleStoragePermission(granted);
                    }

                    private void handleStoragePermission(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_PICK);
                            // ACTION_PICK on the external images Uri lets the user choose one
                            // image, and its Uri comes back in the result intent's data.
                            intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQ_SELECT_PHOTO);
                        }
                        mTakePhotoDialog.dismiss();
                    }
                });
    }

}
