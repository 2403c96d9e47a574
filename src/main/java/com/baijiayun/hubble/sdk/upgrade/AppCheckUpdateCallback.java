/*
 * Receives the outcome of an update check: the parsed result or an HttpException.
 */
package com.baijiayun.hubble.sdk.upgrade;

import com.baijiahulian.common.networkv2.HttpException;

public interface AppCheckUpdateCallback {

    void onSuccess(AppUpdateModel appUpdateModel);

    void onFailure(HttpException executorError);
}
