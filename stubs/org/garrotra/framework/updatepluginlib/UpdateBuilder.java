// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// one update check (AppUpdater.startUpdateCheck): UpdateBuilder.create().strategy(s).check().
package org.garrotra.framework.updatepluginlib;

import org.garrotra.framework.updatepluginlib.strategy.UpdateStrategy;

public class UpdateBuilder {
    private UpdateStrategy strategy;

    private UpdateBuilder() {
    }

    public static UpdateBuilder create() {
        Updater.getInstance().trackActivities();
        return new UpdateBuilder();
    }

    public UpdateBuilder strategy(UpdateStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    /** Asks the check URL of UpdateConfig in the background and offers a newer version. */
    public void check() {
        Updater.getInstance().checkUpdate(strategy);
    }
}
