/*
 * Stand-in for Rongta's printer library (not served by any registry): the font of a barcode's text.
 */
package com.rt.printerlibrary.enumerate;

public enum ESCBarcodeFontTypeEnum {
    BARFONT_A_12x24,
    BARFONT_B_9x17;
}
