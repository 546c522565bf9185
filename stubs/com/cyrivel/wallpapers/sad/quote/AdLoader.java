// Stand-in for the ad service, which is not rebuilt here: it serves no ad, so every ad layout
// that it is handed stays empty and is hidden.
package com.cyrivel.wallpapers.sad.quote;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdLoader {
  static void showContentAd(Activity activity, LinearLayout layout) {
    hide(layout);
  }

  static void showBanner(Activity activity, LinearLayout layout) {
    hide(layout);
  }

  static void load(Activity activity, LinearLayout layout, AdConfig.AdSizes size) {
    hide(layout);
  }

  static void onActivityCreated() {
  }

  private static void hide(LinearLayout layout) {
    if (layout != null) {
      layout.setVisibility(View.GONE);
    }
  }
}
