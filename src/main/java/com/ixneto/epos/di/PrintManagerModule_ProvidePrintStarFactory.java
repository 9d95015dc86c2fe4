/*
 * Supplies a PrintStar to Dagger's object graph. get() takes a Context from the held provider on
 * each call and passes it to PrintManagerModule.INSTANCE, whose result is null-checked.
 */
package com.ixneto.epos.di;

import android.content.Context;

import com.ixneto.epos.printer.PrintStar;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class PrintManagerModule_ProvidePrintStarFactory implements Factory<PrintStar> {
  private final Provider<Context> contextProvider;

  public PrintManagerModule_ProvidePrintStarFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrintStar get() {
    return providePrintStar(contextProvider.get());
  }

  /**
   * create() is the static hook for wiring this factory.
   */
  public static PrintManagerModule_ProvidePrintStarFactory create(
      Provider<Context> contextProvider) {
    return new PrintManagerModule_ProvidePrintStarFactory(contextProvider);
  }

  public static PrintStar providePrintStar(Context context) {
    // A null from the module throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(PrintManagerModule.INSTANCE.providePrintStar(context));
  }
}
