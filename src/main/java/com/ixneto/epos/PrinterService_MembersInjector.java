/*
 * Dagger members injector that fills PrinterService's two @Inject fields, printManager and
 * printerDao, from their providers. injectMembers asks each provider for a value in a fixed order.
 * The static helpers assign package-private fields directly, which only works because this class
 * shares PrinterService's package.
 */
package com.ixneto.epos;

import com.ixneto.epos.db.PrinterDataDao;
import com.ixneto.epos.printer.PrintManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrinterService_MembersInjector implements MembersInjector<PrinterService> {
  private final Provider<PrintManager> printManagerProvider;

  private final Provider<PrinterDataDao> printerDaoProvider;

  public PrinterService_MembersInjector(Provider<PrintManager> printManagerProvider,
      Provider<PrinterDataDao> printerDaoProvider) {
    this.printManagerProvider = printManagerProvider;
    this.printerDaoProvider = printerDaoProvider;
  }

  public static MembersInjector<PrinterService> create(
      Provider<PrintManager> printManagerProvider, Provider<PrinterDataDao> printerDaoProvider) {
    return new PrinterService_MembersInjector(printManagerProvider, printerDaoProvider);
  }

  @Override
  public void injectMembers(PrinterService instance) {
    // Each provider is queried at injection time, so the scope of its binding decides whether the
    // service gets a shared or a new instance.
    injectPrintManager(instance, printManagerProvider.get());
    injectPrinterDao(instance, printerDaoProvider.get());
  }

  public static void injectPrintManager(PrinterService instance, PrintManager printManager) {
    instance.printManager = printManager;
  }

  public static void injectPrinterDao(PrinterService instance, PrinterDataDao printerDao) {
    instance.printerDao = printerDao;
  }
}
