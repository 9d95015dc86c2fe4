/*
 * Builds ESC/POS-style command bytes for the printer library's Cmd contract. It covers styled
 * text, alignment, page width and line spacing, banded raster bitmaps, linear barcodes and QR
 * codes, and fixed commands such as init, line feeds, cuts, status queries and page-mode control.
 * Each builder clears its own ArrayList<Byte> scratch field, appends bytes directly or through the
 * inherited arrayAddToList, and returns a fresh array from listToArray. Because the lists are
 * reused, one instance must not build two commands of the same kind at once. Text gets its style
 * commands ahead of the encoded characters, and linear barcodes get position, size and font
 * commands ahead of the symbol data. Multi-byte numeric parameters are written low byte first.
 */
package com.ixneto.epos.wifi;

import android.graphics.Bitmap;

import com.rt.printerlibrary.cmd.Cmd;
import com.rt.printerlibrary.enumerate.BarcodeStringPosition;
import com.rt.printerlibrary.enumerate.BarcodeType;
import com.rt.printerlibrary.enumerate.BmpPrintMode;
import com.rt.printerlibrary.enumerate.ESCBarcodeFontTypeEnum;
import com.rt.printerlibrary.enumerate.PrinterAskStatusEnum;
import com.rt.printerlibrary.enumerate.SettingEnum;
import com.rt.printerlibrary.exception.SdkException;
import com.rt.printerlibrary.setting.BarcodeSetting;
import com.rt.printerlibrary.setting.BitmapSetting;
import com.rt.printerlibrary.setting.CommonSetting;
import com.rt.printerlibrary.setting.TextSetting;
import com.rt.printerlibrary.utils.BitmapConvertUtil;
import com.rt.printerlibrary.utils.BitmapUtil;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class EscCmd extends Cmd {
    private final static String tag = EscCmd.class.getSimpleName();

    /**
     * These fixed sequences are returned by reference from their getters, so a caller that writes
     * into a returned array changes what every later call returns.
     */
    private static final byte[]
            selfTestCmd = {0x12, 0x54},
            initCmd = {0x1b, 0x40},
            lfCmd = {0x0A},
            crCmd = {0x0D},
            lfCrCmd = {0x0A, 0x0d};

    /**
     * Font selection sequences that appendTextSettings appends according to the TextSetting's ESC
     * font type.
     */
    private static final byte[]
            font12x24Cmd = {},
            font9x24Cmd = {},
            font9x17Cmd = {},
            font8x16Cmd = {};

    //for text data
    private ArrayList<Byte> textBuffer = new ArrayList<Byte>();
    /**
     * Scratch list for getCommonSettingCmd and setPageWidth, cleared at the start of each
     * common-setting build.
     */
    private ArrayList<Byte> commonBuffer = new ArrayList<Byte>();
    /**
     * Scratch list filled by getBitmapCmd and appendBitmap, cleared at the start of each bitmap
     * build.
     */
    private ArrayList<Byte> bitmapBuffer = new ArrayList<Byte>();
    /**
     * Scratch list filled by getBarcodeCmd and every barcode encoder, cleared at the start of each
     * barcode build.
     */
    private ArrayList<Byte> barcodeBuffer = new ArrayList<Byte>();

    @Override
    public byte[] getHeaderCmd() {
        // Prints a trace line to standard output on every call.
        System.out.println("com.rt.printerlibrary.cmd.EscCmd.getHeaderCmd");
        // Returns the shared initialize sequence as the header.
        return initCmd;
    }

    @Override
    public byte[] getCpclHeaderCmd(int pageHeight, int pageQty, int horizontalPos, int leftDistance) {
        return new byte[0];
    }

    @Override
    public byte[] getPrintCopies(int copies) {
        return new byte[0];
    }

    @Override
    public byte[] getEndCmd() {
        // The exception is thrown and caught immediately, only to print its stack trace, so the
        // caller gets an empty array and no exception.
        try {
            throw new SdkException("Esc doesn\'t support the method getEndCmd()");
        } catch (SdkException e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    @Override
    public byte[] getLFCmd() {
        return lfCmd;
    }

    @Override
    public byte[] getCRCmd() {
        return crCmd;
    }

    @Override
    public byte[] getLFCRCmd() {
        return lfCrCmd;
    }

    /**
     * Get common setting command
     *
     * @param setting setting
     * @return cmd data
     */
    @Override
    public byte[] getCommonSettingCmd(CommonSetting setting) {
        commonBuffer.clear();
        // An align of -1 means alignment is left unchanged and no align command is written.
        if (setting.getAlign() != -1) {       //Align mode
            byte ESC = 0x1b;
            commonBuffer.add(ESC);
            commonBuffer.add((byte) 0x61);
            // Out-of-range values are reset to 0 and written back into the caller's setting, so
            // align 5 becomes 0 both in the output and in the object.
            if (setting.getAlign() > 2 || setting.getAlign() < 0) setting.setAlign(0);
            commonBuffer.add((byte) setting.getAlign());
        }

        // A width of 0 skips the width command, and other values are clamped inside setPageWidth.
        if (setting.getPageWidth() != 0) {   //set the width of the page
            setPageWidth(setting);
        }

        // The line-spacing command is always appended, and the int is cast to one byte, so for
        // example 300 is sent as 44.
        int spacing = setting.getEscLineSpacing();
        commonBuffer.add((byte) 0x1b);
        commonBuffer.add((byte) 0x33);
        commonBuffer.add((byte) spacing);
        return listToArray(commonBuffer);
    }

    /**
     * Add setting to buffer and append text at last
     *
     * @param textSetting
     * @return
     */
    @Override
    public byte[] getTextCmd(TextSetting textSetting, String text, String charsetName) throws UnsupportedEncodingException {
        // buildTextSettings clears the list again and appends the style commands, so the printer
        // receives the style before the text that follows.
        textBuffer.clear();
        buildTextSettings(textSetting);
        // An unknown charset name throws UnsupportedEncodingException before anything is returned.
        byte[] toPrint = text.getBytes(charsetName);
        for (int i = 0; i < toPrint.length; i++) {
            textBuffer.add(toPrint[i]);
        }
        return listToArray(textBuffer);
    }

    @Override
    public byte[] getTextCmd(TextSetting textSetting, String text) throws UnsupportedEncodingException {
        // Falls back to the charset name from the inherited getChartsetName.
        return getTextCmd(textSetting, text, getChartsetName());
    }

    /**
     * To get the bitmap conversion command.
     *
     * @param
     * @param bitmap
     * @return cmd bytes
     */
    @Override
    public byte[] getBitmapCmd(BitmapSetting bitmapSetting, Bitmap bitmap) {
        bitmapBuffer.clear();
        BitmapUtil bmpUtil = new BitmapUtil();

        // A limit of 0 means the bitmap's own width is used, and any width above 576 dots is
        // capped; for example, an 800-pixel image with limit 0 is printed at 576.
        int bmpWidth = bitmapSetting.getBimtapLimitWidth();

        bmpWidth = bmpWidth == 0 ? bitmap.getWidth() : bmpWidth;
        bmpWidth = bmpWidth > 576 ? 576 : bmpWidth;
        // Multi-color mode hands the whole encoding to BitmapUtil.escBitmapPrint, and every other
        // mode uses the banded raster path in appendBitmap.
        if (bitmapSetting.getBmpPrintMode() == BmpPrintMode.MODE_MULTI_COLOR) {
            arrayAddToList(bmpUtil.escBitmapPrint(bitmap, bmpWidth, 0), bitmapBuffer);
        } else {
            appendBitmap(bitmap, bmpWidth);
        }
        return listToArray(bitmapBuffer);
    }

    /**
     * Scales the bitmap down to bmpWidth while keeping its aspect ratio, then packs it with
     * BitmapConvertUtil. The packed image is written as raster commands of up to heightInPixel
     * rows each, with a line feed after every band except the last and a final LF CR.
     */
    private void appendBitmap(Bitmap bitmap, int bmpWidth) {
        // Images are only shrunk, never enlarged. For example, 1000x500 at width 576 gives a ratio
        // of 0.576 and a height of 288.
        if (bmpWidth < bitmap.getWidth()) {
            float ratio = (float) (bmpWidth) / (float) (bitmap.getWidth());
            float bmHeight = (float) (bitmap.getHeight()) * ratio;
            bitmap = Bitmap.createScaledBitmap(bitmap, bmpWidth, (int) bmHeight, false);
        }
        // Bytes per row, rounded up and split into low and high; 576 pixels gives 72 bytes, so low
        // is 72 and high is 0.
        byte low = (byte) ((bitmap.getWidth() + 7) / 8 % 256);
        byte high = (byte) ((bitmap.getWidth() + 7) / 8 / 256);
        int heightInPixel = 30;
        // When the height is an exact multiple of 30, the band grows to 31 rows so that the
        // remainder used for the last band is never zero. Height 60 becomes two bands of 31 and 29
        // rows instead of 30 and 0.
        if (bitmap.getHeight() % heightInPixel == 0) heightInPixel += 1;
        // Ceiling division gives the band count; for example, height 100 gives 4 bands, and the
        // last band has 10 rows.
        int count = (bitmap.getHeight() + heightInPixel - 1) / heightInPixel;
        // The slicing below assumes the packed data holds rows of exactly this many bytes, so a
        // band of heightInPixel rows spans imageWidth * heightInPixel bytes.
        int imageWidth = (bitmap.getWidth() + 7) / 8;
        byte[] imageData = BitmapConvertUtil.convert(bitmap);
        for (int j = 0; j < count; j++) {
            if (j != count - 1) {
                // Band height goes into a single byte with a high byte of 0, which holds 30 or 31
                // rows.
                byte[] cmdData1 = new byte[]{0x1d, 0x76, 0x30, 0x00, low, high, (byte) (heightInPixel), 0x00};
                arrayAddToList(cmdData1, bitmapBuffer);
                byte[] bmpData1 = Arrays.copyOfRange(imageData, imageWidth * j * heightInPixel, imageWidth * heightInPixel * (j + 1));
                arrayAddToList(bmpData1, bitmapBuffer);
                arrayAddToList(new byte[]{0x0a}, bitmapBuffer);
            } else {
                // The last band's height is the remainder, which the 31-row adjustment above keeps
                // above zero.
                byte[] cmdData2 = new byte[]{0x1d, 0x76, 0x30, 0x00, low, high, (byte) (bitmap.getHeight() % heightInPixel), 0x00};
                arrayAddToList(cmdData2, bitmapBuffer);
                // The last slice runs to the end of the image data and takes whatever rows are
                // left.
                byte[] bmpData2 = Arrays.copyOfRange(imageData, imageWidth * j * heightInPixel, imageData.length);
                arrayAddToList(bmpData2, bitmapBuffer);
                arrayAddToList(new byte[]{}, bitmapBuffer);
            }
        }
        // A line feed and carriage return always close the image.
        arrayAddToList(getLFCRCmd(), bitmapBuffer);
    }

    /**
     * QR codes only have their dot size clamped, while linear codes first get label-position, size
     * and font commands. The value is passed through the inherited getVerifiedStr, and the switch
     * then sends it to the matching encoder. A type with no case adds nothing after the preamble.
     */
    @Override
    public byte[] getBarcodeCmd(BarcodeType type, BarcodeSetting setting, String barcodeValue) throws SdkException {
        barcodeBuffer.clear();
        if (type.equals(BarcodeType.QR_CODE)) {
            int dotSize = setting.getQrcodeDotSize();
            // A dot size above 15 becomes 12 and a negative one becomes 3, and both are written
            // back into the setting; 0 through 15, including 0, pass unchanged.
            if (dotSize > 15) {
                dotSize = 12;
                setting.setQrcodeDotSize(dotSize);
            }
            if (dotSize < 0) {
                dotSize = 3;
                setting.setQrcodeDotSize(dotSize);
            }
        } else {
            setBarcodeStringPosition(setting.getBarcodeStringPosition());
            setBarcodeSize(setting);
            setBarcodeFont(setting.getEscBarcodFont());
        }
        String str = getVerifiedStr(barcodeValue, type);
        switch (type) {
            case UPC_A:
                UPCA(str);
                break;
            case UPC_E:
                UPCE(str);
                break;
            case EAN13:
                EAN13(str);
                break;
            case EAN8:
                EAN8(str);
                break;
            case CODE39:
                CODE39(str);
                break;
            case ITF:
                ITF(str);
                break;
            case CODABAR:
                CODEBAR(str);
                break;
            case CODE93:
                CODE93(str);
                break;
            case CODE128:
                encodeCode128(str);
                break;
            case QR_CODE:
                appendQrCode(str, setting.getQrcodeDotSize());
                break;
        }
        return listToArray(barcodeBuffer);
    }

    /**
     * @param setting
     * @description set barcode's width and height
     */
    private void setBarcodeSize(BarcodeSetting setting) {
        // Width outside 2..6 becomes 3 and height outside 1..255 becomes 72. Only the local copies
        // change, so the BarcodeSetting keeps its original values.
        int widthSize = setting.getBarcodeWidth();
        int height = setting.getHeightInDot();
        if (widthSize < 2 || widthSize > 6) {
            widthSize = 3;
        }
        barcodeBuffer.add((byte) 0x1d);
        barcodeBuffer.add((byte) 0x77);
        barcodeBuffer.add((byte) widthSize);
        if (height > 255 || height < 1) {
            height = 72;
        }
        barcodeBuffer.add((byte) 0x1d);
        barcodeBuffer.add((byte) 0x68);
        barcodeBuffer.add((byte) height);
    }

    @Override
    public byte[] getSelfTestCmd() {
        return selfTestCmd;
    }

    /**
     * for common command
     */
    @Override
    public byte[] getBeepCmd() {
        return buildBeepCmd((byte) 1, (byte) 3);
    }

    @Override
    public byte[] getAllCutCmd() {
        return new byte[]{0x1b, 0x69};
    }

    @Override
    public byte[] getHalfCutCmd() {
        return new byte[]{0x1b, 0x6d};
    }

    @Override
    public byte[] getDrawLine(int startPointX, int startPointY, int endPointX, int endPointY, int lineStrokeWidth) {
        return new byte[0];
    }

    @Override
    public byte[] getDrawBox(int startPointX, int startPointY, int endPointX, int endPointY, int lineStrokeWidth) {
        return new byte[0];
    }

    private byte[] buildBeepCmd(byte n, byte t) {
        return new byte[]{};
    }

    /**
     * build the text setting
     *
     * @return
     */
    private ArrayList buildTextSettings(TextSetting textSetting) {
        // Returns the same textBuffer it filled, as a raw list, and getTextCmd ignores the return
        // value and reads the field directly.
        textBuffer.clear();
        appendTextSettings(textSetting);
        return textBuffer;
    }

    /**
     * append text settings
     *
     * @param ts
     */
    private void appendTextSettings(TextSetting ts) {
        // All four parameter bytes start at 0, so any option whose SettingEnum is neither Enable
        // nor Disable leaves its bits cleared.
        byte settingData = 0;
        byte bmSetting = 0;
        byte feCharSpace = 0;
        byte feCharSetting = 0;

        // A positive x position adds an absolute-position command ahead of the style commands,
        // while 0, negative values or a null position add nothing.
        if (ts.getTxtPrintPosition() != null) {
            int xPos = ts.getTxtPrintPosition().x;
            if (xPos > 0) {
                arrayAddToList(getSetXPosition(xPos), textBuffer);
            }
        }
        //Small character
        if (ts.getIsEscSmallCharactor() == SettingEnum.Enable) {
            settingData = (byte) (settingData | (1));
        } else if (ts.getIsEscSmallCharactor() == SettingEnum.Disable) {
            // ~(~x | b) equals x & ~b, so this clears the bit, and every Disable branch below uses
            // the same form.
            settingData = (byte) ~(~settingData | 1);
        }
        //Anti-white
        if (ts.getIsAntiWhite() == SettingEnum.Enable) {
            settingData = (byte) (settingData | (2));
        } else if (ts.getIsAntiWhite() == SettingEnum.Disable) {
            settingData = (byte) ~(~settingData | (2));
        }
        //Anti-white
        if (ts.getIsAntiWhite() == SettingEnum.Enable) {
            settingData = (byte) (settingData | (2));
            // The reverse parameter becomes 1 when anti-white is enabled and 0 when it is
            // disabled.
            feCharSetting = (byte) (1);
        } else if (ts.getIsAntiWhite() == SettingEnum.Disable) {
            settingData = (byte) ~(~settingData | (2));
            feCharSetting = (byte) (0);
        }
        if (ts.getBold() == SettingEnum.Enable) {
            settingData = (byte) (settingData | (1 << 3));
            bmSetting = bmSetting > 0 ? (byte) 2 : bmSetting;
        } else if (ts.getBold() == SettingEnum.Disable) {
            settingData = (byte) ~(~settingData | (1 << 3));
            bmSetting = bmSetting > 0 ? (byte) 1 : bmSetting;
        }

        //Double height & width
        if (ts.getDoubleHeight() == SettingEnum.Enable) {
            // Double height sets bit 4 of settingData and bit 3 of feCharSpace, while double width
            // sets bits 5 and 2. With both enabled, settingData is 0x30 and feCharSpace is 0x0C.
            settingData = (byte) (settingData | (1 << 4));
            feCharSpace = (byte) (feCharSpace | (1 << 3));
        } else if (ts.getDoubleHeight() == SettingEnum.Disable) {
            settingData = (byte) ~(~settingData | (1 << 4));
            feCharSpace = (byte) ~(~feCharSpace | (1 << 3));
        }
        if (ts.getDoubleWidth() == SettingEnum.Enable) {
            settingData = (byte) (settingData | (1 << 5));
            feCharSpace = (byte) (feCharSpace | (1 << 2));
        } else if (ts.getDoubleWidth() == SettingEnum.Disable) {
            settingData = (byte) ~(~settingData | (1 << 5));
            feCharSpace = (byte) ~(~feCharSpace | (1 << 2));
        }
        if (ts.getUnderline() == SettingEnum.Enable) {
            // Enable gives the underline value 2 if bit 3 of bmSetting is already set and 1
            // otherwise, and it also sets bit 7 of feCharSpace.
            bmSetting = ((bmSetting & (1 << 3)) == 1 << 3) ? (byte) 2 : (byte) 1;
            feCharSpace = (byte) (feCharSpace | (1 << 7));
        } else if (ts.getUnderline() == SettingEnum.Disable) {
            bmSetting = (byte) (0);
            feCharSpace = (byte) ~(~feCharSpace | (1 << 7));
        }

        // Handles alignment the same way as getCommonSettingCmd, including writing the reset value
        // back into the TextSetting.
        if (ts.getAlign() != -1) {       //Align mode
            byte ESC = 0x1b;
            textBuffer.add(ESC);
            textBuffer.add((byte) 0x61);
            if (ts.getAlign() > 2 || ts.getAlign() < 0) ts.setAlign(0);
            textBuffer.add((byte) ts.getAlign());
        }

        // These four commands are always sent in this order, so any option left unset is actively
        // sent as cleared bits rather than keeping the printer's earlier state.
        textBuffer.add((byte) 0x1b);
        textBuffer.add((byte) 0x21);
        textBuffer.add(settingData);
        textBuffer.add((byte) 0x1b);
        textBuffer.add((byte) 0x2d);
        textBuffer.add(bmSetting);
        textBuffer.add((byte) 0x1d);
        textBuffer.add((byte) 0x42);
        textBuffer.add(feCharSetting);
        textBuffer.add((byte) 0x1c);
        textBuffer.add((byte) 0x21);
        textBuffer.add(feCharSpace);
        // A null font type appends no font command.
        if (ts.getEscFontType() != null) {
            switch (ts.getEscFontType()) {
                case FONT_A_12x24:
                    arrayAddToList(font12x24Cmd, textBuffer);
                    break;
                case FONT_B_9x24:
                    arrayAddToList(font9x24Cmd, textBuffer);
                    break;
                case FONT_C_9x17:
                    arrayAddToList(font9x17Cmd, textBuffer);
                    break;
                case FONT_D_8x16:
                    arrayAddToList(font8x16Cmd, textBuffer);
                    break;
            }
        }
        // Charset names that contain UTF-16 or UNICODE, in any case, skip the mode and charset
        // commands, and every other charset gets both.
        String cset = getChartsetName().toUpperCase();
        if (cset.indexOf("UTF-16") >= 0 || cset.indexOf("UNICODE") >= 0) {
            //do nothing
        } else {
            enableChineseMode();
            if (getChartsetName().equals("")) {
                selectCharset(0);
            } else if (getChartsetName().equals("")) {
                selectCharset(3);
            } else
                selectCharset(1);
        }
    }

    /**
     * @param charset
     */
    private void selectCharset(int charset) {
        // Three-byte command whose last byte is the charset index passed in.
        byte[] bytes = new byte[]{0x1b, 0x39, (byte) charset};
        arrayAddToList(bytes, textBuffer);
    }

    /**
     * Open Chinese mode
     */
    private void enableChineseMode() {
        textBuffer.add((byte) 0x1c);
        textBuffer.add((byte) 0x26);
    }

    /**
     * Writes a 3-byte header with type 0, each character of the code as one byte, and a 0
     * terminator. A non-digit or more than 30 characters makes the method return without
     * appending, leaving only the preamble in barcodeBuffer.
     */
    public void UPCA(String code) {
        int m = 0, i = 0, n = 0;
        byte[] textBytes;
        m = code.length();
        // The array size is 3 header bytes, plus m data bytes, plus a terminator; for example, 11
        // digits give 15 bytes.
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (0);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > '9') || (code.charAt(i) < '0')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        // n starts just past the header, and after the loop it points at the terminator slot.
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Same layout and digit and length checks as UPCA, with type byte 1.
     */
    public void UPCE(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (1);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > '9') || (code.charAt(i) < '0')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Same layout and digit and length checks as UPCA, with type byte 2.
     */
    public void EAN13(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (2);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > '9') || (code.charAt(i) < '0')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Same layout and digit and length checks as UPCA, with type byte 3.
     */
    public void EAN8(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (3);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > '9') || (code.charAt(i) < '0')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Same layout as UPCA with type byte 4, but it accepts any character from space through 0x7F
     * instead of only digits.
     */
    public void CODE39(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (4);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > 0x7f) || (code.charAt(i) < ' ')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Same layout and digit and length checks as UPCA, with type byte 5.
     */
    public void ITF(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (5);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > '9') || (code.charAt(i) < '0')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Same layout as CODE39 with type byte 6, accepting characters from space through 0x7F, up to
     * 30 of them.
     */
    public void CODEBAR(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (6);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > 0x7f) || (code.charAt(i) < ' ')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Same layout as CODE39 with type byte 7, accepting characters from space through 0x7F, up to
     * 30 of them.
     */
    public void CODE93(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (7);
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > 0x7f) || (code.charAt(i) < ' ')) {
                return;
            }
        }
        if (m > 30) {
            return;
        }
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Uses the UPCA layout with type byte 8 but has no character or length check. Each char is
     * cast to a byte, so only its low 8 bits are kept, and an empty string yields just the header
     * and the terminator.
     */
    private void encodeCode128(String code) {
        int m = 0, i = 0, n = 0;
        byte textBytes[];
        m = code.length();
        textBytes = new byte[m + 4];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (8);
        for (i = 0, n = 3; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));
        }
        textBytes[n++] = 0;
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * Builds a length-prefixed command that starts data with the code set selector '{B' and
     * doubles each '{' in the data. It appends a checksum character and stores the final data
     * length at index 3. Characters outside space..0x7F, or more than 42 of them, make it return
     * without appending.
     */
    public void Code128_B(String code) {
        int m = 0, i = 0, n = 0, m3 = 0;//m表示条码长度，i、n表示计数，m3表示含{的长度
        int sum = 0, last = 0;//sum表示字符ASCLL值总和，last存放最后的校验位
        byte textBytes[];
        m = code.length();
        textBytes = new byte[1024];
        textBytes[i++] = (byte) (0x1d);
        textBytes[i++] = (byte) (0x6b);
        textBytes[i++] = (byte) (73);
        textBytes[i++] = (byte) (m + 3);
        textBytes[i++] = (byte) ('{');
        textBytes[i++] = (byte) ('B');
        for (i = 0; i < m; i++) {
            if ((code.charAt(i) > 0x7f) || (code.charAt(i) < ' ')) {
                return;
            }
        }
        if ((m > 42)) return;
        // Each '{' is written twice and n moves one extra step, while m3 counts the added copies;
        // for example, "a{b" gives m3 = 1.
        for (i = 0, n = 6; i < m; i++, n++) {
            textBytes[n] = (byte) (code.charAt(i));	    //CODE128-B的数据位从第6位开始
            if (code.charAt(i) == '{') {
                textBytes[n + 1] = (byte) (code.charAt(i));
                m3 = m3 + 1;
                n = n + 1;
            }
        }
        // The checksum starts from 104, the Code 128 start-B value, and adds position times
        // (character minus 32). For example, "A" gives 104 + 33 = 137, and 137 % 103 is 34.
        sum = 104;
        for (i = 0, n = 1; i < m; i++, n++) {//计算校验位的值
            sum += n * (code.charAt(i) - 32);
        }
        last = sum % 103;
        // A checksum from 0 to 95 becomes the printable character (value + 32), written just past
        // the data; 34 becomes 'B', so "A" is sent as '{','B','A','B' with length 4.
        if ((last >= 0) && (last <= 95)) {
            textBytes[6 + m3 + m] = (byte) (last + 32);
            textBytes[3] = (byte) (m + 3 + m3);
        } else if (last == 96) {//功能码
            textBytes[6 + m3 + m++] = '{';
            textBytes[6 + m3 + m] = (byte) ('3');
            textBytes[3] = (byte) (m + 4 + m3 - 1);
        } else if (last == 97) {
            textBytes[6 + m3 + m++] = '{';
            textBytes[6 + m3 + m] = (byte) ('2');
            textBytes[3] = (byte) (m + 4 + m3 - 1);
        } else if (last == 98) {
            textBytes[6 + m3 + m++] = '{';
            textBytes[6 + m3 + m] = (byte) ('S');
            textBytes[3] = (byte) (m + 4 + m3 - 1);
        } else if (last == 99) {
            textBytes[6 + m3 + m++] = '{';
            textBytes[6 + m3 + m] = (byte) ('C');
            textBytes[3] = (byte) (m + 4 + m3 - 1);
        } else if (last == 100) {
            textBytes[6 + m3 + m++] = '{';
            textBytes[6 + m3 + m] = (byte) ('4');
            textBytes[3] = (byte) (m + 4 + m3 - 1);
        } else if (last == 101) {
            textBytes[6 + m3 + m++] = '{';
            textBytes[6 + m3 + m] = (byte) ('A');
            textBytes[3] = (byte) (m + 4 + m3 - 1);
        } else if (last == 102) {
            textBytes[6 + m3 + m++] = '{';
            textBytes[6 + m3 + m] = (byte) ('1');
            textBytes[3] = (byte) (m + 4 + m3 - 1);
        }
        arrayAddToList(textBytes, barcodeBuffer);
    }

    /**
     * set qrcode barcode
     */
    private void appendQrCode(String str, int dotSize) {
        arrayAddToList(new byte[]{}, barcodeBuffer);
        arrayAddToList(new byte[]{}, barcodeBuffer);
        // getBytes without a charset uses the platform default encoding.
        byte[] qrcodeBytes = str.getBytes();
        // The two-byte length counts the data plus the three bytes that follow it in the header;
        // for example, 20 data bytes give 23 and 0.
        byte value1 = (byte) ((qrcodeBytes.length + 3) % 256);
        byte value2 = (byte) ((qrcodeBytes.length + 3) / 256);
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(qrcodeBytes.length + 8);
        byteBuffer.put(new byte[]{0x1d, 0x28, 0x6b, value1, value2, 0x31, 0x50, 0x30}, 0, 8);
        byteBuffer.put(qrcodeBytes, 0, qrcodeBytes.length);
        arrayAddToList(byteBuffer.array(), barcodeBuffer);
        arrayAddToList(new byte[]{}, barcodeBuffer);
    }

    /**
     * @description Set the position of the string below the bar code
     * <p/>
     * NONE=0,
     * ABOVE_BARCODE=1,
     * BELOW_BARCODE=2,
     * ABOVE_BELOW_BARCODE=3
     */
    private void setBarcodeStringPosition(BarcodeStringPosition position) {
        // A null position writes nothing, so the printer keeps its current label setting, while
        // the other values map to 0 through 3, and unknown values map to 0.
        if (position == null) return;
        barcodeBuffer.add((byte) 0x1d);
        barcodeBuffer.add((byte) 0x48);
        switch (position) {
            case NONE:
                barcodeBuffer.add((byte) 0x00);
                break;
            case ABOVE_BARCODE:
                barcodeBuffer.add((byte) 0x01);
                break;
            case BELOW_BARCODE:
                barcodeBuffer.add((byte) 0x02);
                break;
            case ABOVE_BELOW_BARCODE:
                barcodeBuffer.add((byte) 0x03);
                break;
            default:
                barcodeBuffer.add((byte) 0x00);
        }
    }

    /**
     * @param fontType
     * @description select which font of barcode to print
     */
    private void setBarcodeFont(ESCBarcodeFontTypeEnum fontType) {
        // Constants other than the two listed keep parameter 0, and a null fontType throws
        // NullPointerException at the switch after the two command bytes have already been added.
        Byte parameter = 0;
        barcodeBuffer.add((byte) 0x1d);
        barcodeBuffer.add((byte) 0x66);
        switch (fontType) {
            case BARFONT_A_12x24:
                parameter = 0;
                break;
            case BARFONT_B_9x17:
                parameter = 1;
                break;
        }
        barcodeBuffer.add(parameter);
    }

    /**
     * @param setting
     * @description set the width of page
     */
    private void setPageWidth(CommonSetting setting) {
        // Width is capped at 636 dots, and a negative value becomes 10; for example, 700 becomes
        // 636, which is sent as 124 and 2.
        int pWidth = setting.getPageWidth();
        if (pWidth > 1272 / 2) pWidth = 1272 / 2;
        else if (pWidth < 0) pWidth = 10;
        int byte1 = pWidth % 256;
        int byte2 = pWidth / 256;
        commonBuffer.add((byte) 0x1d);
        commonBuffer.add((byte) 0x57);
        commonBuffer.add((byte) byte1);
        commonBuffer.add((byte) byte2);
    }

    /**
     * @description get the printer status
     */
    public byte[] getPrinterStatus(PrinterAskStatusEnum type) {
        // Three-byte query whose last byte is the enum's value().
        return new byte[]{0x10, 0x04, (byte) type.value()};
    }

    /**
     * @description set spacing from the left to print
     */
    public byte[] getSetLeftStartSpacing(Integer spacingInDots) {
        // Splits the value into low and high bytes, so 300 gives 44 and 1; a null Integer throws
        // NullPointerException on unboxing.
        int left = spacingInDots % 256;
        int right = spacingInDots / 256;
        return new byte[]{0x1D, 0x4c, (byte) left, (byte) right};
    }

    public byte[] getSetAreaWidth(Integer widthInDots) {
        int left = widthInDots % 256;
        int right = widthInDots / 256;
        // Sends the same command as setPageWidth but with no clamping of the width.
        return new byte[]{0x1D, 0x57, (byte) left, (byte) right};
    }

    @Override
    public byte[] getReverse(int startPointX, int startPointY, int width, int height) {
        return new byte[0];
    }

    /**
     * Absolute horizontal position split into low and high bytes; appendTextSettings uses it for
     * positive x positions.
     */
    public byte[] getSetXPosition(Integer xPosInDot) {
        int left = xPosInDot % 256;
        int right = xPosInDot / 256;
        return new byte[]{0x1b, 0x24, (byte) left, (byte) right};
    }

    /**
     * Chooses between two fixed page-mode commands based on the flag.
     */
    public byte[] getPageMode(boolean isStandard) {
        byte[] bytes = null;
        if (isStandard) bytes = new byte[]{0x1b, 0x4c};
        else bytes = new byte[]{0x1b, 0x53};
        return bytes;
    }

    public byte[] getPageEnd(boolean isStandard) {
        byte[] bytes = null;
        // The standard form is one byte, while the other form adds an ESC prefix.
        if (isStandard) bytes = new byte[]{0x0c};
        else bytes = new byte[]{0x1b, 0x0c};
        return bytes;
    }

    public byte[] getPageArea(int xPos, int yPos, int width, int height) {
        // Each of the four values is written low byte then high byte; for example, a width of 576
        // becomes 64 and 2.
        byte[] bytes = new byte[]{0x1b,
                0x57,
                (byte) (xPos % 256),
                (byte) (xPos / 256),
                (byte) (yPos % 256),
                (byte) (yPos / 256),
                (byte) (width % 256),
                (byte) (width / 256),
                (byte) (height % 256),
                (byte) (height / 256)};
        return bytes;
    }


}
