/*
 * Caches the readiness from ConditionUtil on each check; check and isPending return true while not
 * ready.
 */
package org.garrotra.framework.updatepluginlib.policy;

import org.garrotra.framework.updatepluginlib.model.UpdateInfo;
import org.garrotra.framework.updatepluginlib.util.ConditionUtil;

public class DefaultUpdateCondition implements UpdateCondition {
    /**
     * Stays false until check first runs, so isPending reports true before any check.
     */
    private boolean ready;

    @Override
    public boolean check(UpdateInfo service) {
        ready = ConditionUtil.isReady();
        return !ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public boolean isPending() {
        return !ready;
    }

}
