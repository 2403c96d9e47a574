// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// makes the dialog that offers an update; the dialog calls sendDownloadRequest to accept it.
package org.garrotra.framework.updatepluginlib.creator;

import android.app.Activity;
import android.app.Dialog;

import org.garrotra.framework.updatepluginlib.Updater;
import org.garrotra.framework.updatepluginlib.model.UpdateInfo;

public abstract class DialogCreator {
    public abstract Dialog create(UpdateInfo update, Activity activity);

    /** Starts downloading the update's APK. */
    public void sendDownloadRequest(UpdateInfo update) {
        Updater.getInstance().download(update);
    }
}
