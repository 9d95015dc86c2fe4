/*
 * Builds PrefManager for the dependency graph. get asks the context provider for a Context on each
 * call and passes it to the static providePrefManager, which delegates to PrintManagerModule and
 * checks the result.
 */
package com.ixneto.epos.di;

import android.content.Context;

import com.ixneto.epos.utils.PrefManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Dagger factory for PrefManager: each get() asks PrintManagerModule.INSTANCE, which hands out the
 * shared instance.
 */
public final class PrintManagerModule_ProvidePrefManagerFactory implements Factory<PrefManager> {
  /**
   * Read on every get; this class caches no PrefManager.
   */
  private final Provider<Context> contextProvider;

  public PrintManagerModule_ProvidePrefManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrefManager get() {
    return providePrefManager(contextProvider.get());
  }

  public static PrintManagerModule_ProvidePrefManagerFactory create(
      Provider<Context> contextProvider) {
    return new PrintManagerModule_ProvidePrefManagerFactory(contextProvider);
  }

  public static PrefManager providePrefManager(Context context) {
    // A null from the module throws NullPointerException here instead of reaching an injected
    // field.
    return Preconditions.checkNotNullFromProvides(PrintManagerModule.INSTANCE.providePrefManager(context));
  }
}
