/*
 * Describes one app offered for download: name, package, version, size, icon, pictures, texts,
 * developer, counts and the slot it is shown in. Setters fill it from parsed data, and several
 * pairs of names lead to one field, so either name gives the same value: setDownload and
 * setDownloadUrl both write downloadUrl, setSlotName and setSoltName both write slotName. The
 * getters after setSoltName are further names for existing fields, such as getTitle for name,
 * getUrl for downloadUrl and getAppId for id.
 */
package com.jalvatia.v4.stream;

import java.io.Serializable;
import java.util.ArrayList;

public class SoftDetail implements Serializable {
    public String activityName;
    public String apkSize;
    public String apkVersion;
    public String clickType;
    public String content;
    /**
     * detailPics and screenshots have no setters and start null; they can only be set through the
     * public fields.
     */
    public ArrayList<String> detailPics;
    public String developer;
    public int downloadCount;
    public String downloadUrl;
    public String groupId;
    public String groupName;
    public String icon;
    public String id;
    public String index;
    public String intro;
    public int mark;
    public String name;
    public String packageName;
    public int position;
    public String recomPic;
    public ArrayList<String> screenshots;
    public String sid;
    public String slotName;

    public String getDeveloper() {
        return developer;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPosition() {
        return position;
    }

    public String getSid() {
        return sid;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkVersion(String apkVersion) {
        this.apkVersion = apkVersion;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** The download URL, which the list parser sets under this name. */
    public void setDownload(String download) {
        // Whichever of setDownload and setDownloadUrl runs last decides downloadUrl.
        this.downloadUrl = download;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRecomPic(String recomPic) {
        this.recomPic = recomPic;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    /**
     * Writes slotName just as setSlotName does, so either spelling in the data fills the same
     * field.
     */
    public void setSoltName(String slotName) {
        this.slotName = slotName;
    }

    /**
     * Returns icon unchanged, the same value getIcon gives.
     */
    public String getIconUrl() {
        return icon;
    }

    /**
     * Returns intro, while getDescription returns content; the two are separate fields.
     */
    public String getBrief() {
        return intro;
    }

    public String getDescription() {
        return content;
    }

    /**
     * apkSize is returned as the string it was set to, with no parsing.
     */
    public String getSize() {
        return apkSize;
    }

    public String getTitle() {
        return name;
    }

    public String getUrl() {
        return downloadUrl;
    }

    /**
     * Same value as getId.
     */
    public String getAppId() {
        return id;
    }
}
