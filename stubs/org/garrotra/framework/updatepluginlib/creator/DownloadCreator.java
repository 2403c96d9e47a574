// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// makes the download progress callback (typically a progress dialog); null shows nothing.
package org.garrotra.framework.updatepluginlib.creator;

import android.app.Activity;

import org.garrotra.framework.updatepluginlib.callback.UpdateDownloadCB;
import org.garrotra.framework.updatepluginlib.model.UpdateInfo;

public abstract class DownloadCreator {
    public abstract UpdateDownloadCB create(UpdateInfo update, Activity activity);
}
