/*
 * Stand-in for Rongta's printer library (not served by any registry): how a bitmap is converted.
 */
package com.rt.printerlibrary.enumerate;

public enum BmpPrintMode {
    MODE_SINGLE_COLOR,
    MODE_MULTI_COLOR;
}
