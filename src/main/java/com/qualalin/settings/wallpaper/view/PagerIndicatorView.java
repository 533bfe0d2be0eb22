/*
 * Horizontal row of image dots for a pager, one per page, where the dot at the selected position
 * shows the selected image and the rest show the unselected image. setItemCount builds the dots
 * and keeps them in the indicators list, which setSelectedPosition walks to switch images.
 */
package com.qualalin.settings.wallpaper.view;

import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.IconRes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PagerIndicatorView extends LinearLayout {

  private int itemCount;
  private final List indicators;

  public final void setItemCount(int count) {
    // The row is rebuilt only when the count changes, so setting the same count keeps the current
    // dots and selection.
    if (count != this.itemCount) {
      this.itemCount = count;
      this.removeAllViews();
      if (this.itemCount != 0) {
        this.indicators.clear();
        int size = this.getContext().getResources().getDimensionPixelSize(DimenRes.indicatorSize);
        int space = this.getContext().getResources().getDimensionPixelSize(DimenRes.indicatorSpacing);

        for (int i = 0; i < this.itemCount; ++i) {
          ImageView imageView = new ImageView(this.getContext());
          imageView.setLayoutParams(new LayoutParams(size, size));
          imageView.setImageResource(IconRes.indicatorUnselected);
          this.addView(imageView);
          this.indicators.add(imageView);
          // Spacers go only between dots, so 3 items give 5 children.
          if (i < this.itemCount - 1) {
            View spacer = new View(this.getContext());
            spacer.setLayoutParams(new LayoutParams(space, 1));
            this.addView(spacer);
          }
        }
      }
    }
  }

  public final void setSelectedPosition(int position) {
    int nextIndex = 0;
    Iterator iterator = this.indicators.iterator();

    while (iterator.hasNext()) {
      Object item = iterator.next();
      int index = nextIndex++;
      // Guards against the counter wrapping past Integer.MAX_VALUE.
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
      }

      ImageView imageView = (ImageView) item;
      // A position outside the list leaves every dot unselected.
      if (position == index) {
        imageView.setImageResource(IconRes.indicatorSelected);
      } else {
        imageView.setImageResource(IconRes.indicatorUnselected);
      }
    }
  }

  public PagerIndicatorView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.indicators = (new ArrayList());
    // 0 is LinearLayout.HORIZONTAL.
    this.setOrientation(0);
  }
}
