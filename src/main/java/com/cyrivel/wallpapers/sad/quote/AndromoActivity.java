/*
 * Sets the frame every content screen shares: subclasses supply the layout, title, screen name and
 * ad switch through abstract hooks, and may override the theme, title visibility and prompt hooks.
 * Nothing here calls initContentView, so each subclass must call it itself after onCreate.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base for the content screens: the theme is applied before the window is made, and
 * initContentView inflates the layout, sets the title and loads the ads in that order.
 */
public abstract class AndromoActivity extends AppCompatActivity {
  /**
   * Reads generated settings, where "none" switches a feature off.
   */
  static class SettingsHelper {
    boolean isEnabled(Context context, String value) {
      // Any other value, null included, counts as enabled.
      return !"none".equals(value);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Placed before super.onCreate because a theme set later does not reach the window the
    // activity builds.
    setTheme(getThemeStyleRes());
    super.onCreate(savedInstanceState);
  }

  protected void initContentView() {
    inflateContentLayout();
    if (isTitleVisible()) {
      setTitle(getScreenTitle());
    }
    if (isAdEnabled()) {
      initAds();
    }
  }

  protected int getThemeStyleRes() {
    return R.style.DetailOverrides_UnpinnedNoImage;
  }

  protected boolean isTitleVisible() {
    return true;
  }

  /**
   * No prompt exists to show, so none is asked for unless a screen says otherwise.
   */
  protected boolean shouldShowPrompt() {
    return false;
  }

  public void initAds() {
  }

  public abstract String[] getActivityClasses();

  protected abstract String getScreenName();

  protected abstract String getScreenTitle();

  protected abstract boolean isAdEnabled();

  protected abstract void inflateContentLayout();
}
