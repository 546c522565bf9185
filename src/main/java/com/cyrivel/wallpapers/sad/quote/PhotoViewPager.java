/*
 * A ViewPager with one package-visible field for code in the same package; null means no page is
 * pending.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The photo screen's pager; pendingItem is a page still waiting to be shown, cleared once a page
 * is selected.
 */
public class PhotoViewPager extends ViewPager {
  Integer pendingItem;

  public PhotoViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
