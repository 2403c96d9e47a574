// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// the app's checker, which says whether the offered version is newer than the installed one.
package org.garrotra.framework.updatepluginlib.model;

public interface UpdateChecker {
    boolean check(UpdateInfo update);
}
