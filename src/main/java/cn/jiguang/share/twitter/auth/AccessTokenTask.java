/*
 * Runnable that exchanges the controller's stored request token and the given OAuth verifier for
 * an access token, reporting through a new AccessTokenCallback.
 */
package cn.jiguang.share.twitter.auth;

class AccessTokenTask implements Runnable {
    final OAuthController controller;
    final String oauthVerifier;

    AccessTokenTask(OAuthController controller, String oauthVerifier) {
        this.controller = controller;
        this.oauthVerifier = oauthVerifier;
    }

    @Override
    public void run() {
        controller.oAuthService.requestAccessToken(controller.newAccessTokenCallback(), controller.requestToken, oauthVerifier);
    }
}
