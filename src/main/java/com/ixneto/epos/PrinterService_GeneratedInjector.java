/*
 * Declares the one method through which a Hilt component injects a PrinterService.
 */
package com.ixneto.epos;

public interface PrinterService_GeneratedInjector {
    void injectPrinterService(PrinterService printerService);
}
