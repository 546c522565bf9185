/*
 * Wraps a plain-text send intent in a chooser.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.Context;
import android.content.Intent;

/**
 * Builds the chooser that recommends the app, naming it and its store page.
 */
final class ShareIntents {
  static Intent createShareIntent(Context context) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("text/plain");
    // share_app_text is formatted with two arguments, the app name and then the package name.
    sendIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_app_text,
        context.getString(R.string.app_name), context.getPackageName()));
    return Intent.createChooser(sendIntent, context.getString(R.string.share_using));
  }
}
