/*
 * Checks sharing from the index and from the pager. The index shares an asset directly through a
 * content URI on FileAssetProvider. The pager shares a copy served under the app's provider
 * authority. Both must read back the same bytes as the asset.
 */
package com.cyrivel.wallpapers.sad.quote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  /**
   * Closes the stream it is given, whether or not reading succeeds.
   */
  static byte[] read(InputStream in) throws Exception {
    try (InputStream stream = in) {
      return stream.readAllBytes();
    }
  }

  /**
   * The item's id is the position and its group the action; in these tests group 3 shares and
   * group 1 sets a wallpaper.
   */
  static RoboMenuItem contextItem(int group, int position) {
    RoboMenuItem item = new RoboMenuItem(position);
    item.setGroupId(group);
    return item;
  }

  /** The stream of the SEND intent that the chooser the activity started carries. */
  private static Uri sharedStream(Activity activity) {
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // Fails the test unless a chooser wrapping a SEND intent was started.
    assertEquals(Intent.ACTION_SEND, send.getAction());
    return send.getParcelableExtra(Intent.EXTRA_STREAM);
  }

  @Test
  public void indexSharesTheAssetThroughFileAssetProvider() throws Exception {
    Gallery113716 gallery = Robolectric.setupActivity(Gallery113716.class);
    // Position 1 in group 3 shares the second photo, photo2.jpg.
    gallery.onContextItemSelected(contextItem(3, 1));
    Uri stream = sharedStream(gallery);
    assertEquals("content://com.cyrivel.wallpapers.sad.quote.provider.FileAssetProvider/"
        + PhotoIndexTest.PHOTO + "2.jpg", stream.toString());

    ContentResolver resolver = gallery.getContentResolver();
    byte[] photo = read(gallery.getAssets().open(PhotoIndexTest.PHOTO + "2.jpg"));
    // The same bytes must come back both as a plain stream and through a typed asset descriptor.
    assertArrayEquals(photo, read(resolver.openInputStream(stream)));
    assertArrayEquals(photo,
        read(resolver.openTypedAssetFileDescriptor(stream, "image/*", null).createInputStream()));
    assertEquals("image/jpeg", resolver.getType(stream));
    // The provider also answers queries with the file's display name and byte size, as the
    // OpenableColumns contract expects.
    try (Cursor cursor = resolver.query(stream, null, null, null, null)) {
      cursor.moveToFirst();
      assertEquals("photo2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
      assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
    }
  }

  @Test
  public void aMissingAssetCannotBeOpened() {
    Uri missing = Uri.parse(
        "content://com.cyrivel.wallpapers.sad.quote.provider.FileAssetProvider/none.jpg");
    try {
      // Opening must throw FileNotFoundException naming the URI; reaching the end means the asset
      // was opened.
      Robolectric.setupActivity(Activity.class).getContentResolver().openInputStream(missing);
    } catch (FileNotFoundException e) {
      assertEquals("Unable to open file: " + missing, e.getMessage());
      return;
    }
    throw new AssertionError("a missing asset was opened");
  }

  @Test
  public void pagerSharesACopyThroughFileProvider() throws Exception {
    Intent intent = new Intent().putExtra("index_position", 3);
    Gallery113716_Content pager =
        Robolectric.buildActivity(Gallery113716_Content.class, intent).setup().get();
    byte[] photo = read(pager.getAssets().open(PhotoIndexTest.PHOTO + "4.jpg"));

    shadowOf(pager).clickMenuItem(R.id.share);
    Uri stream = sharedStream(pager);
    // A different authority from the index's, because the pager shares a copy rather than the
    // asset itself.
    assertEquals("com.cyrivel.wallpapers.sad.quote.provider", stream.getAuthority());
    assertArrayEquals(photo, read(pager.getContentResolver().openInputStream(stream)));

    // In the pager, position 0 of the context menu still shares the photo on screen, which is the
    // fourth.
    pager.onContextItemSelected(contextItem(3, 0));
    assertArrayEquals(photo, read(pager.getContentResolver().openInputStream(sharedStream(pager))));
  }
}
