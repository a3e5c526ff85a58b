/*
 * Carries one app's download fields as public Strings with void setters. getKey returns the
 * download address itself, so two items with the same URL share a key. AppItem, DownloadRequest
 * and DownloadTask extend it without adding anything.
 */
package com.jalvatia.v4.stream;

/**
 * One app to download, as the screens hand it to the installer. The download address is held once:
 * setUrl, setDownloadUrl and setApkUrl all set it, and getUrl and getKey read it.
 */
public class DownloadItem {
    public String type;
    public String source;
    public String id;
    public String appId;
    public String title;
    public String name;
    public String fileName;
    public String description;
    public String packageName;
    public String icon;
    public String iconUrl;
    public String extra;
    public String url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Null until one of the three URL setters runs, and it changes with any later call to them.
     */
    public String getKey() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Writes url and not a separate field, so whichever of setUrl, setDownloadUrl and setApkUrl
     * runs last decides the key.
     */
    public void setDownloadUrl(String downloadUrl) {
        this.url = downloadUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.url = apkUrl;
    }
}
