/*
 * Supplies a PrintRongta to Dagger's object graph. get() takes a fresh Context from the held
 * provider on each call and passes it to PrintManagerModule.INSTANCE. The static
 * providePrintRongta lets callers that already hold a Context skip the provider.
 */
package com.ixneto.epos.di;

import android.content.Context;

import com.ixneto.epos.printer.PrintRongta;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrintManagerModule_ProvidePrintRongtaFactory implements Factory<PrintRongta> {
  private final Provider<Context> contextProvider;

  public PrintManagerModule_ProvidePrintRongtaFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrintRongta get() {
    return providePrintRongta(contextProvider.get());
  }

  public static PrintManagerModule_ProvidePrintRongtaFactory create(
      Provider<Context> contextProvider) {
    return new PrintManagerModule_ProvidePrintRongtaFactory(contextProvider);
  }

  public static PrintRongta providePrintRongta(Context context) {
    // If the module returns null, Dagger's check throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(PrintManagerModule.INSTANCE.providePrintRongta(context));
  }
}
