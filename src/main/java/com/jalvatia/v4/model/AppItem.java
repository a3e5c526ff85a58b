/*
 * One app in an app list: display fields (name, icon, description, package name), plus the
 * DownloadItem used to download it and its SoftDetail. The public fields and the getters give the
 * same values.
 */
package com.jalvatia.v4.model;

import com.jalvatia.v4.stream.DownloadItem;
import com.jalvatia.v4.stream.SoftDetail;

public class AppItem {
    public DownloadItem appInfo;
    public String description;
    public SoftDetail detail;
    public String iconUrl;
    public String name;
    public String packageName;

    public DownloadItem getAppInfo() {
        return appInfo;
    }

    public String getDescription() {
        return description;
    }

    public SoftDetail getDetail() {
        return detail;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }
}
