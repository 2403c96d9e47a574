/*
 * Sends asynchronous GET and JSON POST requests through one shared BJNetRequestManager, handing
 * the caller's callback straight to the network library. A request with an empty URL is logged and
 * dropped before any network call. getNetRequestManager builds the manager on first use with
 * 50-second connect, read and write timeouts. release asks it to cancel calls but keeps the
 * instance, so later requests reuse it.
 */
package com.baijiayun.hubble.sdk.api;

import android.text.TextUtils;

import com.baijiahulian.common.networkv2.BJNetCallback;
import com.baijiahulian.common.networkv2.BJNetRequestManager;
import com.baijiahulian.common.networkv2.BJNetworkClient;
import com.baijiahulian.common.networkv2.BJRequestBody;
import com.baijiayun.hubble.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class ServerAPI {
    /**
     * Created lazily and never set back to null, so it outlives release.
     */
    private static BJNetRequestManager sNetRequestManager;

    public static void reqeustGet(String url, BJNetCallback callback) {
        if (TextUtils.isEmpty(url)) {
            Logger.e("reqeustGet-> Error, url is null");
            return;
        }
        getNetRequestManager().newGetCall(url).executeAsync(null, callback);
    }

    public static void requestPost(String url, String postParam, BJNetCallback callback) {
        if (TextUtils.isEmpty(url)) {
            Logger.e("requestPost-> Error, url is null!");
            return;
        }
        // An empty body is only logged here; the POST is still built and sent.
        if (TextUtils.isEmpty(postParam)) {
            Logger.e("requestPost-> Error, postParam is null!");
        }

        // add header
        Map<String, String> headers = new HashMap<>();
        // Every POST carries this fixed User-Agent; GET requests send no extra headers.
        headers.put("User-Agent", "hubble/1.0(Android)");

        getNetRequestManager().newPostCall(url, BJRequestBody.createWithJson(postParam), headers)
                .executeAsync(null, callback);
    }

    public static void release() {
        if (sNetRequestManager != null) {
            sNetRequestManager.cancelCalls(null);
        }
    }

    /**
     * Both request methods go through here, so the client settings below apply to every call.
     */
    public static BJNetRequestManager getNetRequestManager() {
        if (sNetRequestManager == null) {
            BJNetworkClient netClient = new BJNetworkClient.Builder()
                    .setEnableLog(false)
                    .setConnectTimeoutAtSeconds(50)
                    .setReadTimeoutAtSeconds(50)
                    .setWriteTimeoutAtSeconds(50)
                    .setUnCheckCertificate(false)
                    .build();
            sNetRequestManager = new BJNetRequestManager(netClient);
        }
        return sNetRequestManager;
    }

}
