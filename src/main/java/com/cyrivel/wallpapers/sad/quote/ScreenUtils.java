/*
 * Static lookups of resource values and display metrics; nothing is cached, and each call reads
 * again.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.Context;

/**
 * Screen facts that ColumnGridLayoutManager sizes its columns by.
 */
final class ScreenUtils {
  /**
   * The auto_columns setting: whether a grid may add columns to keep them near their ideal width.
   */
  static boolean isAutoColumnEnabled(Context context) {
    return context.getResources().getBoolean(R.bool.auto_columns);
  }

  static int getScreenWidth(Context context) {
    // In pixels, for the current orientation.
    return context.getResources().getDisplayMetrics().widthPixels;
  }
}
