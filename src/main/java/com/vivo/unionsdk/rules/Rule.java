package com.vivo.unionsdk.rules;

import android.graphics.Bitmap;

/**
 * One launcher-shortcut rule from the server: the shortcut's label (title), its link (intent
 * action) and target package, which app versions and which time window it is for, and its icon.
 * Rules sort by id.
 */
public class Rule implements Comparable<Rule> {
    private long id;
    private int type;
    private String name;
    private String url;
    private String desc;
    private int minVersion;
    private String versionRange;
    private String versionList;
    private long startTime;
    private long endTime;
    private String iconUrl;
    private Bitmap iconBitmap;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** The shortcut's label. */
    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    /** The link the shortcut opens. */
    public String getUrl() {
        return url;
    }

    public void setIntentAction(String intentAction) {
        this.url = intentAction;
    }

    /** The package the link is for, handed to the router with the link. */
    public String getDesc() {
        return desc;
    }

    public void setPackage(String packageName) {
        this.desc = packageName;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public String getVersionRange() {
        return versionRange;
    }

    public void setVersionRange(String versionRange) {
        this.versionRange = versionRange;
    }

    public String getVersionList() {
        return versionList;
    }

    public void setVersionList(String versionList) {
        this.versionList = versionList;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Bitmap getIconBitmap() {
        return iconBitmap;
    }

    public void setIcon(Bitmap icon) {
        this.iconBitmap = icon;
    }

    @Override
    public int compareTo(Rule other) {
        return Long.compare(id, other.id);
    }
}
