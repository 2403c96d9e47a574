/*
 * Handler callback that sends message code 1, whose obj must be an OAuthResponse, to the
 * controller's request-token handling and ignores other codes.
 */
package cn.jiguang.share.twitter.auth;

import android.os.Handler;
import android.os.Message;

import cn.jiguang.share.twitter.core.oauth.OAuthResponse;

class AuthMessageCallback implements Handler.Callback {
    final OAuthController controller;

    AuthMessageCallback(OAuthController controller) {
        this.controller = controller;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                controller.handleRequestToken((OAuthResponse) msg.obj);
                break;
            default:
                break;
        }

        // Returning false lets the Handler still run its own handleMessage afterwards.
        return false;
    }
}
