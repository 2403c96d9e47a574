/*
 * Tracks the connection state and a bit-coded network kind, and decides whether reporting may use
 * the current network. The state is read from ConnectivityManager at registration and again on
 * each connectivity broadcast. registerNteworkReceiver must run first: it reads the state once,
 * stores the listener and registers the receiver, which then refreshes the state and notifies the
 * listener on every change. isConnected returns the raw connection flag; once restriction is
 * enabled, it also requires the current kind to be in the allowed mask. All state is static, so
 * one listener and one mask apply process-wide.
 */
package com.baijiayun.hubble.sdk.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.baijiayun.hubble.sdk.HubbleStatisticsSDK;

/**
 * 网络信息util
 * 网络类型位标记：1=2G，2=3G，4=4G，8=WIFI
 */
public class NetworkUtil {

    /**
     * Mask of allowed network kinds, consulted only when restriction is on; 14 = 2 + 4 + 8, which
     * allows 3G, 4G and WIFI but not 2G.
     */
    private static int networkType = 14;
    private static boolean isRestrictNetwork = false;

    public static void setNetworkType(int networkType) {
        NetworkUtil.networkType = networkType;
    }

    public static void setRestrictNetwork(boolean restrictNetwork) {
        NetworkUtil.isRestrictNetwork = restrictNetwork;
    }


    /**
     * Single bit for the current network kind, or 0 for unknown; when the connection drops only
     * isConnected is cleared, so this keeps its last value.
     */
    private static int currentNetworkType = 0;
    private static boolean isConnected = false;

    private static BroadcastReceiver networkStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The state is refreshed before the listener runs, so the listener sees the new
            // values.
            updateNetworkType(context);
            onNetworkStateChange.onNetworkStateChange();
        }
    };

    private static OnNetworkStateChange onNetworkStateChange;

    /**
     * 注册网络变化广播
     */
    public static void registerNteworkReceiver(OnNetworkStateChange onNetworkStateChange) {
        try {
            Context context = HubbleStatisticsSDK.getContext();
            updateNetworkType(context);
            NetworkUtil.onNetworkStateChange = onNetworkStateChange;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            context.registerReceiver(networkStateReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps the current kind to a label; 0 and any value that is not one of the known single bits
     * give Other.
     */
    public static String getCurrnetNetwork() {
        String net;
        switch (currentNetworkType) {
            case 0:
                net = "Other";
                break;
            case 1:
                net = "2G";
                break;
            case 2:
                net = "3G";
                break;
            case 4:
                net = "4G";
                break;
            case 8:
                net = "WIFI";
                break;
            default:
                net = "Other";
                break;
        }
        return net;
    }

    public static boolean isWifi() {
        // Goes through isConnected, so with restriction on, WIFI must also be allowed by the mask.
        return isConnected() && currentNetworkType == 8;
    }

    /**
     * 卸载网络变化广播
     */
    public static void unregisterNetworkReceiver() {
        try {
            HubbleStatisticsSDK.getContext().unregisterReceiver(networkStateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isConnected() {
        if (isRestrictNetwork) {
            return isAllowsUseCurrnetNetworkReport();
        }
        return isConnected;
    }

    /**
     * 判断当前网络是否允许上传log
     */
    private static boolean isAllowsUseCurrnetNetworkReport() {
        // The current bit must lie within the mask. With mask 14: 4G (4) gives 4 & 14 = 4,
        // allowed; 2G (1) gives 1 & 14 = 0, refused; an unknown kind (0) gives 0 == 0, allowed
        // while connected. A mask of 0 or below refuses every kind.
        return isConnected && networkType > 0 && currentNetworkType == (currentNetworkType & networkType);
    }

    /**
     * 更新当前网络信息
     */
    private static void updateNetworkType(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // No active or no available network counts as disconnected; WIFI is detected by connection
        // type, mobile kinds by subtype.
        if (info != null && info.isAvailable()) {
            isConnected = true;
            Logger.d("{NetworkUtil}updateNetworkType-> connected");
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                currentNetworkType = 8;
            } else {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        currentNetworkType = 2;
                        break;

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        currentNetworkType = 1;
                        break;

                    case TelephonyManager.NETWORK_TYPE_LTE:
                        currentNetworkType = 4;
                        break;

                    // Subtypes outside the lists above fall back to matching the subtype name; a
                    // matched name counts as 3G, anything else as 0.
                    default:
                        String subtypeName = info.getSubtypeName();
                        if (subtypeName.equalsIgnoreCase("TD-SCDMA") ||
                                subtypeName.equalsIgnoreCase("  ") ||
                                subtypeName.equalsIgnoreCase("CDMA2000")) {
                            currentNetworkType = 2;
                        } else {
                            currentNetworkType = 0;
                        }
                        break;
                }
            }
        } else {
            isConnected = false;
            Logger.d("{NetworkUtil}updateNetworkType-> disconnect");
        }
    }

    public interface OnNetworkStateChange {
        void onNetworkStateChange();
    }
}
