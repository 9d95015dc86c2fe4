/*
 * Holds the application's dependency graph. The component manager calls the supplier below to
 * build the Dagger singleton component, passing this application as the context. onCreate then
 * injects LimeOrderApp's fields through that component before the platform startup continues.
 */
package com.ixneto.epos;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class that Hilt's processor writes for LimeOrderApp: it builds the singleton component and
 * injects the application before its own onCreate runs.
 */
public abstract class Hilt_LimeOrderApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier's only input is this application, which the context module offers as the
   * application context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerLimeOrderApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_LimeOrderApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Because injection runs first, LimeOrderApp's fields are already set when its own call to
    // super.onCreate returns.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag stops a repeated call from injecting the fields twice.
    if (!injected) {
      injected = true;
      ((LimeOrderApp_GeneratedInjector) generatedComponent()).injectLimeOrderApp(UnsafeCasts.<LimeOrderApp>unsafeCast(this));
    }
  }
}
