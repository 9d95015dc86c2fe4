/*
 * One members-injection method, which the singleton Dagger component implements for LimeOrderApp.
 */
package com.ixneto.epos;

public interface LimeOrderApp_GeneratedInjector {
  void injectLimeOrderApp(LimeOrderApp limeOrderApp);
}
