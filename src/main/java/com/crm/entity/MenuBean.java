/*
 * Holds one left-menu entry that has no setters and so is fixed once built.
 */
package com.crm.entity;

/** One entry of the old left menu: title, icon and, when showCount, the badge count. */
public class MenuBean {

    private String title;
    private int icon;
    private boolean showCount;
    /**
     * Text, shown as given; it matters only while showCount is true.
     */
    private String count;

    /**
     * Builds an entry with the badge off and a count of "0", so a plain entry needs only a title
     * and an icon.
     */
    public MenuBean(String title, int icon) {
        this(title, icon, false, "0");
    }

    public MenuBean(String title, int icon, boolean showCount, String count) {
        this.title = title;
        this.icon = icon;
        this.showCount = showCount;
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public boolean isShowCount() {
        return showCount;
    }

    public String getCount() {
        return count;
    }
}
