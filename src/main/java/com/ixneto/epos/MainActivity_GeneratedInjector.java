/*
 * Lets the activity component inject MainActivity's fields for Hilt_MainActivity.
 */
package com.ixneto.epos;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
