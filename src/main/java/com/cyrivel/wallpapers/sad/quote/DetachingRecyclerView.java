/*
 * RecyclerView that drops its adapter whenever it leaves the window. Because swapAdapter is passed
 * true, it also removes and recycles the views already shown, so an adapter must be set again
 * after reattaching.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class DetachingRecyclerView extends RecyclerView {
  public DetachingRecyclerView(Context context) {
    super(context);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DetachingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    swapAdapter(null, true);
  }
}
