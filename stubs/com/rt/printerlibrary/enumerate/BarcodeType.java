/*
 * Stand-in for Rongta's printer library (not served by any registry): barcode symbologies.
 */
package com.rt.printerlibrary.enumerate;

public enum BarcodeType {
    UPC_A,
    UPC_E,
    EAN13,
    EAN8,
    CODE39,
    ITF,
    CODABAR,
    CODE93,
    CODE128,
    QR_CODE;
}
