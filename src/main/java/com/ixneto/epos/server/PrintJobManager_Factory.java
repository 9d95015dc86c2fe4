/*
 * Supplies PrintJobManager instances through Dagger's Factory interface. The three providers are
 * captured at construction, and get() resolves them in a fixed order (label printer, printer DAO,
 * print manager). It hands those values to newInstance, which calls the PrintJobManager
 * constructor directly, so every get() call builds a new manager.
 */
package com.ixneto.epos.server;

import com.ixneto.epos.db.PrinterDataDao;
import com.ixneto.epos.printer.PrintManager;
import com.ixneto.epos.printer.label.RongtaLabelPrinter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrintJobManager_Factory implements Factory<PrintJobManager> {
  private final Provider<RongtaLabelPrinter> idPrtPrinterProvider;

  private final Provider<PrinterDataDao> printerDaoProvider;

  private final Provider<PrintManager> printManagerProvider;

  public PrintJobManager_Factory(Provider<RongtaLabelPrinter> idPrtPrinterProvider,
      Provider<PrinterDataDao> printerDaoProvider, Provider<PrintManager> printManagerProvider) {
    this.idPrtPrinterProvider = idPrtPrinterProvider;
    this.printerDaoProvider = printerDaoProvider;
    this.printManagerProvider = printManagerProvider;
  }

  @Override
  public PrintJobManager get() {
    // Providers are queried on every call and nothing is cached here, so whether dependencies are
    // shared between managers depends only on how each provider is scoped.
    return newInstance(idPrtPrinterProvider.get(), printerDaoProvider.get(), printManagerProvider.get());
  }

  public static PrintJobManager_Factory create(Provider<RongtaLabelPrinter> idPrtPrinterProvider,
      Provider<PrinterDataDao> printerDaoProvider, Provider<PrintManager> printManagerProvider) {
    return new PrintJobManager_Factory(idPrtPrinterProvider, printerDaoProvider, printManagerProvider);
  }

  public static PrintJobManager newInstance(RongtaLabelPrinter idPrtPrinter, PrinterDataDao printerDao,
      PrintManager printManager) {
    return new PrintJobManager(idPrtPrinter, printerDao, printManager);
  }
}
