/*
 * Stand-in for Rongta's printer library (not served by any registry): hears printer interfaces come and go.
 */
package com.rt.printerlibrary.observer;

import com.rt.printerlibrary.connect.PrinterInterface;

public interface PrinterObserver {
    void printerObserverCallback(PrinterInterface printerInterface, int state);

    void printerReadMsgCallback(PrinterInterface printerInterface, byte[] data);
}
