/*
 * Requests runtime permissions through RxPermissions and forwards one combined granted flag to a
 * PerMissionCall.
 */
package com.baijiayun.basic.libwapper.permissions;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.baijiayun.basic.libwapper.permissions.interfaces.PerMissionCall;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 运行时权限申请（通过 RxPermissions），结果回调给 PerMissionCall。
 */
public class PerMissionsManager {

    public static PerMissionsManager newInstance() {
        return new PerMissionsManager();
    }

    /**
     * 申请权限；activity 需是 FragmentActivity（本应用的页面都是）。
     */
    public void getUserPerMissions(Activity activity, final PerMissionCall call, String... permissions) {
        // The cast throws a ClassCastException for an activity that is not a FragmentActivity; the
        // subscription is not kept, so it cannot be disposed from here.
        new RxPermissions((FragmentActivity) activity)
                .request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        // request() emits one Boolean for the whole group, true only when every
                        // requested permission is granted.
                        call.userPerMissionStatus(granted);
                    }
                });
    }
}
