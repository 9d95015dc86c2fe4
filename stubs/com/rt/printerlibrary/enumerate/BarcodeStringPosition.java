/*
 * Stand-in for Rongta's printer library (not served by any registry): where a barcode's text prints.
 */
package com.rt.printerlibrary.enumerate;

public enum BarcodeStringPosition {
    NONE,
    ABOVE_BARCODE,
    BELOW_BARCODE,
    ABOVE_BELOW_BARCODE;
}
