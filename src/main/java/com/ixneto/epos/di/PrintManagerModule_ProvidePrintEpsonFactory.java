/*
 * Supplies a PrintEpson to Dagger's object graph. Each get() asks the held Context provider for a
 * Context and hands it to PrintManagerModule.INSTANCE, and the result is null-checked before it is
 * returned.
 */
package com.ixneto.epos.di;

import android.content.Context;

import com.ixneto.epos.printer.PrintEpson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrintManagerModule_ProvidePrintEpsonFactory implements Factory<PrintEpson> {
  private final Provider<Context> contextProvider;

  public PrintManagerModule_ProvidePrintEpsonFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrintEpson get() {
    // A Context is fetched from the provider on every call, because this factory caches nothing.
    return providePrintEpson(contextProvider.get());
  }

  public static PrintManagerModule_ProvidePrintEpsonFactory create(
      Provider<Context> contextProvider) {
    return new PrintManagerModule_ProvidePrintEpsonFactory(contextProvider);
  }

  public static PrintEpson providePrintEpson(Context context) {
    // If the module method returns null, Dagger's check throws NullPointerException, so a null
    // printer never reaches a caller.
    return Preconditions.checkNotNullFromProvides(PrintManagerModule.INSTANCE.providePrintEpson(context));
  }
}
