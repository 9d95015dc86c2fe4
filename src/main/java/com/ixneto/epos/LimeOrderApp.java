/*
 * Starts Firebase at process start and holds the application context and a current activity in
 * static fields shared across the app.
 */
package com.ixneto.epos;

import android.app.Activity;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import dagger.hilt.android.HiltAndroidApp;

@HiltAndroidApp
public class LimeOrderApp extends Hilt_LimeOrderApp {

    public static Activity activity = null;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseApp.initializeApp(getApplicationContext());
        context = getApplicationContext();
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Writes the static field, so every instance sees the change.
     */
    public void setActivity(Activity activity) {
        LimeOrderApp.activity = activity;
    }
}
