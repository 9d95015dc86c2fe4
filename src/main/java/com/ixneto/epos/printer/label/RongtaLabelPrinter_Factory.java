/*
 * Builds RongtaLabelPrinter objects for Dagger: each get() asks the stored Context provider for a
 * Context and passes it to newInstance, which always constructs a new printer, while create and
 * the constructor only keep the provider.
 */
package com.ixneto.epos.printer.label;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class RongtaLabelPrinter_Factory implements Factory<RongtaLabelPrinter> {
  private final Provider<Context> contextProvider;

  public RongtaLabelPrinter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RongtaLabelPrinter get() {
    return newInstance(contextProvider.get());
  }

  public static RongtaLabelPrinter_Factory create(Provider<Context> contextProvider) {
    return new RongtaLabelPrinter_Factory(contextProvider);
  }

  public static RongtaLabelPrinter newInstance(Context context) {
    return new RongtaLabelPrinter(context);
  }
}
