/*
 * Vibrates the device for the given number of milliseconds, and does nothing when there is no
 * vibrator service or hardware.
 */
package com.baijiayun.ppt.anim;

import android.app.Activity;
import android.app.Service;
import android.os.Vibrator;

public class VibrateUtils {

    public static void vibrate(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        if (vib != null && vib.hasVibrator()) {
            vib.vibrate(milliseconds);
        }
    }
}
