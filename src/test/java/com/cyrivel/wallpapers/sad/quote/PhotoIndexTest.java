/*
 * Covers the photo index grid, ImageLoader and BitmapDecoder. Loads finish asynchronously, so
 * tests poll with waitFor before they check drawables or callbacks.
 */
package com.cyrivel.wallpapers.sad.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoIndexTest {
  /**
   * Asset path prefix; appending a number and .jpg gives photo1.jpg through photo5.jpg.
   */
  static final String PHOTO = "Gallery113716/gallery_703321_416102_113716/photo";

  /** Lets the loader's worker thread finish and its callbacks run on the main thread. */
  static void waitFor(Callable<Boolean> done) throws Exception {
    // At most 500 rounds of 10 ms, about five seconds. On timeout it returns quietly, and the
    // caller's own assertion fails.
    for (int n = 0; n < 500 && !done.call(); n++) {
      Thread.sleep(10);
      ShadowLooper.idleMainLooper();
    }
  }

  @Test
  public void gridShowsEveryThumbnailAndATapOpensThatPhoto() throws Exception {
    Gallery113716 gallery = Robolectric.buildActivity(Gallery113716.class).setup().visible().get();
    RecyclerView grid = gallery.findViewById(R.id.recycler);
    // All five photos are laid out at once.
    assertEquals(5, grid.getChildCount());
    final ImageView last = grid.getChildAt(4).findViewById(R.id.thumbnail);
    waitFor(() -> last.getDrawable() != null);
    assertNotNull(last.getDrawable());

    grid.getChildAt(4).performClick();
    Intent open = shadowOf(gallery).getNextStartedActivity();
    assertEquals(Gallery113716_Content.class.getName(), open.getComponent().getClassName());
    // Positions count from 0, so the fifth cell opens index 4.
    assertEquals(4, open.getIntExtra("index_position", -1));
  }

  @Test
  public void loaderCachesWhatItLoadedAndSkipsAMissingFile() throws Exception {
    ImageLoader loader = ImageLoader.create(RuntimeEnvironment.getApplication());
    final List<String> loaded = new ArrayList<>();
    // Nothing is cached yet, so load returns null and reports later through the callback.
    assertNull(loader.load(PHOTO + "1.jpg", result -> loaded.add("photo1")));
    assertNull(loader.load(PHOTO + "-missing.jpg", result -> loaded.add("missing")));
    waitFor(() -> loaded.contains("photo1"));
    // The extra time lets a callback for the missing file arrive if one were coming, so the next
    // check shows that none came.
    Thread.sleep(100);
    ShadowLooper.idleMainLooper();

    assertEquals(List.of("photo1"), loaded);
    // Now cached, so the drawable is returned at once even with a null callback.
    assertNotNull(loader.load(PHOTO + "1.jpg", null));
  }

  @Test
  public void decoderSamplesALargeImageDownToFit() throws Exception {
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    Bitmap.createBitmap(1000, 800, Bitmap.Config.ARGB_8888)
        .compress(Bitmap.CompressFormat.PNG, 100, png);
    Bitmap decoded = BitmapDecoder.decode(new ByteArrayInputStream(png.toByteArray()), 300, 300);
    // Sampling 1000x800 by 4 gives 250x200, which is within 300x300; a sample of 2 would leave
    // 500x400.
    assertEquals(250, decoded.getWidth());
    assertEquals(200, decoded.getHeight());
  }
}
