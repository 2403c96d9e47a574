/*
 * Wraps the JShare SDK for a share chooser dialog, third-party authorization used for login, and
 * removal of an authorization. The chooser shows labels from a string array, and the tapped row
 * index selects the platform name in SHARE_PLATFORMS, so the two must keep the same order and
 * length. Authorization outcomes are reduced to one JShareLoginCall callback, with a token on
 * success or a short message otherwise. ShareListener turns each share outcome into a toast.
 */
package com.baijiayun.basic.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.baijiayun.basic.R;
import com.baijiayun.basic.bean.ShareInfo;
import com.baijiayun.basic.interfaces.JShareLoginCall;

import java.util.HashMap;

import cn.jiguang.share.android.api.AuthListener;
import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.android.model.AccessTokenInfo;
import cn.jiguang.share.android.model.BaseResponseInfo;
import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

/**
 * 极光分享：分享面板、第三方授权登录、取消授权。
 */
public class JPushHelper {

    //分享面板上的平台，与 R.array.basic_core_share_platforms 一一对应
    private static final String[] SHARE_PLATFORMS = {Wechat.Name, WechatMoments.Name, QQ.Name, QZone.Name};

    /**
     * The helper keeps no per-instance state, so any instance behaves the same.
     */
    private static JPushHelper sInstance;

    public static JPushHelper getInstance() {
        if (sInstance == null) {
            sInstance = new JPushHelper();
        }
        return sInstance;
    }

    private JPushHelper() {
    }

    /**
     * 打开分享面板，选中平台后以网页形式分享。
     */
    public void openShape(Activity activity, final ShareInfo info, final ShareListener listener) {
        // Falls back to the default title string when the share tip is null or empty.
        String title = TextUtils.isEmpty(info.getShareTip())
                ? activity.getString(R.string.basic_core_share_title) : info.getShareTip();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(R.array.basic_core_share_platforms, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ShareParams params = new ShareParams();
                        // Every platform gets a webpage share built from the same title, text, URL
                        // and image URL.
                        params.setShareType(Platform.SHARE_WEBPAGE);
                        params.setTitle(info.getTitle());
                        params.setText(info.getContent());
                        params.setUrl(info.getUrl());
                        params.setImageUrl(info.getImage());
                        // The SDK reports success, failure or cancel to the listener, and
                        // ShareListener shows a toast for each.
                        JShareInterface.share(SHARE_PLATFORMS[which], params, listener);
                    }
                })
                .setNegativeButton(R.string.basic_core_cancel, null)
                .show();
    }

    /**
     * 第三方授权登录，platform 为 ShapeTypeConfig.QQ / WX。
     */
    public void UserLoginByJShareLogin(String platform, final JShareLoginCall call) {
        // The platform string is passed straight to the SDK, so it must be one of the SDK's
        // platform names, such as those in ShapeTypeConfig.
        JShareInterface.authorize(platform, new AuthListener() {
            @Override
            public void onComplete(Platform platform, int action, BaseResponseInfo data) {
                // Only an AccessTokenInfo response counts as success; any other response type is
                // reported as a failed authorization.
                if (data instanceof AccessTokenInfo) {
                    call.getJShareLogin((AccessTokenInfo) data, true, null);
                } else {
                    call.getJShareLogin(null, false, "授权失败");
                }
            }

            @Override
            public void onError(Platform platform, int action, int errorCode, Throwable error) {
                // The error code and throwable are dropped, so the caller only sees a fixed
                // message.
                call.getJShareLogin(null, false, "授权失败");
            }

            @Override
            public void onCancel(Platform platform, int action) {
                call.getJShareLogin(null, false, "已取消授权");
            }
        });
    }

    /**
     * 取消第三方授权。
     */
    public void JuspLoginDeleteAuthorize(String platform, AuthListener listener) {
        // The caller's listener goes to the SDK unwrapped, unlike in authorization.
        JShareInterface.removeAuthorize(platform, listener);
    }

    /**
     * 分享结果回调，以 Toast 提示。
     */
    public static class ShareListener implements PlatActionListener {

        /**
         * Application context only, so the listener can outlive the screen that created it without
         * holding that screen.
         */
        private final Context mContext;

        public ShareListener(Activity activity) {
            mContext = activity.getApplicationContext();
        }

        public ShareListener(Fragment fragment) {
            // The fragment must be attached when this runs, because getActivity() is dereferenced
            // here.
            mContext = fragment.getActivity().getApplicationContext();
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> data) {
            Toast.makeText(mContext, R.string.basic_core_share_success, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int action, int errorCode, Throwable error) {
            Toast.makeText(mContext, R.string.basic_core_share_fail, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(Platform platform, int action) {
            Toast.makeText(mContext, R.string.basic_core_share_cancel, Toast.LENGTH_SHORT).show();
        }
    }
}
