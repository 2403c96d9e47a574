// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// the process-wide settings of the update check, set once by the app (AppUpdater.checkForUpdate).
package org.garrotra.framework.updatepluginlib;

import org.garrotra.framework.updatepluginlib.creator.ApkFileCreator;
import org.garrotra.framework.updatepluginlib.creator.DialogCreator;
import org.garrotra.framework.updatepluginlib.creator.DownloadCreator;
import org.garrotra.framework.updatepluginlib.creator.InstallCreator;
import org.garrotra.framework.updatepluginlib.model.CheckEntity;
import org.garrotra.framework.updatepluginlib.model.UpdateChecker;
import org.garrotra.framework.updatepluginlib.model.UpdateParser;

public class UpdateConfig {
    private static final UpdateConfig CONFIG = new UpdateConfig();

    private CheckEntity entity;
    private DialogCreator updateDialogCreator;
    private DownloadCreator downloadDialogCreator;
    private ApkFileCreator fileCreator;
    private InstallCreator installDialogCreator;
    private UpdateChecker updateChecker;
    private UpdateParser jsonParser;

    private UpdateConfig() {
    }

    public static UpdateConfig getConfig() {
        Updater.getInstance().trackActivities();
        return CONFIG;
    }

    public UpdateConfig checkEntity(CheckEntity entity) {
        this.entity = entity;
        return this;
    }

    public UpdateConfig updateDialogCreator(DialogCreator creator) {
        this.updateDialogCreator = creator;
        return this;
    }

    public UpdateConfig downloadDialogCreator(DownloadCreator creator) {
        this.downloadDialogCreator = creator;
        return this;
    }

    public UpdateConfig fileCreator(ApkFileCreator creator) {
        this.fileCreator = creator;
        return this;
    }

    public UpdateConfig installDialogCreator(InstallCreator creator) {
        this.installDialogCreator = creator;
        return this;
    }

    public UpdateConfig updateChecker(UpdateChecker checker) {
        this.updateChecker = checker;
        return this;
    }

    public UpdateConfig jsonParser(UpdateParser parser) {
        this.jsonParser = parser;
        return this;
    }

    CheckEntity getCheckEntity() {
        return entity;
    }

    DialogCreator getUpdateDialogCreator() {
        return updateDialogCreator;
    }

    DownloadCreator getDownloadDialogCreator() {
        return downloadDialogCreator;
    }

    ApkFileCreator getFileCreator() {
        return fileCreator;
    }

    InstallCreator getInstallDialogCreator() {
        return installDialogCreator;
    }

    UpdateChecker getUpdateChecker() {
        return updateChecker;
    }

    UpdateParser getJsonParser() {
        return jsonParser;
    }
}
