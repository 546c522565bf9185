/*
 * Opens the photo pager at a given index and checks the page contents, the context-menu hookup,
 * and that caption visibility carries across pages and across activity recreation.
 */
package com.cyrivel.wallpapers.sad.quote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPagerTest {
  private static ActivityController<Gallery113716_Content> open(Integer index) {
    Intent intent = new Intent();
    // Leaving the extra out exercises the default index.
    if (index != null) {
      intent.putExtra("index_position", index);
    }
    return Robolectric.buildActivity(Gallery113716_Content.class, intent).setup().visible();
  }

  private static View page(Gallery113716_Content pager, int position) {
    // Asks the adapter for the page fragment at that position and returns its view, which exists
    // once the pager has built that page.
    return ((PhotoViewerFragment) pager.pagerAdapter.instantiateItem(pager.viewPager, position))
        .getView();
  }

  @Test
  public void opensAtTheIndexWithThatPhotosTitleAndCaption() throws Exception {
    // With no index_position extra, the pager starts at 0.
    assertEquals(0, open(null).get().viewPager.getCurrentItem());

    Gallery113716_Content pager = open(2).get();
    assertEquals(2, pager.viewPager.getCurrentItem());
    View page = page(pager, 2);
    assertEquals("Grey Morning", ((TextView) page.findViewById(R.id.title)).getText().toString());
    assertEquals("Even the sky can look tired.",
        ((TextView) page.findViewById(R.id.caption)).getText().toString());
    final ImageView photo = page.findViewById(R.id.photo);
    PhotoIndexTest.waitFor(() -> photo.getDrawable() != null);
    assertNotNull(photo.getDrawable());
    // The fragment registered the page for a context menu with the activity as its listener.
    assertSame(pager, shadowOf(page).getOnCreateContextMenuListener());
  }

  @Test
  public void captionsToggleOnLivePagesAndSurviveRecreation() {
    ActivityController<Gallery113716_Content> controller = open(2);
    shadowOf(controller.get()).clickMenuItem(R.id.captions);
    // A toggle hides the caption on the current page and on its already-built neighbour alike.
    assertEquals(View.INVISIBLE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());
    assertEquals(View.INVISIBLE, page(controller.get(), 3).findViewById(R.id.caption_panel).getVisibility());

    controller.recreate();
    // The caption is still hidden after recreate, and one more toggle shows it again.
    assertEquals(View.INVISIBLE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());
    shadowOf(controller.get()).clickMenuItem(R.id.captions);
    assertEquals(View.VISIBLE, page(controller.get(), 2).findViewById(R.id.caption_panel).getVisibility());
  }
}
