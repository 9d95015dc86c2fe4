/*
 * Stand-in for Rongta's printer library (not served by any registry): makes a BluetoothPrinterInterface.
 */
package com.rt.printerlibrary.factory.connect;

import com.rt.printerlibrary.connect.PrinterInterface;
import com.rt.printerlibrary.connect.BluetoothPrinterInterface;

public class BluetoothFactory extends PIFactory {
    @Override
    public PrinterInterface create() {
        return new BluetoothPrinterInterface();
    }
}
