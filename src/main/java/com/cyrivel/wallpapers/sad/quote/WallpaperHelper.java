/*
 * Answers wallpaper capability checks through the stored application context and opens the system
 * picker. The checks resolve intents against installed activities instead of starting them.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.os.Build;

/**
 * What this device allows for wallpapers, and its own wallpaper picker.
 */
final class WallpaperHelper {
  /**
   * True when the device forbids setting a wallpaper, as a device policy may.
   */
  static boolean isDisabled() {
    // isSetWallpaperAllowed exists only from Android N on, so older versions are treated as
    // allowed.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
        && !WallpaperManager.getInstance(AndromoApplication.getAppContext()).isSetWallpaperAllowed();
  }

  /**
   * True when an app takes an image through the "Set as" (ATTACH_DATA) chooser.
   */
  static boolean supportsStreamWallpaper() {
    return isHandled(new Intent(Intent.ACTION_ATTACH_DATA).setType("image/*"));
  }

  static boolean hasWallpaperPicker() {
    return isHandled(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  static void openWallpaperPicker(Activity activity) {
    // Starts the picker without checking; hasWallpaperPicker tells callers whether any activity
    // will answer.
    activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
  }

  private static boolean isHandled(Intent intent) {
    return !AndromoApplication.getAppContext().getPackageManager()
        .queryIntentActivities(intent, 0).isEmpty();
  }
}
