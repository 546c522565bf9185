/*
 * Static helpers with no state; each call reads what it needs from its arguments.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.MenuItem;

/**
 * Options items that the screens share, and the stored theme choice.
 */
final class MenuActionHandler {
  /**
   * Home (up) closes the screen; false leaves every other item to the caller.
   */
  static boolean handle(Activity activity, MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      activity.finish();
      return true;
    }
    return false;
  }

  /**
   * 0 when no theme was chosen.
   */
  static int getThemeIndex(Context context) {
    // Read from the default shared preferences, so every screen sees the same value.
    return PreferenceManager.getDefaultSharedPreferences(context).getInt("theme_index", 0);
  }
}
