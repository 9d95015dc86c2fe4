/*
 * Stand-in for Rongta's printer library (not served by any registry): makes a WiFiPrinterInterface.
 */
package com.rt.printerlibrary.factory.connect;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.connect.WiFiPrinterInterface;

public class WiFiFactory extends PIFactory {
    @Override
    public PrinterInterface create() {
        return new WiFiPrinterInterface();
    }
}
