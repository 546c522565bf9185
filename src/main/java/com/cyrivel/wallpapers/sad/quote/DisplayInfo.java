/*
 * Reads the display metrics through the stored application context.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.util.DisplayMetrics;

/**
 * The display's size, which bounds how large a decoded image need be.
 */
final class DisplayInfo {
  /**
   * The display's longer side in pixels.
   */
  static int getMaxSize() {
    // Needs AndromoApplication.onCreate to have run first, or the context is null.
    DisplayMetrics metrics = AndromoApplication.getAppContext().getResources().getDisplayMetrics();
    return Math.max(metrics.widthPixels, metrics.heightPixels);
  }
}
