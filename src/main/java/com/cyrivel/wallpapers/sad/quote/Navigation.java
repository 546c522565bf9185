/*
 * Sends screen starts through one static call that starts the given intent unchanged.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens screens on behalf of the dashboard and the photo index.
 */
final class Navigation {
  static void launch(Activity activity, Intent intent) {
    activity.startActivity(intent);
  }
}
