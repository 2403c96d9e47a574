// Stand-in for JiGuang JShare's authorisation callback (cn.jiguang.share.android.api.AuthListener);
// the JShare SDK can't be had. Written from the app's listeners (SettingsActivity).
package cn.jiguang.share.android.api;

import cn.jiguang.share.android.model.BaseResponseInfo;

public interface AuthListener {
    /** data is an AccessTokenInfo after ACTION_AUTHORIZING. */
    void onComplete(Platform platform, int action, BaseResponseInfo data);

    void onError(Platform platform, int action, int errorCode, Throwable error);

    void onCancel(Platform platform, int action);
}
