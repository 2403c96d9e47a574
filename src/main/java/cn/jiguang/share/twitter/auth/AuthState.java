package cn.jiguang.share.twitter.auth;

import android.app.Activity;

import cn.jiguang.share.android.utils.Logger;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Encapsulates authorization state.
 */
public class AuthState {
    final AtomicReference<AuthorizeHandler> authHandler = new AtomicReference<AuthorizeHandler>(null);

    /**
     * Clear any state associated with an authorization flow.
     */
    public void clear() {
        authHandler.set(null);
    }

    /**
     * Initiate an authorization flow.
     *
     * @param activity activity which is initiating the authorization.
     * @param authorizeHandler AuthorizeHandler to be used for authorization
     * @param callback listener notified of the authorization result
     * @return true if authorization flow was started, false otherwise (i.e. authorization already
     * in progress)
     */
    public boolean authorize(Activity activity, AuthorizeHandler authorizeHandler, AuthListener callback) {
        boolean authStarted = false;

        if (isAuthorizing()) {
            Logger.ww("AuthState", "Authorize already in progress");
        } else if (authorizeHandler.authorize(activity, callback)) {
            authStarted = authHandler.compareAndSet(null, authorizeHandler);
            if (!authStarted) {
                Logger.ww("AuthState", "Failed to update authHandler, authorize already in progress.");
            }
        }

        return authStarted;
    }

    /**
     * Returns true if in the process of authorizing.
     */
    public boolean isAuthorizing() {
        return authHandler.get() != null;
    }
}
