/*
 * Reads a whole image stream into memory, measures it with a bounds-only pass, then decodes it
 * once at a power-of-two sample size small enough for the given bounds.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images sampled down by powers of two until they fit the bounds; 0 means unset.
 */
final class BitmapDecoder {
  static int maxWidth;
  static int maxHeight;

  static boolean hasMaxSize() {
    // True only when both bounds are set.
    return maxWidth > 0 && maxHeight > 0;
  }

  static int getMaxWidth() {
    return maxWidth;
  }

  static int getMaxHeight() {
    return maxHeight;
  }

  /**
   * Returns null when the stream holds no image it can read.
   */
  static Bitmap decode(InputStream in, int maxWidth, int maxHeight) throws IOException {
    // The stream is read once into memory, because the bounds are read before the pixels.
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    byte[] buffer = new byte[8192];
    int read;
    while ((read = in.read(buffer)) != -1) {
      bytes.write(buffer, 0, read);
    }
    byte[] data = bytes.toByteArray();

    BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeByteArray(data, 0, data.length, options);
    int sampleSize = 1;
    // For a 1000x800 image with 300x300 bounds, sample 1 gives 1000 and sample 2 gives 500, both
    // too wide, and sample 4 gives 250x200, which fits. Unreadable data leaves the measured sizes
    // at -1, so the sample stays at 1.
    while ((maxWidth > 0 && options.outWidth / sampleSize > maxWidth)
        || (maxHeight > 0 && options.outHeight / sampleSize > maxHeight)) {
      sampleSize *= 2;
    }
    options.inJustDecodeBounds = false;
    options.inSampleSize = sampleSize;
    return BitmapFactory.decodeByteArray(data, 0, data.length, options);
  }
}
