/*
 * Draws a rounded rectangle with a horizontal gradient fill and gradient border behind a
 * LinearLayout's children, switching color pairs on isSelected(). Colors are fixed in the
 * constructor, and the unselected border uses one theme color, repeated so that it fits the
 * two-stop gradient. There are no XML attributes; onDraw rebuilds both shaders for the current
 * width on each pass and paints the fill, then the stroke.
 */
package com.qualalin.adapter.billing.ui.common;

import androidx.core.content.ContextCompat;

import app.ids.LayoutResIds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class GradientBorderView extends LinearLayout {
  private final Paint strokePaint;
  private final Paint fillPaint;
  private int[] fillSelectedColors;
  private int[] fillColors;
  private int colorStroke;
  private int[] strokeSelectedColors;
  private int[] strokeColors;
  /**
   * Set once in the constructor to 24 dp in pixels, for example 72 px at density 3.0.
   */
  private final float cornerRadius;

  public GradientBorderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.fillSelectedColors = new int[] {Color.parseColor("#1AFF2600"), Color.parseColor("#1AFF8228")};
    this.fillColors = new int[] {Color.parseColor("#0DFFFFFF"), Color.parseColor("#0DFFFFFF")};
    this.strokeSelectedColors = new int[] {Color.parseColor("#FF8228"), Color.parseColor("#FF2600")};
    // Resolved through the context, so it follows the current theme and configuration of that
    // context.
    this.colorStroke = ContextCompat.getColor(context, LayoutResIds.primaryResId);
    // Both stops share one color, so the unselected border appears as a solid color while still
    // going through a gradient shader.
    this.strokeColors = new int[] {colorStroke, colorStroke};
    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setStrokeWidth(2f);

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);

    cornerRadius = dpToPx(24);

    // Needed because a LinearLayout does not call onDraw otherwise.
    setWillNotDraw(false);
  }

  /**
   * Gradients run from x = width to x = 0, so the first color of each pair is at the right edge.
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

  public int dpToPx(int dp) {
    return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
  }

  public int getColorStroke() {
    return colorStroke;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Taken from the paint, so it stays in step with the 2 px stroke set in the constructor; with
    // 2 px the inset is 1 px on every side.
    float half = strokePaint.getStrokeWidth() / 2f;
    RectF rectF = createRect(half, half, getWidth() - half, getHeight() - half);

    strokePaint.setShader(createStrokeGradient(getWidth()));
    fillPaint.setShader(createFillGradient(getWidth()));

    // Fill first, then stroke, so the border stays visible over the fill edge.
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, fillPaint);
    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, strokePaint);
  }

  /**
   * Only the field changes; onDraw reads strokeColors, which took two copies of colorStroke in the
   * constructor.
   */
  public void setColorStroke(int colorStroke) {
    this.colorStroke = colorStroke;
  }
}
