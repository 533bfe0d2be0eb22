/*
 * Draws a row of round page dots on a rounded background and moves the highlight between pages as
 * the caller reports scroll position and offset. Sizes, spacing and colors are set in the
 * constructor or through the setters. onLayout derives the center and how many dot steps fit on
 * each side, and onDraw combines those values with the selected index and offset. When all dots
 * fit they are drawn centered; otherwise the row slides with the scroll, dots crossing an edge
 * limit shrink, and drawing stops at the first dot fully past that limit.
 */
package com.qualalin.settings.wallpaper.view;

import kotlin.ranges.RangesKt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.settings.launcherprefs.AttrRes;
import util.PickerFactory;
import app.view.ViewExtensionsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class CustomPageIndicator extends View {
  private final Paint paint;
  private int itemsCount;
  private float indicatorSize;
  private float indicatorSpace;
  private float backgroundRadius;
  private int backgroundColorInt;
  private int indicatorColor;
  private int notSelectedIndicatorColor;
  private float centerX;
  private float centerY;
  /**
   * The number of whole dot-plus-gap steps that fit between the center dot and the left edge; it
   * stays 0 until the first changed layout.
   */
  private int maxVisibleSteps;
  private int selectedIndex;
  /**
   * The fraction of the way toward the neighboring page; its sign picks which neighbor.
   */
  private float selectedOffset;

  /**
   * Interpolates each ARGB channel linearly and truncates to int. Offset 0 returns startColor,
   * offset 1 returns endColor, and alpha going from 0 to 255 at offset 0.5 gives 127.5, stored as
   * 127.
   */
  private int blendColors(int startColor, int endColor, float offset) {
    final float a = Color.alpha(startColor) + offset * (Color.alpha(endColor) - Color.alpha(startColor));
    final float r = Color.red(startColor) + offset * (Color.red(endColor) - Color.red(startColor));
    final float g = Color.green(startColor) + offset * (Color.green(endColor) - Color.green(startColor));
    final float blue = Color.blue(startColor) + offset * (Color.blue(endColor) - Color.blue(startColor));
    return Color.argb((int) a, (int) r, (int) g, (int) blue);
  }

  // The current user scroll position.
  public final void setPagePosition(int selectedPosition, float offset) {
    this.selectedIndex = selectedPosition;
    this.selectedOffset = offset;
    // Of all the setters, only this one invalidates; the others take effect on the next redraw.
    this.invalidate();
  }

  public final int getBackgroundColorInt() {
    return backgroundColorInt;
  }

  public final float getBackgroundRadius() {
    return backgroundRadius;
  }

  public final void setBackgroundRadius(float backgroundRadius) {
    this.backgroundRadius = backgroundRadius;
  }

  public final float getIndicatorSize() {
    return indicatorSize;
  }

  public final void setIndicatorSize(float indicatorSize) {
    this.indicatorSize = indicatorSize;
  }

  public final float getIndicatorSpace() {
    return indicatorSpace;
  }

  public final void setIndicatorSpace(float indicatorSpace) {
    this.indicatorSpace = indicatorSpace;
  }

  public final int getNotSelectedIndicatorColor() {
    return notSelectedIndicatorColor;
  }

  public final void setNotSelectedIndicatorColor(int notSelectedIndicatorColor) {
    this.notSelectedIndicatorColor = notSelectedIndicatorColor;
  }

  public final int getItemsCount() {
    return itemsCount;
  }

  public final void setItemsCount(int count) {
    this.itemsCount = count;
  }

  public final int getIndicatorColor() {
    return indicatorColor;
  }

  public final void setIndicatorColor(int indicatorColor) {
    this.indicatorColor = indicatorColor;
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    super.onDraw(canvas);
    // Nothing is drawn before a layout has set the center and step count, or when there are no
    // items.
    if (itemsCount <= 0 || centerX <= 0.0F || centerY <= 0.0F || maxVisibleSteps <= 0) {
      return;
    }
    // Draw background rectangle
    paint.setColor(backgroundColorInt);
    canvas.drawRoundRect(0F, 0F, getWidth(), getHeight(),
        backgroundRadius, backgroundRadius, paint);

    // A positive offset means moving toward the next index; otherwise the neighbor is the previous
    // one.
    final int nextPosition = selectedOffset > 0 ? selectedIndex + 1 : selectedIndex - 1;
    final float remaining = (1f - Math.abs(selectedOffset));

    // With offset 0.25, the selected dot is 75% of the way to indicatorColor, and the next dot,
    // with remaining 0.75, is 25% of the way.
    final int selectedColor = blendColors(notSelectedIndicatorColor, indicatorColor, 1f - selectedOffset);
    final int nextColor = blendColors(notSelectedIndicatorColor, indicatorColor, 1f - remaining);

    float x = centerX - indicatorSize / 2f;
    float y = centerY - indicatorSize / 2f;

    // With 6 steps, up to 13 dots fit and are drawn centered; 14 or more take the scrolling
    // branch.
    boolean exactlyFitToScreen = (maxVisibleSteps * 2 + 1) >= itemsCount;
    if (!exactlyFitToScreen) {
      // The left edge of the selected dot, shifted against the offset so the row slides between
      // pages.
      float startX = x - (indicatorSize + indicatorSpace) * selectedOffset;
      float endX = startX + indicatorSize + (itemsCount - 1 - selectedIndex) * (indicatorSpace + indicatorSize);
      float firstX = startX - selectedIndex * (indicatorSize + indicatorSpace);

      // If the last dot would end left of the right margin, the row is pushed right to end there.
      // Otherwise, if the first dot would begin right of the left margin, the row is pulled left
      // to start there, so no empty gap opens at either end.
      if (endX <= (getWidth() - indicatorSpace)) {
        startX += getWidth() - indicatorSpace - endX;
      } else if (firstX >= indicatorSpace) {
        startX -= firstX - indicatorSpace;
      }
      paint.setColor(selectedColor);
      canvas.drawOval(startX, y, startX + indicatorSize, y + indicatorSize, paint);

      float oX = startX + indicatorSize + indicatorSpace;
      // Walks the dots after the selected one from left to right, stopping at the first dot that
      // starts beyond half a gap from the right edge.
      for (int i = selectedIndex + 1; i < itemsCount; i++) {
        int color;
        float scaleX = -1f;
        if (i == nextPosition) {
          color = nextColor;
        } else if ((oX + indicatorSize) <= (getWidth() - indicatorSpace / 2f)) {
          color = notSelectedIndicatorColor;
        } else if ((oX + indicatorSize) > (getWidth() - indicatorSpace / 2f) &&
            oX <= (getWidth() - indicatorSpace / 2f)) {
          color = notSelectedIndicatorColor;
          // The shrink factor for a dot crossing the right limit, scaled around its left edge.
          // With width 100, gap 6 and dot 8, the limit is 97; a dot at 93 ends at 101, so the
          // factor is 1 - 4/8 = 0.5.
          scaleX = RangesKt.coerceIn(1f - ((oX + indicatorSize - (getWidth() - indicatorSpace / 2f)) / indicatorSize), 0f, 1f);
        } else {
          break;
        }
        paint.setColor(color);

        if (scaleX == -1f) {
          canvas.drawOval(oX, y, oX + indicatorSize, y + indicatorSize, paint);
        } else {
          // save and restoreToCount confine the scaling to this one dot, even if drawing throws.
          int save = canvas.save();
          canvas.scale(scaleX, scaleX, oX, y + indicatorSize / 2f);
          try {
            canvas.drawOval(oX, y, oX + indicatorSize, y + indicatorSize, paint);
          } finally {
            canvas.restoreToCount(save);
          }
        }
        oX += indicatorSize + indicatorSpace;
      }

      float beginX = startX - indicatorSize - indicatorSpace;
      // Walks the dots before the selected one from right to left, applying the same rules
      // mirrored against a limit of half a gap from the left edge.
      for (int i = selectedIndex - 1; i > -1; i--) {
        int color;
        float scaleX = -1f;
        if (i == nextPosition) {
          color = nextColor;
        } else if (beginX >= indicatorSpace / 2F) {
          color = notSelectedIndicatorColor;
        } else if (beginX < indicatorSpace / 2f && beginX + indicatorSize >= indicatorSpace / 2f) {
          color = notSelectedIndicatorColor;
          // Here the factor is how much of the dot lies inside the limit, and scaling pivots on
          // the dot's right edge, which the local centerX names while shadowing the field.
          scaleX = RangesKt.coerceIn((beginX - (indicatorSpace / 2f - indicatorSize)) / indicatorSize, 0f, 1f);
        } else {
          break;
        }

        paint.setColor(color);
        if (scaleX == -1f) {
          canvas.drawOval(beginX, y, beginX + indicatorSize, y + indicatorSize, paint);
        } else {
          float centerX = beginX + indicatorSize;
          float centerY = y + indicatorSize / 2f;
          int save = canvas.save();
          canvas.scale(scaleX, scaleX, centerX, centerY);
          try {
            canvas.drawOval(beginX, y, beginX + indicatorSize, y + indicatorSize, paint);
          } finally {
            canvas.restoreToCount(save);
          }
        }
        beginX -= indicatorSize + indicatorSpace;
      }
    } else {

      float startX;
      // Centers n dots and n-1 gaps. With 4 dots of 8 px, gaps of 6 and centerX 50, startX is 50 -
      // 3 - 16 - 6 = 25, spanning 25 to 75. For 3 dots the odd branch gives 46 - 14 = 32, spanning
      // 32 to 68.
      if (itemsCount % 2 == 0) {
        startX = centerX - indicatorSpace / 2f - (itemsCount / 2) * indicatorSize;
        startX -= indicatorSpace * ((itemsCount / 2) - 1);
      } else {
        startX = x - (indicatorSize + indicatorSpace) * (itemsCount / 2);
      }

      for (int i = 0; i < itemsCount; i++) {
        int color;
        if (i == selectedIndex) {
          color = selectedColor;
        } else if (i == nextPosition) {
          color = nextColor;
        } else {
          color = notSelectedIndicatorColor;
        }

        paint.setColor(color);
        canvas.drawOval(startX, y, startX + indicatorSize, y + indicatorSize, paint);
        startX += indicatorSize + indicatorSpace;
      }
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // The center and step count are recomputed only when bounds change, so a size or spacing set
    // after layout changes maxVisibleSteps only at the next changed layout.
    if (changed) {
      this.centerX = (float) getWidth() / 2F;
      this.centerY = (float) getHeight() / 2F;
      // A width of 200 gives centerX 100, and with 8 px dots and 6 px gaps, (100 - 4) / 14
      // truncates to 6 steps.
      maxVisibleSteps = (int) ((centerX - indicatorSize / 2F) / (indicatorSize + indicatorSpace));
    }
  }

  public final void setBackgroundColorInt(int backgroundColorInt) {
    this.backgroundColorInt = backgroundColorInt;
  }

  public CustomPageIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  // Constructor taking a default-arguments mask.
  public CustomPageIndicator(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
    // Bit 2 replaces attrs with null, and bit 4 replaces defStyleAttr with 0.
    this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public CustomPageIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Default sizes are converted from dp to pixels: 8 dp dots, 6 dp gaps and a 16 dp corner
    // radius.
    this.indicatorSize = ViewExtensionsKt.dpToPxInt(8, context);
    this.indicatorSpace = ViewExtensionsKt.dpToPxInt(6, context);
    this.backgroundRadius = ViewExtensionsKt.dpToPxInt(16, context);

    this.backgroundColorInt = context.getColor(AttrRes.backgroundColor);
    this.indicatorColor = context.getColor(AttrRes.indicatorColor);
    this.notSelectedIndicatorColor = context.getColor(AttrRes.notSelectedIndicatorColor);
    this.paint = new Paint();
    this.paint.setAntiAlias(true);
  }
}
