/*
 * Grid layout manager that can raise its span count to fit the attached RecyclerView's width. The
 * count given to setSpanCount is kept as a base. On attach, computeSpanCount derives an adjusted
 * count from that base and hands only the adjusted count to the superclass. If the width is still
 * zero at that point, it recomputes after the next layout. The view is held through a weak
 * reference that attach sets and detach clears, and the count is adjusted only while that
 * reference is set.
 */
package com.cyrivel.wallpapers.sad.quote;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
  /**
   * Empty until onAttachedToWindow; while it is empty, computeSpanCount returns the base count
   * unchanged.
   */
  protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<>(null);
  protected int spanCount;

  public ColumnGridLayoutManager(Context context, int spanCount) {
    super(context, spanCount);
  }

  /**
   * One-shot listener that unregisters itself before recomputing, so each registration adjusts the
   * span count only once.
   */
  protected final class GlobalLayoutSpanUpdater implements ViewTreeObserver.OnGlobalLayoutListener {
    private RecyclerView recyclerView;

    public GlobalLayoutSpanUpdater(RecyclerView recyclerView) {
      this.recyclerView = recyclerView;
    }

    @Override
    public final void onGlobalLayout() {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
        recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      } else {
        recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
      }

      int adjusted =
          computeSpanCount(spanCount);
      ColumnGridLayoutManager.super.setSpanCount(adjusted);
    }
  }

  protected final int computeSpanCount(int spanCount) {
    RecyclerView recyclerView = recyclerViewRef.get();

    if (recyclerView == null) {
      return spanCount;
    }

    // Width not known yet: recompute once the view has been laid out.
    if (recyclerView.getWidth() == 0) {
      ViewTreeObserver vto = recyclerView.getViewTreeObserver();
      vto.addOnGlobalLayoutListener(new GlobalLayoutSpanUpdater(recyclerView));
      return spanCount;
    }

    Context context = recyclerView.getContext();
    int res;

    if (ScreenUtils.isAutoColumnEnabled(context)) {
      int deviceWidth = ScreenUtils.getScreenWidth(context);
      int newSpanCount = spanCount;
      // Example: deviceWidth 600 and spanCount 2 give an ideal width of 300. With currentWidth
      // 1200, candidates 2, 3, 4, 5 give widths 600, 400, 300, 240 and diffs 300, 100, 0, 60, so
      // the rise after 0 stops the loop and 4 is chosen.
      int idealColumnWidth = deviceWidth / spanCount;
      int currentWidth = recyclerView.getWidth();
      int minDiff = Integer.MAX_VALUE;
      int lastDiff = Integer.MAX_VALUE;

      // Pick the span count whose column width is closest to the ideal one.
      for (int i = 0; i < 9; i++) {
        int candidateSpanCount = spanCount + i;
        int columnWidth = currentWidth / candidateSpanCount;
        int diff = Math.abs(columnWidth - idealColumnWidth);

        if (diff < minDiff) {
          minDiff = diff;
          newSpanCount = candidateSpanCount;
        } else if (diff > lastDiff) {
          break;
        }

        lastDiff = diff;
      }

      res = newSpanCount;
    } else {
      res = spanCount;
    }

    return res;
  }

  @Override
  public void onAttachedToWindow(RecyclerView recyclerView) {
    super.onAttachedToWindow(recyclerView);
    // Stored before computing, since computeSpanCount needs the view to adjust anything.
    recyclerViewRef = new WeakReference<>(recyclerView);
    super.setSpanCount(computeSpanCount(spanCount));
  }

  @Override
  public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
    super.onDetachedFromWindow(view, recycler);
    recyclerViewRef = new WeakReference<>(null);
  }

  /**
   * Keeps the field as the base count that computeSpanCount starts from; the adjusted count goes
   * to the superclass alone, so it does not grow on every attach.
   */
  @Override
  public void setSpanCount(int spanCount) {
    super.setSpanCount(spanCount);
    this.spanCount = spanCount;
  }
}
