/*
 * Web view client for the sign-in page that forwards page-finished events and load errors to an
 * AuthWebListener and catches navigation to the redirect URI. When a URL begins with that prefix,
 * its query parameters are copied into a Bundle and passed to the listener's onSuccess instead of
 * being loaded. Any other URL falls back to the base client's handling.
 */
package cn.jiguang.share.twitter.auth;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import cn.jiguang.share.android.ui.JGWebViewClient;
import cn.jiguang.share.twitter.util.UrlUtils;

import java.net.URI;
import java.util.Map;
import java.util.TreeMap;

/**
 * Web View client for the authentication flow. Intercepts the redirect URL and passes its
 * query parameters to the listener.
 */
class AuthWebViewClient extends JGWebViewClient {
    /**
     * A URL matches by a plain string prefix test, so a redirect URL followed by a query string
     * still matches.
     */
    private final String redirectPrefix;
    private final AuthWebListener handler;

    public AuthWebViewClient(String redirectUri, AuthWebListener handler) {
        this.redirectPrefix = redirectUri;
        this.handler = handler;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        handler.onPageFinished(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        handler.onError(new WebViewError(errorCode, description, failingUrl));
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
        // SSL failures carry only the primary error code, with no description or failing URL.
        handler.onError(new WebViewError(sslError.getPrimaryError(), null, null));
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        boolean urlWasHandled;
        if (url.startsWith(redirectPrefix)) {

            // The parameters come back in a TreeMap, so they are copied into the Bundle in sorted
            // key order, and the Bundle is sized to their count.
            TreeMap<String, String> keyValues = UrlUtils.getQueryParams(URI.create(url), false);
            Bundle parameters = new Bundle(keyValues.size());

            for (Map.Entry<String, String> entry : keyValues.entrySet()) {
                parameters.putString(entry.getKey(), entry.getValue());
            }
            handler.onSuccess(parameters);
            urlWasHandled = true;
        } else {
            urlWasHandled = super.shouldOverrideUrlLoading(webView, url);
        }
        return urlWasHandled;
    }
}
