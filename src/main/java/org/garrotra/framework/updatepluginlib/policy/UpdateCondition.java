/*
 * A condition checked against an UpdateInfo that reports ready and pending states.
 */
package org.garrotra.framework.updatepluginlib.policy;

import org.garrotra.framework.updatepluginlib.model.UpdateInfo;

public interface UpdateCondition {
    boolean check(UpdateInfo service);
    boolean isReady();
    boolean isPending();
}
