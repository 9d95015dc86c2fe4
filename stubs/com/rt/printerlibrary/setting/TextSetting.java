/*
 * Stand-in for Rongta's printer library (not served by any registry): how text prints.
 */
package com.rt.printerlibrary.setting;

import android.graphics.Point;

import com.rt.printerlibrary.enumerate.ESCFontTypeEnum;
import com.rt.printerlibrary.enumerate.SettingEnum;

/**
 * Holds text print options: font and position start null, align -1, style flags NoSetting; only
 * font, align and underline have setters.
 */
public class TextSetting {
    private ESCFontTypeEnum escFontType;
    private Point txtPrintPosition;
    private int align = -1;
    private SettingEnum underline = SettingEnum.NoSetting;
    private SettingEnum bold = SettingEnum.NoSetting;
    private SettingEnum isAntiWhite = SettingEnum.NoSetting;
    private SettingEnum isEscSmallCharactor = SettingEnum.NoSetting;
    private SettingEnum doubleHeight = SettingEnum.NoSetting;
    private SettingEnum doubleWidth = SettingEnum.NoSetting;

    public ESCFontTypeEnum getEscFontType() {
        return escFontType;
    }

    public void setEscFontType(ESCFontTypeEnum escFontType) {
        this.escFontType = escFontType;
    }

    public Point getTxtPrintPosition() {
        return txtPrintPosition;
    }

    /** 0 left, 1 center, 2 right; -1 leaves it as it is. */
    public int getAlign() {
        return align;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public SettingEnum getUnderline() {
        return underline;
    }

    public void setUnderline(SettingEnum underline) {
        this.underline = underline;
    }

    public SettingEnum getBold() {
        return bold;
    }

    public SettingEnum getIsAntiWhite() {
        return isAntiWhite;
    }

    public SettingEnum getIsEscSmallCharactor() {
        return isEscSmallCharactor;
    }

    public SettingEnum getDoubleHeight() {
        return doubleHeight;
    }

    public SettingEnum getDoubleWidth() {
        return doubleWidth;
    }
}
