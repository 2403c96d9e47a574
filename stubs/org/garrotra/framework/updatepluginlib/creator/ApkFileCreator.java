// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// names the file the APK of the given version is downloaded to.
package org.garrotra.framework.updatepluginlib.creator;

import java.io.File;

public abstract class ApkFileCreator {
    public abstract File create(String versionName);
}
