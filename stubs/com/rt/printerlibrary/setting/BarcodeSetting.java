/*
 * Stand-in for Rongta's printer library (not served by any registry): how a barcode prints.
 */
package com.rt.printerlibrary.setting;

import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.enumerate.ESCBarcodeFontTypeEnum;

/**
 * Holds barcode print options with defaults (text below, 72 dots high, width 2, QR dot size 5);
 * setters store values unchecked.
 */
public class BarcodeSetting {
    private BarcodeStringPosition barcodeStringPosition = BarcodeStringPosition.BELOW_BARCODE;
    private int heightInDot = 72;
    private int barcodeWidth = 2;
    private int qrcodeDotSize = 5;
    private ESCBarcodeFontTypeEnum escBarcodFont = ESCBarcodeFontTypeEnum.BARFONT_A_12x24;

    public BarcodeStringPosition getBarcodeStringPosition() {
        return barcodeStringPosition;
    }

    public void setBarcodeStringPosition(BarcodeStringPosition barcodeStringPosition) {
        this.barcodeStringPosition = barcodeStringPosition;
    }

    public int getHeightInDot() {
        return heightInDot;
    }

    public void setHeightInDot(int heightInDot) {
        this.heightInDot = heightInDot;
    }

    public int getBarcodeWidth() {
        return barcodeWidth;
    }

    public void setBarcodeWidth(int barcodeWidth) {
        this.barcodeWidth = barcodeWidth;
    }

    public int getQrcodeDotSize() {
        return qrcodeDotSize;
    }

    public void setQrcodeDotSize(int qrcodeDotSize) {
        this.qrcodeDotSize = qrcodeDotSize;
    }

    public ESCBarcodeFontTypeEnum getEscBarcodFont() {
        return escBarcodFont;
    }

    public void setEscBarcodFont(ESCBarcodeFontTypeEnum escBarcodFont) {
        this.escBarcodFont = escBarcodFont;
    }
}
