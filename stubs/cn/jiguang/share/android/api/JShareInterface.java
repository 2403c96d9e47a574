// Stand-in for JiGuang JShare's entry point (cn.jiguang.share.android.api.JShareInterface); the
// JShare SDK can't be had. Plain and offline: no platform client is installed, so authorize and
// share report an error (ERROR_CLIENT_NOT_INSTALLED) to the listener on the main thread, and
// removeAuthorize reports done (nothing is authorised).
package cn.jiguang.share.android.api;

import android.os.Handler;
import android.os.Looper;

import cn.jiguang.share.qqmodel.QQ;
import cn.jiguang.share.qqmodel.QZone;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

public final class JShareInterface {
    /** Error code of this stand-in: the platform's app is not installed. */
    public static final int ERROR_CLIENT_NOT_INSTALLED = 40009;

    private JShareInterface() {
    }

    public static void authorize(String platformName, final AuthListener listener) {
        final Platform platform = platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, Platform.ACTION_AUTHORIZING, ERROR_CLIENT_NOT_INSTALLED,
                        new IllegalStateException(platform.getName() + " is not installed"));
            }
        });
    }

    public static void removeAuthorize(String platformName, final AuthListener listener) {
        final Platform platform = platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, Platform.ACTION_REMOVE_AUTHORIZING, null);
            }
        });
    }

    public static void share(String platformName, ShareParams params, final PlatActionListener listener) {
        final Platform platform = platform(platformName);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, Platform.ACTION_SHARE, ERROR_CLIENT_NOT_INSTALLED,
                        new IllegalStateException(platform.getName() + " is not installed"));
            }
        });
    }

    private static Platform platform(String name) {
        if (Wechat.Name.equals(name)) {
            return new Wechat();
        } else if (WechatMoments.Name.equals(name)) {
            return new WechatMoments();
        } else if (QQ.Name.equals(name)) {
            return new QQ();
        } else if (QZone.Name.equals(name)) {
            return new QZone();
        }
        return new Platform(name);
    }
}
