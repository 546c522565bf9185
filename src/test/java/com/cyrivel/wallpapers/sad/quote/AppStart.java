/*
 * Runs inside Robolectric with native graphics, so drawing the window renders real pixels. It
 * asserts nothing: every step is checked only by running it.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: does the host's part under Robolectric. It finds the launcher through the manifest,
 * starts it, prints its title and entries, and saves a picture of the screen under target/.
 * Not part of the default test run; see the README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // Takes the first activity in this package that declares MAIN and LAUNCHER; if there is none,
    // get(0) throws.
    ResolveInfo launcher = context.getPackageManager().queryIntentActivities(launch, 0).get(0);
    Class<? extends Activity> launcherClass =
        Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
    // visible attaches the window, so the decor view has a size to draw.
    Activity activity = Robolectric.buildActivity(launcherClass, launch).setup().visible().get();
    // Runs work posted to the main thread, such as pending layout, before the screen is read.
    ShadowLooper.idleMainLooper();

    System.out.println("Screen: " + activity.getTitle());
    RecyclerView list = activity.findViewById(R.id.recycler);
    // Only the children that the list has laid out are printed.
    for (int n = 0; n < list.getChildCount(); n++) {
      System.out.println("Entry: " + ((TextView) list.getChildAt(n)).getText());
    }

    View screen = activity.getWindow().getDecorView();
    // Sized from the decor view; a zero width or height would make createBitmap throw.
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(),
        Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // Relative to the working directory; if target/ does not exist, the stream cannot be opened.
    File png = new File("target/dashboard.png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Saved: " + png.getAbsolutePath());
  }
}
