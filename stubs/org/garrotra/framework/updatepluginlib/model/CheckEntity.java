// Stand-in for the update library (org.garrotra.framework.updatepluginlib), which is not served:
// where and how the update check asks (URL and HTTP method).
package org.garrotra.framework.updatepluginlib.model;

public class CheckEntity {
    private HttpMethod method = HttpMethod.GET;
    private String url;

    public CheckEntity setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public CheckEntity setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }
}
