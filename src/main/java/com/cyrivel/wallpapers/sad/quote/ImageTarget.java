/*
 * Passed to ImageLoader.load together with the path that the view's tag was set to.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Takes a loaded drawable only while the view's tag still names the file it was loaded for, so a
 * recycled view never shows a late image of the file it held before.
 */
public class ImageTarget implements ImageLoader.LoadCallback {
  private final ImageView view;
  private final String path;

  public ImageTarget(ImageView view, String path) {
    this.view = view;
    this.path = path;
  }

  @Override
  public void onLoaded(BitmapDrawable result) {
    if (path.equals(view.getTag())) {
      view.setImageDrawable(result);
      // Clearing the tag means any further callback for this path no longer matches, so the view
      // is set only once.
      view.setTag(null);
    }
  }
}
