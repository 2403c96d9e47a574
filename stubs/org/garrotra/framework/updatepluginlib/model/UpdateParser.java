// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// the app's parser, which turns the update check's answer into an UpdateInfo (null: no update).
package org.garrotra.framework.updatepluginlib.model;

public interface UpdateParser {
    UpdateInfo parse(String response);
}
