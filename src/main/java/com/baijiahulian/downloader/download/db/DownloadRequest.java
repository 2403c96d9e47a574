/*
 * Stores a request's URL, method name and cache data as a serializable record, and rebuilds a
 * request from the URL and method name.
 */
package com.baijiahulian.downloader.download.db;

import com.baijiahulian.downloader.request.BaseRequest;
import com.baijiahulian.downloader.request.GetRequest;
import com.baijiahulian.downloader.request.HttpHeaders;

import java.io.Serializable;

public class DownloadRequest implements Serializable {
    private static final long serialVersionUID = -6883956320373276785L;

    public String url;
    public String method;
    public String cacheKey;
    public long cacheTime;
    public HttpHeaders headers;

    /**
     * Only GetRequest maps to "get"; any other request type gives an empty string.
     */
    public static String getMethod(BaseRequest request) {
        String method = "";
        if (request instanceof GetRequest) {
            method = "get";
        }
        return method;
    }

    /**
     * The inverse of getMethod: "get" rebuilds a GetRequest, any other name returns null, and a
     * null method throws.
     */
    public static BaseRequest createRequest(String url, String method) {
        if (method.equals("get")) {
            return new GetRequest(url);
        }
        return null;
    }
}
