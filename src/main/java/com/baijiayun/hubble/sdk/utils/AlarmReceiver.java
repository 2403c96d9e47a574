package com.baijiayun.hubble.sdk.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Registers itself at runtime and uses AlarmManager to broadcast its own action repeatedly.
 * onReceive currently only logs.
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String action = "com.bjhl.hubble.sdk.TIME_TASK";
    private static final int interval = 1000 * 2;
    private static final int receiverId = 0x100001;

    private static AlarmReceiver alarmReceiver;

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.e("---------------TimeTask----------------");
    }

    /**
     * Registration happens only once until unregister is called, because the static alarmReceiver
     * guards it. A second call does nothing, even with a different context.
     */
    public static void register(Context context) {
        if (alarmReceiver == null) {
            alarmReceiver = new AlarmReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(action);
            context.registerReceiver(alarmReceiver, intentFilter);

            // Request code and action must match the ones used in unregister, so that both sides
            // resolve to the same PendingIntent and cancel hits it.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, receiverId, new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // Clears any alarm left over from earlier, so that only one repeating alarm exists.
            alarmManager.cancel(pendingIntent);
            // Starts immediately and repeats every 1000 ms with RTC_WAKEUP, so it can wake the
            // device.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000L, pendingIntent);
            Logger.d("注册定时任务");
        }
    }

    /**
     * The alarm is cancelled even when the receiver was never registered here. alarmReceiver is
     * reset to null, so a later register call registers again.
     */
    public static void unregister(Context context) {
        if (alarmReceiver != null) {
            context.unregisterReceiver(alarmReceiver);
            alarmReceiver = null;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, receiverId, new Intent(action), PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        Logger.d("卸载定时任务");
    }
}
