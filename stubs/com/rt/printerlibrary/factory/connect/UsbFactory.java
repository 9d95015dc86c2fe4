/*
 * Stand-in for Rongta's printer library (not served by any registry): makes a UsbPrinterInterface.
 */
package com.rt.printerlibrary.factory.connect;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.connect.UsbPrinterInterface;

public class UsbFactory extends PIFactory {
    @Override
    public PrinterInterface create() {
        return new UsbPrinterInterface();
    }
}
