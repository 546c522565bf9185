/*
 * Stores the application context statically when the process starts, for helpers that are not
 * passed one.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.app.Application;
import android.content.Context;

/**
 * The app's Application; it hands its context to the static helpers that have none of their own.
 */
public class AndromoApplication extends Application {
  private static Context appContext;

  public static Context getAppContext() {
    // Null until onCreate has run.
    return appContext;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    appContext = getApplicationContext();
  }
}
