// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// callbacks of the APK download, called on the main thread.
package org.garrotra.framework.updatepluginlib.callback;

import java.io.File;

public interface UpdateDownloadCB {
    void onUpdateStart();

    void onUpdateComplete(File file);

    void onUpdateProgress(long current, long total);

    void onUpdateError(Throwable t);
}
