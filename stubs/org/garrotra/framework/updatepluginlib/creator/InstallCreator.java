// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// makes the dialog that offers to install the downloaded APK.
package org.garrotra.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;

import org.garrotra.framework.updatepluginlib.model.UpdateInfo;

public abstract class InstallCreator {
    public abstract Dialog create(UpdateInfo update, String apkPath, Activity activity);
}
