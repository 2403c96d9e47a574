// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// the app's choices for one update. Asked first with the update (isShowUpdateDialog), then when
// the download starts (isShowDownloadDialog) and when it is done (isAutoInstall: install at once
// instead of showing the install dialog).
package org.garrotra.framework.updatepluginlib.strategy;

import org.garrotra.framework.updatepluginlib.model.UpdateInfo;

public interface UpdateStrategy {
    boolean isShowUpdateDialog(UpdateInfo update);

    boolean isAutoInstall();

    boolean isShowDownloadDialog();
}
