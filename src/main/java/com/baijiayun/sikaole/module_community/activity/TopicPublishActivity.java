/*
 * Hosts a web page for writing a new topic and bridges it to native code in two ways. A link with
 * the writecard scheme and host closes the screen and posts a message on RxBus, while any other
 * link is loaded in the same WebView. When the page asks for a file, a bottom dialog offers camera
 * or album. The choice runs through a Boolean-result callback, then an activity result, and the
 * Uri comes back through whichever upload callback the WebView supplied. The two callback fields
 * and mPhotoFile carry state across these asynchronous steps.
 */
package com.baijiayun.sikaole.module_community.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import com.baijiayun.basic.activity.BaseActivity;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.basic.libwapper.http.HttpManager;
import com.baijiayun.basic.utils.FileUtils;
import com.baijiayun.basic.widget.BJYDialogFactory;
import com.baijiayun.basic.widget.TopBarView;
import com.baijiayun.basic.widget.dialog.CommonBottomDialog;
import com.baijiayun.logger.log.Logger;
import com.baijiayun.rxbus.RxBus;
import com.baijiayun.sikaole.module_community.R;
import com.baijiayun.sikaole.module_community.bean.CommunityMessageBean;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import top.zibin.luban.Luban;

/**
 * 发布话题
 */
