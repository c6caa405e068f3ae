/*
 * Holds one menu entry whose three values are final, so the entry is fixed once built; drawable is
 * an int resource id rather than a loaded image.
 */
package com.crm.entity;

/** One entry of a menu page: icon drawable, title, and the type key its click handler checks. */
public class LayoutItemEntity {

    private final int drawable;
    private final String title;
    private final String type;

    public LayoutItemEntity(int drawable, String title, String type) {
        this.drawable = drawable;
        this.title = title;
        this.type = type;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
