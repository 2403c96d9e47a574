// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// the HTTP method of the update check.
package org.garrotra.framework.updatepluginlib.model;

public enum HttpMethod {
    GET
}