public class TopicPublishActivity extends BaseActivity {
    private TopBarView topBarView;
    private FrameLayout webContainerLayout;
    private WebView webView; //内容显示
    private WebViewClient webClient;
    private WebChromeClient webChromeClient;
    /**
     * Single-Uri callback from the openFileChooser path. It is kept until a result or a cancel
     * delivers a value, then set to null.
     */
    private ValueCallback<Uri> mUploadCallBack;
    /**
     * Multi-Uri callback from onShowFileChooser. When both fields are set, this one is served
     * first, both on cancel and in onActivityResult.
     */
    private ValueCallback<Uri[]> mUploadCallBackL;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView(savedInstanceState);
        registerListener();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.community_activity_topic_update);
        topBarView = getViewById(R.id.top_bar_view);
        webContainerLayout = getViewById(R.id.rl_web_container);
        webView = new WebView(this);
        webContainerLayout.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(true);//缩放比例是否可调
        // The editing page runs scripts and uses DOM storage; LOAD_NO_CACHE makes every load fetch
        // fresh content.
        settings.setJavaScriptEnabled(true);//脚本支持
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setSavePassword(false);

        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webClient = new CommunityWebClient();
        webChromeClient = new CommunityWebChromeClient();
        webView.setWebViewClient(webClient);
        webView.setWebChromeClient(webChromeClient);
        // getUserInfo() is dereferenced without a null check, so this screen needs a signed-in
        // user. The user token is appended directly after the fixed query text.
        webView.loadUrl(HttpManager.getInstance().getBaseUrl()+"/api/app/addQuestionPage?token=zywx"+ AppUserInfoHelper.getInstance().
                getUserInfo().getUserToken());

    }

    @Override
    protected void registerListener() {
        topBarView.setListener(new TopBarView.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Every top-bar action, whatever its code, behaves like back.
                onBackPressed();
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            webContainerLayout.removeView(webView);
        } catch (Exception e) {
            Logger.e(e.getMessage());
        }
        if (webView != null) {
            try {
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
                Logger.e(e.getMessage());
            }
            webView = null;
        }
    }

    public class CommunityWebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            if (SCHEME_POST_TOPIC.equals(scheme) && HOST_POST_TOPIC.equals(host)) {
                // The message carries type 2 with no payload, so listeners on RxBus learn a topic
                // was posted without getting its data.
                finish();
                RxBus.getInstanceBus().post(new CommunityMessageBean(2, null));
            } else {
                webView.loadUrl(url);
            }
            // Always true, so the WebView never navigates on its own; non-matching URLs load only
            // through the explicit loadUrl above.
            return true;
        }
    }

    public static final String SCHEME_POST_TOPIC = "writecard";
    public static final String HOST_POST_TOPIC = "writecard.com";

    public class CommunityWebChromeClient extends WebChromeClient {
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            // Both chooser entry points open the same dialog and store their callback for the
            // dialog, permission and result handlers to resolve later.
            showPhotoTakeDialog();
            mUploadCallBack = valueCallback;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            showPhotoTakeDialog();
            mUploadCallBackL = filePathCallback;
            // Returning true claims the request, so the WebView waits until onReceiveValue is
            // called on this callback.
            return true;
        }
    }

    /**
     * Album and camera results use different request codes but share one branch in
     * onActivityResult.
     */
    public static final int REQ_SELECT_PHOTO = 8;
    private static final int REQ_TAKE_PHOTO = 16;
    private CommonBottomDialog mTakePhotoDialog;
    private File mPhotoFile;


    private void showPhotoTakeDialog() {
        // The dialog is built once and reused. Its listeners read the callback fields when they
        // fire, so they always see the current pending callback.
        if (mTakePhotoDialog == null) {
            ArrayList<String> takePhotoList = new ArrayList<>();
            takePhotoList.add(getString(R.string.common_take_photo));
            takePhotoList.add(getString(R.string.common_take_from_album));
            mTakePhotoDialog = BJYDialogFactory.buildCommonBottomDialog(this).setContents(takePhotoList)
                    .setOnCancelListener(new CommonBottomDialog.OnCancelListener() {
                        @Override
                        public void onCancelClick() {
                            // Cancel answers with null so the page's chooser is released; only one
                            // callback is answered, the multi-Uri one first.
                            cancelPendingUpload();
                        }
                    })
                    .setOnItemClickListener(new CommonBottomDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position, View view, String value) {
                            mTakePhotoDialog.dismiss();
                            // Positions follow the list order above: 0 is the camera entry and 1
                            // is the album entry.
                            if (position == 1) {
                                checkStoragePermission();
                            } else if (position == 0) {
                                checkCameraPermission();
                            }
                        }
                    });
        }
        mTakePhotoDialog.show();
    }


    private void checkCameraPermission() {
        new RxPermissions(this)
                .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission
                        .WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleCameraPermission((Boolean) o);
                    }

                    public void handleCameraPermission(Boolean aBoolean) throws Exception {
                        // The camera starts only when the Boolean is true, a camera app resolves
                        // the intent, and a temp file was created.
                        if (aBoolean) {
                            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // Ensure that there's a camera activity to handle the intent
                            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                                mPhotoFile = null;
                                mPhotoFile = createImageFile();
                                if (mPhotoFile != null) {
                                    // The content Uri comes from FileProvider, so the authority
                                    // string must match a provider declared in the manifest.
                                    Uri photoUri =FileProvider.getUriForFile(TopicPublishActivity.this,"com.baijiayun.sikaole.fileprovider",mPhotoFile);
                                    // With EXTRA_OUTPUT the camera writes into mPhotoFile and
                                    // usually returns no data Intent. That is why
                                    // onActivityResultAboveL falls back to mPhotoFile when the
                                    // intent is null.
                                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                                    startActivityForResult(takePictureIntent, REQ_TAKE_PHOTO);
                                    mTakePhotoDialog.dismiss();
                                    return;
                                }
                            }
                        }
                        cancelPendingUpload();
                        mTakePhotoDialog.dismiss();
                    }
                });
    }


    private void checkStoragePermission() {
        new RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleStoragePermission((Boolean) o);
                    }

                    public void handleStoragePermission(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent pic = new Intent();
                            pic.setAction(Intent.ACTION_PICK);
                            // ACTION_PICK over external image media lets the user choose one
                            // image; its Uri comes back as the result's data.
                            pic.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(pic, REQ_SELECT_PHOTO);
                        } else {
                            cancelPendingUpload();
                        }
                        mTakePhotoDialog.dismiss();
                    }
                });
    }


    private void cancelPendingUpload() {
        if (null != mUploadCallBackL) {
            mUploadCallBackL.onReceiveValue(null);
            mUploadCallBackL = null;
        } else if (null != mUploadCallBack) {
            mUploadCallBack.onReceiveValue(null);
            mUploadCallBack = null;
        }
    }

    private File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir can return null; createTempFile then uses the default temporary
        // directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            // On IOException the method returns null, and the camera path then skips launching the
            // camera.
            e.printStackTrace();
        }

        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_SELECT_PHOTO:
            case REQ_TAKE_PHOTO:
                // Results arrive only while a callback is pending; otherwise they are dropped.
                if (mUploadCallBack != null || mUploadCallBackL != null) {
                    // This single Uri is used only for the older callback. It is null when the
                    // user cancelled or no data came back.
                    Uri result = data == null || resultCode != Activity.RESULT_OK ? null : data.getData();
                    if (mUploadCallBackL != null) {
                        onActivityResultAboveL(requestCode, resultCode, data);
                    } else if (mUploadCallBack != null) {
                        mUploadCallBack.onReceiveValue(result);
                        mUploadCallBack = null;
                    }
                }
                break;
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (mUploadCallBackL == null)
            return;

        Uri[] results = null;
        // Any result other than OK leaves results null, which the page receives as a cancelled
        // choice.
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                // An OK result with no Intent is taken as the camera case, answered with the file
                // Uri of mPhotoFile.
                results = new Uri[]{Uri.fromFile(mPhotoFile)};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A clip list holds multi-selection results, one Uri per item.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }

                // A non-null data string overrides the clip list. For example, a 3-item clip plus
                // a data string yields a one-element array holding the data Uri.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
                if (results == null && requestCode == REQ_TAKE_PHOTO && mPhotoFile != null)
                    results = new Uri[]{Uri.fromFile(mPhotoFile)};
            }
        }
        mUploadCallBackL.onReceiveValue(results);
        // Cleared after answering so the next chooser request starts with no stale callback.
        mUploadCallBackL = null;
    }

    /**
     * 压缩选中的图片
     */
    private void onPhotoGet(Intent intent) {
        String imageAbsolutePath;
        try {
            // If resolving the picked Uri to a path throws, the camera file's path is used
            // instead, so this path needs mPhotoFile set.
            imageAbsolutePath = FileUtils.getImg(this, intent.getData());
        } catch (Exception e) {
            Logger.e(e.getMessage());
            imageAbsolutePath = mPhotoFile.getAbsolutePath();
        }

        // A loading view is shown before the steps run: read the bounds, then compress, then hand
        // the File to onImageCompressed.
        showLoadV();
        // 1.读取图片大小，不加载到内存

        io.reactivex.Flowable.just(imageAbsolutePath)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function() { // 2.读取图片宽高
                    @Override
                    public Object apply(Object object) throws Exception {
                        String imageAbsolutePath = (String) object;
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        //只读取宽高，不加载到内存
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(imageAbsolutePath, options);
                        float imgWidth = options.outWidth;      //拿到图片原始宽度
                        float imgHeight = options.outHeight;
                        Logger.d("imgWidth:" + imgWidth + "\n" + "imgHeight+:" + imgHeight);
                        return imageAbsolutePath;
                    }
                })
                .map(new Function() {//图片压缩
                    @Override
                    public File apply(@NonNull Object o) throws Exception {
                        // Takes the path from the previous step and returns a File, which the next
                        // step casts back to File.
                        String filePath = (String) o;
                        return Luban.with(TopicPublishActivity.this)
                                .load(new File(filePath))
                                .get(filePath);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onImageCompressed((File) o);
                    }

                    public void onImageCompressed(File file) throws Exception {

                    }
                });
    }

}
