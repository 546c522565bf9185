/*
 * Checks the set-as-wallpaper flow from the index and the pager. With storage permission, the
 * photo is copied to the public Pictures folder and offered to a Set as chooser. A refusal
 * followed by a grant resumes the same photo. With no Set as app, the wallpaper is set directly
 * and confirmed with one toast.
 */
package com.cyrivel.wallpapers.sad.quote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
  private static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  private static File copy(String name) {
    // Where copies land: the public Pictures directory, in a folder named after the app.
    return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
        "Sad Quote Wallpapers/" + name);
  }

  /** Checks that the activity started the "Set as" chooser for a copy of the photo. */
  private static void assertSetAs(Activity activity, int photo, String copyName) throws Exception {
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
    Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
    assertNotNull(attach.getData());
    // The copy's bytes must equal the asset's; photo is the 1-based photo number.
    assertArrayEquals(ShareTest.read(activity.getAssets().open(PhotoIndexTest.PHOTO + photo + ".jpg")),
        ShareTest.read(new FileInputStream(copy(copyName))));
  }

  @Test
  public void grantedCopiesThePhotoAndOffersItToSetAs() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
    Gallery113716 gallery = Robolectric.setupActivity(Gallery113716.class);
    gallery.onContextItemSelected(ShareTest.contextItem(1, 2));
    // Position 2 picks photo3, and the first copy is named wallpaper.jpg.
    assertSetAs(gallery, 3, "wallpaper.jpg");

    Intent intent = new Intent().putExtra("index_position", 4);
    Gallery113716_Content pager =
        Robolectric.buildActivity(Gallery113716_Content.class, intent).setup().get();
    shadowOf(pager).clickMenuItem(R.id.set_as_wallpaper);
    // A copy already exists, so the next one is wallpaper1.jpg and then wallpaper2.jpg. The
    // pager's context item acts on its current photo, the fifth.
    assertSetAs(pager, 5, "wallpaper1.jpg");
    pager.onContextItemSelected(ShareTest.contextItem(1, 0));
    assertSetAs(pager, 5, "wallpaper2.jpg");
  }

  @Test
  public void refusedFirstThenGrantedResumesTheSamePhoto() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
        .setShouldShowRequestPermissionRationale(PERMISSION, true);
    Gallery113716 gallery = Robolectric.setupActivity(Gallery113716.class);
    // With a rationale due, choosing set-as first shows a dialog, whose positive button then
    // requests the permission with request code 2.
    gallery.onContextItemSelected(ShareTest.contextItem(1, 1));
    ((AlertDialog) ShadowDialog.getLatestDialog())
        .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals(2, shadowOf(gallery).getLastRequestedPermission().requestCode);
    shadowOf(gallery).getNextStartedActivity(); // the system's permission request

    // -1 is PERMISSION_DENIED, so nothing is started.
    gallery.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {-1});
    assertNull(shadowOf(gallery).getNextStartedActivity());
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
    // 0 is PERMISSION_GRANTED; the photo chosen before the dialog, position 1 and so photo2, is
    // the one offered.
    gallery.onRequestPermissionsResult(2, new String[] {PERMISSION}, new int[] {0});
    assertSetAs(gallery, 2, "wallpaper.jpg");
  }

  @Test
  public void withNoSetAsAppThePhotoIsSetDirectlyAndAToastSaysSo() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSION);
    // Starting an intent that no activity resolves now fails, as on a device with no Set as app.
    shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    Gallery113716 gallery = Robolectric.setupActivity(Gallery113716.class);
    gallery.onContextItemSelected(ShareTest.contextItem(1, 0));
    // The photo went straight to the system wallpaper through WallpaperManager.
    assertNotNull(shadowOf(WallpaperManager.getInstance(gallery)).getBitmap(WallpaperManager.FLAG_SYSTEM));

    gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    gallery.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
    ShadowLooper.idleMainLooper();
    // Two change broadcasts still give one toast, so only the first is answered.
    assertEquals(1, ShadowToast.shownToastCount());
    assertEquals("Wallpaper set successfully.", ShadowToast.getTextOfLatestToast());
  }
}
