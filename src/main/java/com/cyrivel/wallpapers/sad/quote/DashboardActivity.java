/*
 * Base screen for dashboard activities. On creation it either hides the action bar or records its
 * own position in the configured activity list, optionally shows a content ad, and notifies
 * AdLoader. It builds an options menu with an always-visible share action. Menu selections go to a
 * share intent, then MenuActionHandler, then the superclass, in that order. Subclasses choose
 * action-bar hiding and ad display through the two abstract hooks.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends AndromoRecyclerActivity {
  private ImageView headerImage;

  /**
   * Position of this activity in getActivityClasses(), or -1 when it is not found or not yet
   * computed.
   */
  int selectedIndex = -1;

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (shouldHideActionBar()) {
      ActionBar ab = getSupportActionBar();
      if (ab != null) {
        ab.hide();
      }
    } else {
      if (selectedIndex == -1) {
        // Find this activity's position among the configured activity names.
        String[] activityClasses = getActivityClasses();
        String name = getClass().getName();
        // Entries are matched as simple names under the package, e.g. entry Foo matches class
        // <package>.Foo; the first match wins.
        String prefix = getPackageName() + ".";
        int index = -1;
        for (int n = 0, l = activityClasses.length; n < l; n++) {
          String current = activityClasses[n];
          if (name.equals(prefix + current)) {
            index = n;
            break;
          }
        }
        selectedIndex = index;
      }
    }

    if (shouldShowContentAd()) {
      LinearLayout adLayout = findViewById(R.id.contentAdLayout);
      AdLoader.showContentAd(this, adLayout);
    }

    // Runs whether or not an ad was shown.
    AdLoader.onActivityCreated();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater menuInflater = getMenuInflater();
    if (menuInflater != null) {
      menuInflater.inflate(R.menu.dashboard_options_menu, menu);
    }

    MenuItem share = menu.add(0, R.id.share, 0, R.string.options_menu_share);
    if (share != null) {
      share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

      if (share != null) {
        share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        share.setIcon(R.drawable.ic_share_black_24dp);
      }
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Drops the header image's drawables and the field itself, so the destroyed activity no longer
    // references them.
    if (headerImage != null) {
      headerImage.setImageDrawable(null);
      headerImage.setBackgroundDrawable(null);
      headerImage = null;
    }
  }

  @Override
  public boolean onOptionsItemSelected(final MenuItem item) {
    final int itemId = item.getItemId();

    if (itemId == R.id.share) {
      startActivity(ShareIntents.createShareIntent(this));
      return true;
    } else {
      // A false result from MenuActionHandler falls through to the default handling; a true result
      // marks the item as consumed.
      if (!MenuActionHandler.handle(this, item)) {
        return super.onOptionsItemSelected(item);
      }
    }

    return true;
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStart() {
    super.onStart();
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  protected abstract boolean shouldHideActionBar();

  protected abstract boolean shouldShowContentAd();
}
