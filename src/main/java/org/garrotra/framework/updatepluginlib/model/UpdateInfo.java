package org.garrotra.framework.updatepluginlib.model;

/**
 * One version offered by the update check: made by the app's parser from the check answer, then
 * read by the checker, the strategy, the dialogs and the download.
 */
public class UpdateInfo {
    private final String original;
    private long updateTime;
    private String updateUrl;
    private String versionName;
    private String updateContent;
    private boolean force;
    private boolean ignore;

    /** original: the check answer the info was parsed from. */
    public UpdateInfo(String original) {
        this.original = original;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** The APK's download address. */
    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setUpdateContent(String updateContent) {
        this.updateContent = updateContent;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    /** A forced update can't be declined. */
    public void setForce(boolean force) {
        this.force = force;
    }

    public boolean isForce() {
        return force;
    }

    /** An ignored version is not offered. */
    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isIgnore() {
        return ignore;
    }
}
