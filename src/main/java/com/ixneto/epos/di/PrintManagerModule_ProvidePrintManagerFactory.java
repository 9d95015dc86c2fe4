/*
 * Builds a PrintManager for Dagger from five providers. get() resolves a Context, a PrefManager
 * and the Star, Epson and Rongta printer objects, then passes all five to
 * PrintManagerModule.INSTANCE and null-checks the result. The static providePrintManager does the
 * same work without providers, so code that already holds the five objects can call it directly.
 * create() is the static entry point for wiring the graph.
 */
package com.ixneto.epos.di;

import android.content.Context;

import com.ixneto.epos.printer.PrintEpson;
import com.ixneto.epos.printer.PrintManager;
import com.ixneto.epos.printer.PrintRongta;
import com.ixneto.epos.printer.PrintStar;
import com.ixneto.epos.utils.PrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrintManagerModule_ProvidePrintManagerFactory implements Factory<PrintManager> {
  private final Provider<Context> contextProvider;

  private final Provider<PrefManager> prefManagerProvider;

  private final Provider<PrintStar> printStarProvider;

  private final Provider<PrintEpson> printEpsonProvider;

  private final Provider<PrintRongta> printRongtaProvider;

  public PrintManagerModule_ProvidePrintManagerFactory(Provider<Context> contextProvider,
      Provider<PrefManager> prefManagerProvider, Provider<PrintStar> printStarProvider,
      Provider<PrintEpson> printEpsonProvider, Provider<PrintRongta> printRongtaProvider) {
    this.contextProvider = contextProvider;
    this.prefManagerProvider = prefManagerProvider;
    this.printStarProvider = printStarProvider;
    this.printEpsonProvider = printEpsonProvider;
    this.printRongtaProvider = printRongtaProvider;
  }

  @Override
  public PrintManager get() {
    // Every provider is resolved on every get(), in argument order, so all three printer objects
    // are obtained each time. If any provider throws, the module is never called.
    return providePrintManager(contextProvider.get(), prefManagerProvider.get(), printStarProvider.get(), printEpsonProvider.get(), printRongtaProvider.get());
  }

  public static PrintManagerModule_ProvidePrintManagerFactory create(
      Provider<Context> contextProvider, Provider<PrefManager> prefManagerProvider,
      Provider<PrintStar> printStarProvider, Provider<PrintEpson> printEpsonProvider,
      Provider<PrintRongta> printRongtaProvider) {
    // The arguments must stay in the same order as the constructor parameters, because all five
    // have distinct generic types only by their type argument.
    return new PrintManagerModule_ProvidePrintManagerFactory(contextProvider, prefManagerProvider, printStarProvider, printEpsonProvider, printRongtaProvider);
  }

  public static PrintManager providePrintManager(Context context, PrefManager prefManager,
      PrintStar printStar, PrintEpson printEpson, PrintRongta printRongta) {
    // A null return from the module raises NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PrintManagerModule.INSTANCE.providePrintManager(context, prefManager, printStar, printEpson, printRongta));
  }
}
