/*
 * Stand-in for Rongta's printer library (not served by any registry): makes a printer.
 */
package com.rt.printerlibrary.factory.printer;

import com.rt.printerlibrary.printer.RTPrinter;

public class ThermalPrinterFactory {
    public RTPrinter create() {
        return new RTPrinter();
    }
}
