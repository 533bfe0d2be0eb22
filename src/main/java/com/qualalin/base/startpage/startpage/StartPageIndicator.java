/*
 * A horizontal row of round dots that marks one position out of a count. setItemCount creates the
 * dots using the current size, margin and unselected color. setFocusedItem then recolors every
 * dot, giving the selected color to the one at the focused index.
 */
package com.qualalin.base.startpage.startpage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import kotlin.jvm.internal.Intrinsics;

public final class StartPageIndicator extends LinearLayout {
  public int focusedItem;
  public int itemCount;
  public int itemMargin;
  public int itemSize;
  public int selectedColor;
  public int unselectedColor;

  public StartPageIndicator(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    Intrinsics.checkNotNullParameter(context, "context");
    // Sizes are in pixels, because LayoutParams takes them that way; a focusedItem of -1 leaves
    // every dot unselected.
    this.itemSize = 20;
    this.itemMargin = 5;
    this.selectedColor = -7829368;
    this.unselectedColor = -12303292;
    this.focusedItem = -1;
  }

  public final int getFocusedItem() {
    return this.focusedItem;
  }

  public final int getItemCount() {
    return this.itemCount;
  }

  /**
   * A position outside 0 to childCount-1 leaves all dots in the unselected color. Children whose
   * background is not a GradientDrawable are skipped.
   */
  public final void setFocusedItem(int position) {
    this.focusedItem = position;
    int childCount = getChildCount();
    for (int index = 0; index < childCount; index++) {
      Drawable background = getChildAt(index).getBackground();
      GradientDrawable gradientDrawable = null;
      if (background instanceof GradientDrawable) {
        gradientDrawable = (GradientDrawable) background;
      }
      if (gradientDrawable != null) {
        gradientDrawable.setColor(index == this.focusedItem ? this.selectedColor : this.unselectedColor);
      }
    }
  }

  /**
   * Size, margin and colors are read only here, so they must be set before this call. New dots are
   * all unselected, so setFocusedItem should follow.
   */
  public final void setItemCount(int count) {
    this.itemCount = count;
    for (int index = 0; index < count; index++) {
      View view = new View(getContext());
      LayoutParams layoutParams = new LayoutParams(this.itemSize, this.itemSize);
      layoutParams.setMarginStart(this.itemMargin);
      layoutParams.setMarginEnd(this.itemMargin);
      view.setLayoutParams(layoutParams);
      GradientDrawable gradientDrawable = new GradientDrawable();
      // Shape 1 is GradientDrawable's oval, and equal width and height make it a circle.
      gradientDrawable.setShape(1);
      gradientDrawable.setColor(this.unselectedColor);
      view.setBackground(gradientDrawable);
      addView(view);
    }
  }
}
