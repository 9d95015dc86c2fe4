/*
 * Stand-in for Rongta's printer library (not served by any registry): the command builder a printer's commands extend; append() collects them.
 */
package com.rt.printerlibrary.cmd;

import android.graphics.Bitmap;

import com.rt.printerlibrary.enumerate.BarcodeType;
import com.rt.printerlibrary.exception.SdkException;
import com.rt.printerlibrary.setting.BarcodeSetting;
import com.rt.printerlibrary.setting.BitmapSetting;
import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.setting.TextSetting;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public abstract class Cmd {
    private final ByteArrayOutputStream appendCmds = new ByteArrayOutputStream();
    private String chartsetName = "UTF-8";

    public void append(byte[] cmd) {
        if (cmd != null) {
            appendCmds.write(cmd, 0, cmd.length);
        }
    }

    /** Everything appended so far. */
    public byte[] getAppendCmds() {
        return appendCmds.toByteArray();
    }

    public String getChartsetName() {
        return chartsetName;
    }

    public void setChartsetName(String chartsetName) {
        this.chartsetName = chartsetName;
    }

    /** ESC p 0: kicks the cash drawer on pin 2. */
    public byte[] getOpenMoneyBoxCmd() {
        return new byte[]{0x1B, 0x70, 0x00, 0x32, (byte) 0xFA};
    }

    protected byte[] listToArray(List<Byte> list) {
        byte[] out = new byte[list.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = list.get(i);
        }
        return out;
    }

    protected void arrayAddToList(byte[] array, List<Byte> list) {
        for (byte b : array) {
            list.add(b);
        }
    }

    /**
     * The value itself where the symbology can carry it; digits only for the numeric ones.
     */
    protected String getVerifiedStr(String value, BarcodeType type) throws SdkException {
        if (value == null || value.isEmpty()) {
            throw new SdkException("Empty barcode");
        }
        boolean numeric = type == BarcodeType.UPC_A || type == BarcodeType.UPC_E || type == BarcodeType.EAN13
                || type == BarcodeType.EAN8 || type == BarcodeType.ITF;
        if (numeric && !value.matches("[0-9]+")) {
            throw new SdkException("Barcode " + type + " takes digits only");
        }
        return value;
    }

    public abstract byte[] getHeaderCmd();

    public abstract byte[] getCpclHeaderCmd(int pageHeight, int pageQty, int horizontalPos, int leftDistance);

    public abstract byte[] getPrintCopies(int copies);

    public abstract byte[] getEndCmd();

    public abstract byte[] getLFCmd();

    public abstract byte[] getCRCmd();

    public abstract byte[] getLFCRCmd();

    public abstract byte[] getCommonSettingCmd(CommonSetting setting);

    public abstract byte[] getTextCmd(TextSetting textSetting, String text, String charsetName) throws UnsupportedEncodingException;

    public abstract byte[] getTextCmd(TextSetting textSetting, String text) throws UnsupportedEncodingException;

    public abstract byte[] getBitmapCmd(BitmapSetting bitmapSetting, Bitmap bitmap) throws SdkException;

    public abstract byte[] getBarcodeCmd(BarcodeType type, BarcodeSetting setting, String barcodeValue) throws SdkException;

    public abstract byte[] getSelfTestCmd();

    public abstract byte[] getBeepCmd();

    public abstract byte[] getAllCutCmd();

    public abstract byte[] getHalfCutCmd();

    public abstract byte[] getDrawLine(int startPointX, int startPointY, int endPointX, int endPointY, int lineStrokeWidth);

    public abstract byte[] getDrawBox(int startPointX, int startPointY, int endPointX, int endPointY, int lineStrokeWidth);

    public abstract byte[] getReverse(int startPointX, int startPointY, int width, int height);
}
