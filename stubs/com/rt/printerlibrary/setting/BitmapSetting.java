/*
 * Stand-in for Rongta's printer library (not served by any registry): how a bitmap prints.
 */
package com.rt.printerlibrary.setting;

import com.rt.printerlibrary.enumerate.BmpPrintMode;

public class BitmapSetting {
    private BmpPrintMode bmpPrintMode = BmpPrintMode.MODE_SINGLE_COLOR;
    private int bimtapLimitWidth = 0;

    public BmpPrintMode getBmpPrintMode() {
        return bmpPrintMode;
    }

    public void setBmpPrintMode(BmpPrintMode bmpPrintMode) {
        this.bmpPrintMode = bmpPrintMode;
    }

    /** Width in dots the bitmap is scaled to; 0 keeps its own. */
    public int getBimtapLimitWidth() {
        return bimtapLimitWidth;
    }

    public void setBimtapLimitWidth(int bimtapLimitWidth) {
        this.bimtapLimitWidth = bimtapLimitWidth;
    }
}
