/*
 * Stand-in for Rongta's printer library (not served by any registry): hears a printer connect, disconnect and finish a write.
 */
package com.rt.printerlibrary.utils;

public interface ConnectListener {
    void onPrinterConnected(Object configObj);

    void onPrinterDisconnect(Object configObj);

    void onPrinterWritecompletion(Object configObj);
}
