/*
 * Stand-in for Rongta's printer library (not served by any registry): the DLE EOT status requests.
 */
package com.rt.printerlibrary.enumerate;

public enum PrinterAskStatusEnum {
    PRINTER_STATUS(1),
    OFFLINE_STATUS(2),
    ERROR_STATUS(3),
    PAPER_STATUS(4);

    private final int value;

    PrinterAskStatusEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
