/*
 * Changes only two DashboardActivity hooks; everything else is inherited unchanged.
 */
package com.cyrivel.wallpapers.sad.quote;

/**
 * The launcher: the dashboard with its action bar, asking for a content ad.
 */
public class Dashboard extends DashboardActivity {
  @Override
  protected boolean shouldHideActionBar() {
    return false;
  }

  @Override
  protected boolean shouldShowContentAd() {
    return true;
  }
}
