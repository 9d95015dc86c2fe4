/*
 * Supplies PrinterServer instances by pulling five dependencies from providers and passing them to
 * the PrinterServer constructor. create and the public constructor only store the providers, and
 * nothing is resolved until get() runs. newInstance lets callers that already hold the
 * dependencies build a server without any providers.
 */
package com.ixneto.epos.server;

import android.content.Context;

import com.ixneto.epos.db.PrinterDataDao;
import com.ixneto.epos.printer.PrintManager;
import com.ixneto.epos.printer.SearchPrinter;
import com.ixneto.epos.printer.label.RongtaLabelPrinter;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterServer_Factory implements Factory<PrinterServer> {
  private final Provider<Context> contextProvider;

  private final Provider<RongtaLabelPrinter> rongtaLabelPrinterProvider;

  private final Provider<SearchPrinter> finderProvider;

  private final Provider<PrinterDataDao> printerDaoProvider;

  private final Provider<PrintManager> printManagerProvider;

  public PrinterServer_Factory(Provider<Context> contextProvider,
      Provider<RongtaLabelPrinter> rongtaLabelPrinterProvider, Provider<SearchPrinter> finderProvider,
      Provider<PrinterDataDao> printerDaoProvider, Provider<PrintManager> printManagerProvider) {
    this.contextProvider = contextProvider;
    this.rongtaLabelPrinterProvider = rongtaLabelPrinterProvider;
    this.finderProvider = finderProvider;
    this.printerDaoProvider = printerDaoProvider;
    this.printManagerProvider = printManagerProvider;
  }

  @Override
  public PrinterServer get() {
    // Each get() resolves all five providers again, in parameter order, and builds a new
    // PrinterServer, so whether the Context, printer, finder, DAO or print manager are shared
    // across servers depends only on the providers' own scoping.
    return newInstance(contextProvider.get(), rongtaLabelPrinterProvider.get(), finderProvider.get(), printerDaoProvider.get(), printManagerProvider.get());
  }

  public static PrinterServer_Factory create(Provider<Context> contextProvider,
      Provider<RongtaLabelPrinter> rongtaLabelPrinterProvider, Provider<SearchPrinter> finderProvider,
      Provider<PrinterDataDao> printerDaoProvider, Provider<PrintManager> printManagerProvider) {
    return new PrinterServer_Factory(contextProvider, rongtaLabelPrinterProvider, finderProvider, printerDaoProvider, printManagerProvider);
  }

  /**
   * Static path that skips the providers; get() passes its values in exactly this parameter order.
   */
  public static PrinterServer newInstance(Context context, RongtaLabelPrinter rongtaLabelPrinter,
      SearchPrinter finder, PrinterDataDao printerDao, PrintManager printManager) {
    return new PrinterServer(context, rongtaLabelPrinter, finder, printerDao, printManager);
  }
}
