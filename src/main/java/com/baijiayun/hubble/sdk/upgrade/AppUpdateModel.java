/*
 * Gson-mapped update-check result; has_update, new_version and force map to renamed fields, url
 * and notice map by name.
 */
package com.baijiayun.hubble.sdk.upgrade;

import com.google.gson.annotations.SerializedName;

public class AppUpdateModel {
    @SerializedName("has_update")
    public boolean hasUpdate;
    @SerializedName("new_version")
    public String newVersion;
    @SerializedName("force")
    public boolean isForce;

    public String url;
    public String notice;
}
