/*
 * Reads the active network from ConnectivityManager, either as this class's own small code or as
 * the platform's raw network type.
 */
package com.baijiahulian.player.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
    //获取链接的网络类型,无/未连接/以太网/wifi/移动/other
    public static int getNetworkType(Context context) {
        // Codes: 0 means no active network, 1 not connected, 2 ethernet, 3 Wi-Fi, 4 mobile, and -1
        // any other connected type.
        int ret;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        if (info == null) {
            ret = 0;
        } else if (!info.isConnected()) {
            ret = 1;
        } else if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            ret = 2;
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            ret = 3;
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            ret = 4;
        } else {
            ret = -1;
        }

        return ret;
    }

    public static int getSpecificNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        assert connectivityManager != null;
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();

        // Returns -1 when there is no active network; otherwise it returns the raw
        // ConnectivityManager type, such as TYPE_WIFI.
        if (activeNetInfo == null) {
            return -1;
        }

        return activeNetInfo.getType();
    }

}
