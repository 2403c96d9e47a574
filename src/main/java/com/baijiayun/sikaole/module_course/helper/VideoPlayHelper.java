/*
 * Routes a play token to the right screen. With download set, it opens the download manager.
 * Otherwise it uses type "1" with sub_type zhibo or huifang for a live room or a replay, and
 * sub_type shipin outside type "1" for the video player. Routing goes through ARouter with a
 * Bundle whose keys the target screens read.
 */
package com.baijiayun.sikaole.module_course.helper;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baijiayun.basic.bean.UserLoginBean;
import com.baijiayun.basic.helper.AppUserInfoHelper;
import com.baijiayun.sikaole.module_course.bean.BjyTokenData;

/**
 * 拿到课时的凭证后打开对应的页面：直播间、回放、点播，或者交给下载管理
 */
public class VideoPlayHelper {

    /**
     * Does nothing when data is null. Any type and sub_type pair not matched below also opens
     * nothing, with no message.
     */
    public static void handleTokenData(Activity activity, BjyTokenData data, boolean isDownload, VideoInfo info) {
        if (data == null) {
            return;
        }
        // The user is read up front but used only in the live-room branch, for name, avatar and
        // user number.
        UserLoginBean user = AppUserInfoHelper.getInstance().getUserInfo();
        // The download check comes first, so a live or replay token with isDownload set still goes
        // to the download manager.
        if (isDownload) {
            Bundle bundle = new Bundle();
            bundle.putString("token", data.getToken());
            bundle.putString("videoId", data.getVideo_id());
            bundle.putString("pb_room_id", "" + data.getRoom_id());
            // Lesson and chapter titles are added only when a VideoInfo is supplied.
            // CourseOutFragment passes null.
            if (info != null) {
                bundle.putString("periods_id", info.getPeriods_Id());
                bundle.putString("periods_title", info.getPeriods_title());
                bundle.putString("chapter_title", info.getChapter_title());
                bundle.putString("basis_title", info.getBasis_title());
                bundle.putString("classify_title", info.getClassify_title());
            }
            ARouter.getInstance().build("/down/downmager").with(bundle).navigation(activity);
        } else if ("1".equals(data.getType())) {
            // Type "1" with any sub_type other than zhibo or huifang falls through both checks,
            // and nothing opens.
            if ("zhibo".equals(data.getSub_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("name", user.getUserNiceName());
                bundle.putString("code", data.getStudent_code());
                bundle.putString("avatar", user.getUserAval());
                bundle.putBoolean("isGroup", false);
                bundle.putString("userNum", user.getUid());
                ARouter.getInstance().build("/live/liveroom").with(bundle).navigation(activity);
            } else if ("huifang".equals(data.getSub_type())) {
                Bundle bundle = new Bundle();
                bundle.putString("pb_room_id", "" + data.getRoom_id());
                bundle.putString("pb_room_token", data.getToken());
                // The replay screen receives a fixed session id "-1" and deploy value 2 along with
                // the room id and token.
                bundle.putString("pb_room_session_id", "-1");
                bundle.putInt("pb_room_deploy", 2);
                ARouter.getInstance().build("/backplay/play").with(bundle).navigation(activity);
            }
        } else if ("shipin".equals(data.getSub_type())) {
            Bundle bundle = new Bundle();
            bundle.putString("token", data.getToken());
            // A fixed bjyId and isOnLine "1" go with every video-player launch.
            bundle.putString("bjyId", "33177992");
            bundle.putString("isOnLine", "1");
            bundle.putString("videoId", data.getVideo_id());
            ARouter.getInstance().build("/playvideo/open").with(bundle).navigation(activity);
        }
    }
}
