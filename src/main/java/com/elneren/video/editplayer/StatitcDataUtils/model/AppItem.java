package com.elneren.video.editplayer.StatitcDataUtils.model;

/**
 * One entry of the more-apps feed: an icon URL and a package name. The feed gives no title, so
 * the package name serves as the title.
 */
public class AppItem {
    private final String icon;
    private final String packageName;

    public AppItem(String icon, String packageName) {
        this.icon = icon;
        this.packageName = packageName;
    }

    public String getIcon() {
        return icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getTitle() {
        return packageName;
    }
}
