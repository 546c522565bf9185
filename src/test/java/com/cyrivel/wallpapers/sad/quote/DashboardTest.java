/*
 * Checks the dashboard under Robolectric: its first entry and where a tap leads, the share
 * chooser, how the column manager reacts to width, and Glide's decode format.
 */
package com.cyrivel.wallpapers.sad.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {
  @Test
  public void launcherListsThePhotoScreenAndATapOpensIt() {
    Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
    RecyclerView list = dashboard.findViewById(R.id.recycler);
    TextView entry = (TextView) list.getChildAt(0);
    // The first listed screen appears under its manifest label.
    assertEquals("Sad Quotes", entry.getText().toString());

    entry.performClick();
    // The tap is recorded instead of run, so the next started intent shows which class it targets.
    assertEquals(Gallery113716.class.getName(),
        shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void shareStartsAChooserWithTheAppsText() {
    Dashboard dashboard = Robolectric.setupActivity(Dashboard.class);
    shadowOf(dashboard).clickMenuItem(R.id.share);

    Intent chooser = shadowOf(dashboard).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    String text = send.getStringExtra(Intent.EXTRA_TEXT);
    // Passing the text as the message prints all of it when the check fails.
    assertTrue(text, text.contains("Sad Quote Wallpapers")
        && text.contains("id=com.cyrivel.wallpapers.sad.quote"));
  }

  @Test
  @Config(qualifiers = "w1080dp-h1920dp-mdpi")
  public void columnsFollowTheScreenOnceTheWidthIsKnown() {
    // Under w1080dp at mdpi the screen is 1080 px wide.
    RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
    ColumnGridLayoutManager manager = new ColumnGridLayoutManager(view.getContext(), 2);
    manager.onAttachedToWindow(view);
    // A view that was never laid out has no width yet, so the count stays at the 2 passed in.
    assertEquals(2, manager.getSpanCount());

    view.layout(0, 0, 1600, 100);
    manager.onAttachedToWindow(view);
    // After a 1600 px wide layout, attaching again yields 3 columns.
    assertEquals(3, manager.getSpanCount());

    manager.onDetachedFromWindow(view, null);
    manager.onAttachedToWindow(view);
    // Detaching and reattaching keeps the count from before.
    assertEquals(3, manager.getSpanCount());
  }

  @Test
  public void glideDecodesFullColour() throws Exception {
    Glide glide = Glide.get(RuntimeEnvironment.getApplication());
    Method decodeFormat = Glide.class.getDeclaredMethod("getDecodeFormat");
    // Read through reflection with access checks turned off.
    decodeFormat.setAccessible(true);
    assertEquals(DecodeFormat.PREFER_ARGB_8888, decodeFormat.invoke(glide));
  }
}
