/*
 * Immutable event carrying one colour int, which subscribers read through getThmeColor.
 */
package com.crm.eventbus;

/** Posted when the theme colour changes; the new colour is also stored in ACache under "theme_color". */
public class ChengeThemColor {

    private final int thmeColor;

    public ChengeThemColor(int thmeColor) {
        this.thmeColor = thmeColor;
    }

    public int getThmeColor() {
        return thmeColor;
    }
}
