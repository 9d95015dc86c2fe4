/*
 * Stand-in for Rongta's printer library (not served by any registry): makes a printer interface.
 */
package com.rt.printerlibrary.factory.connect;

import com.rt.printerlibrary.connect.PrinterInterface;

public abstract class PIFactory {
    public abstract PrinterInterface create();
}
