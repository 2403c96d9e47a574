/*
 * Runs sign-in inside the calling Activity. It replaces the activity's content with a white
 * full-screen layout that holds an AuthView and a centred progress bar. It then builds an
 * OAuthService and an OAuthController around that web view and starts the authorization. The web
 * view created here is shared with the controller and stays referenced until release() detaches
 * and destroys it.
 */
package cn.jiguang.share.twitter.auth;

import android.app.Activity;
import android.graphics.Color;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.jiguang.share.android.auth.AuthView;
import cn.jiguang.share.twitter.TwitterAuthConfig;
import cn.jiguang.share.twitter.core.TwitterApi;
import cn.jiguang.share.twitter.core.oauth.OAuthService;

public class WebAuthorizer extends AuthorizeHandler {

    private TwitterApi credentialsProvider;
    private ProgressBar progressBar;
    private AuthView authView;
    private WebView webView;

    /**
     * Set by each authorize call and null until the first one.
     */
    OAuthController controller;

    public WebAuthorizer(TwitterAuthConfig twitterAuthConfig, int shareType, TwitterApi credentialsProvider) {
        super(twitterAuthConfig, shareType);
        this.credentialsProvider = credentialsProvider;
    }

    private void setupLayout(final Activity activity) {
        RelativeLayout mainLayout = new RelativeLayout(activity);
        mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mainLayout.setBackgroundColor(Color.WHITE);
        progressBar = new ProgressBar(activity);
        authView = new AuthView(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressBar.setLayoutParams(lp);
        webView = authView.getWebView();
        mainLayout.addView(authView);
        // The progress bar is added after the AuthView, so the RelativeLayout draws it on top.
        mainLayout.addView(progressBar);
        activity.setContentView(mainLayout);
    }

    /**
     * Detaches the web view from its parent and destroys it, ignoring exceptions at each step. The
     * field is then cleared, so a later call does nothing.
     */
    public void release() {
        if (webView != null) {
            try {
                ViewGroup parent = (ViewGroup) webView.getParent();
                parent.removeView(webView);
            } catch (Exception e) {
                // WebView parent is missing or not a ViewGroup, ignore
            }
            try {
                webView.removeAllViews();
                webView.destroy();
            } catch (Exception e) {
            }
            webView = null;
        }
    }

    @Override
    public boolean authorize(final Activity activity, final AuthListener callback) {
        setupLayout(activity);

        OAuthService oauthCore = new OAuthService(authConfig, new TwitterApi());
        controller = new OAuthController(progressBar, webView, authConfig, requestCode, oauthCore, callback);

        controller.startAuthorization();

        // This always reports the flow as started, so AuthState goes on to record this handler as
        // the active one.
        return true;
    }
}
