/*
 * Turns the result of the OAuth access-token request into the controller's completion report:
 * success becomes a RESULT_OK Intent delivered to the controller's listener with its request code,
 * and failure is logged and passed to the controller's error handling with code 1.
 */
package cn.jiguang.share.twitter.auth;

import android.app.Activity;
import android.content.Intent;

import cn.jiguang.share.android.utils.Logger;
import cn.jiguang.share.twitter.TwitterCallback;
import cn.jiguang.share.twitter.core.oauth.OAuthResponse;

class AccessTokenCallback implements TwitterCallback<OAuthResponse> {
    final OAuthController controller;

    AccessTokenCallback(OAuthController controller) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(OAuthResponse authResponse) {
        final Intent i = new Intent();
        i.putExtra("screen_name", authResponse.userName);
        i.putExtra("user_id", authResponse.userId);
        // The token goes under "tk" and its secret under "ts", so whoever reads this Intent must
        // use these same keys.
        i.putExtra("tk", authResponse.authToken.token);
        i.putExtra("ts", authResponse.authToken.secret);
        controller.listener.onComplete(controller.requestCode, Activity.RESULT_OK, i);
    }

    @Override
    public void onFailure(Throwable error) {
        Logger.ee("OAuthController", "Failed to get access token:" + error);
        controller.handleAuthError(1, error);
    }
}
