/*
 * Stand-in for Rongta's printer library (not served by any registry): alignment, page width and line spacing.
 */
package com.rt.printerlibrary.setting;

public class CommonSetting {
    private int align = -1;
    private int pageWidth = 0;
    private int escLineSpacing = 30;

    /** 0 left, 1 center, 2 right; -1 leaves it as it is. */
    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public void setPageWidth(int pageWidth) {
        this.pageWidth = pageWidth;
    }

    public int getEscLineSpacing() {
        return escLineSpacing;
    }

    public void setEscLineSpacing(int escLineSpacing) {
        this.escLineSpacing = escLineSpacing;
    }
}
