/*
 * Draws a rounded, pill-shaped background and border behind a LinearLayout's children, each
 * painted with a horizontal two-color gradient. The constructor sets default color pairs and then
 * replaces any of them with color arrays named in XML attributes. On each draw, onDraw picks the
 * selected or unselected pair for fill and stroke from isSelected(), builds fresh gradient shaders
 * for the current width, and paints the fill and then the border. The paints and color arrays are
 * set up once in the constructor and reused on every draw.
 */
package com.qualalin.adapter.billing.ui.common;

import ids.StateStore;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class ColorfulBorderView extends LinearLayout {
  private final Paint fillPaint;
  private final Paint strokePaint;

  /**
   * Each selected/unselected pair is chosen at draw time by isSelected() and passed with the stop
   * positions 0 and 1.
   */
  private int[] fillSelectedColors;
  private int[] fillColors;
  private int[] strokeSelectedColors;
  private int[] strokeColors;

  /**
   * Stroke width is in raw pixels and is not scaled by density, unlike cornerRadius.
   */
  private final float strokeWidth = 2f; // px
  /**
   * Runs before the constructor body, which is possible because dpToPx reads system display
   * metrics rather than the view's context; at density 2.0 this is 200 px, far more than half the
   * height of most rows.
   */
  private final float cornerRadius = dpToPx(100);

  public ColorfulBorderView(Context context, AttributeSet attrs) {
    // Passes 0 as defStyleAttr, so no theme default style is applied to this view.
    super(context, attrs, 0);
    // Defaults are assigned before readAttributes, so a missing attribute or a resource array with
    // fewer than two entries leaves these values in place.
    this.fillSelectedColors = new int[] {Color.parseColor("#1AFF2600"), Color.parseColor("#1AFF8228")};
    this.fillColors = new int[] {Color.parseColor("#FF8228"), Color.parseColor("#FF2600")};
    this.strokeSelectedColors = new int[] {Color.parseColor("#FF8228"), Color.parseColor("#FF2600")};
    this.strokeColors = new int[] {Color.parseColor("#33FFFFFF"), Color.parseColor("#FFFFFF")};
    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(strokeWidth);
    // A LinearLayout skips onDraw by default; without this the gradient shapes would never be
    // painted.
    setWillNotDraw(false);
    readAttributes(attrs);
  }

  /**
   * The gradient starts at x = width and ends at x = 0, so the first color sits at the right edge
   * and the second at the left; CLAMP repeats the end colors beyond that range, and y plays no
   * part.
   */
  private LinearGradient createFillGradient(float width) {
    return new LinearGradient(width, 0, 0, 0,
        isSelected() ? fillSelectedColors : fillColors,
        new float[]{0f, 1f}, Shader.TileMode.CLAMP);
  }

  private LinearGradient createStrokeGradient(float width) {
    return new LinearGradient(width, 0, 0, 0,
        isSelected() ? strokeSelectedColors: strokeColors,
        new float[]{0f, 1f}, Shader.TileMode.CLAMP);
  }

  private RectF createRect(float left, float top, float right, float bottom) {
    return new RectF(left, top, right, bottom);
  }

  /**
   * Each attribute is read as a resource id, and 0 means the attribute was not set in XML.
   */
  private void readAttributes(AttributeSet attrs) {
    TypedArray a = getContext().getTheme().obtainStyledAttributes(
        attrs,
        StateStore.ColorfulBorderView,
        0, 0
    );
    try {
      int fillSelectedColorsResId = a.getResourceId(StateStore.ColorfulBorderView_fillSelectedColors, 0);
      int fillColorsResId = a.getResourceId(StateStore.ColorfulBorderView_fillColors, 0);
      int strokeSelectedColorsResId = a.getResourceId(StateStore.ColorfulBorderView_strokeSelectedColors, 0);
      int strokeColorsResId = a.getResourceId(StateStore.ColorfulBorderView_strokeColors, 0);

      // Color arrays with fewer than two entries keep the defaults
      if (fillSelectedColorsResId != 0) {
        int[] colors = getContext().getResources().getIntArray(fillSelectedColorsResId);
        if (colors.length >= 2) fillSelectedColors = colors;
      }

      if (fillColorsResId != 0) {
        int[] colors = getContext().getResources().getIntArray(fillColorsResId);
        if (colors.length >= 2) fillColors = colors;
      }

      if (strokeSelectedColorsResId != 0) {
        int[] colors = getContext().getResources().getIntArray(strokeSelectedColorsResId);
        if (colors.length >= 2) strokeSelectedColors = colors;
      }
      if (strokeColorsResId != 0) {
        int[] colors = getContext().getResources().getIntArray(strokeColorsResId);
        if (colors.length >= 2) strokeColors = colors;
      }
    } finally {
      // Recycling in finally returns the TypedArray even when a getIntArray lookup throws.
      a.recycle();
    }
  }

  /**
   * Truncates toward zero; for example 24 dp at density 2.75 is 66.0 and becomes 66, and 1 dp at
   * density 0.75 becomes 0.
   */
  public int dpToPx(int dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // onDraw runs before the children are dispatched, so children appear on top of this shape.
    super.onDraw(canvas);
    // The stroke is centered on the path, so insetting by half its width keeps it inside the
    // bounds; a 300×100 view gets the rect (1, 1, 299, 99).
    float half = strokeWidth / 2f;
    RectF rectF = createRect(half, half, getWidth() - half, getHeight() - half);

    // Shaders are rebuilt on every draw so that a new width or selection state is used without
    // extra bookkeeping.
    strokePaint.setShader(createStrokeGradient(getWidth()));
    fillPaint.setShader(createFillGradient(getWidth()));

    // Fill is drawn first so the border is painted over its edge.
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
  }
}
