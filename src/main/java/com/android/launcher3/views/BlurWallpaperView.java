/*
 * Draws a rounded rectangle in a default color, then the slice of a downscaled blurred wallpaper
 * bitmap that lies behind the view on screen. That slice is clipped to the same corners, tinted by
 * the dim color and faded by blur alpha. onDraw maps the view's bounds into bitmap coordinates
 * using its screen position plus shift and the combined scale of all its ancestors. Setters store
 * state and request a redraw from whichever thread calls them. Three Property objects, reached
 * through Companion, let animators drive radius, dim color and blur alpha.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Property;
import android.view.View;
import android.view.ViewParent;

import com.android.launcher3.Launcher;

import kotlin.ranges.RangesKt;

public class BlurWallpaperView extends View {
   public static final Companion Companion;
   /**
    * The set method of each property accepts any Number and converts it, so an animator may supply
    * Integer or Float values.
    */
   private static final Property RADIUS_PROPERTY;
   private static final Property DIM_COLOR_PROPERTY;
   private static final Property BLUR_ALPHA_PROPERTY;

   private float radius;
   private final int[] location;
   private final Paint defaultPaint;
   private final Paint blurPaint;
   private final Rect srcRect;
   private final Rect dstRect;
   private final Path clipPath;
   private float blurAlpha;
   /**
    * Added to the on-screen y before sampling. The slice taken from the bitmap moves by this many
    * pixels while the view's drawn area stays in place.
    */
   private float shift;
   private Bitmap blurWallpaper;
   /**
    * Turns the bitmap layer off without dropping the bitmap.
    */
   private boolean hasBlur;
   private final Launcher launcher;
   /**
    * The ARGB color applied over the bitmap with SRC_ATOP. It tints the bitmap while keeping the
    * bitmap's own alpha.
    */
   private int dimColorFilter;

   static {
      Companion = new Companion();
      RADIUS_PROPERTY = new Property(float.class, "radius_property") {
         public Float read(BlurWallpaperView view) {
            return view.getRadius();
         }

         public void write(BlurWallpaperView view, float radius) {
            view.setRadius(radius);
         }

         @Override
         public Object get(Object object) {
            return read((BlurWallpaperView) object);
         }

         @Override
         public void set(Object object, Object value) {
            write((BlurWallpaperView) object, ((Number) value).floatValue());
         }
      };
      DIM_COLOR_PROPERTY = new Property(int.class, "dim_color_property") {
         public Integer read(BlurWallpaperView view) {
            return view.getDimColorFilter();
         }

         public void write(BlurWallpaperView view, int filter) {
            view.setDimColorFilter(filter);
         }

         @Override
         public Object get(Object object) {
            return read((BlurWallpaperView) object);
         }

         @Override
         public void set(Object object, Object value) {
            write((BlurWallpaperView) object, ((Number) value).intValue());
         }
      };
      BLUR_ALPHA_PROPERTY = new Property(float.class, "blur_alpha_property") {
         public Float read(BlurWallpaperView view) {
            return view.getBlurAlpha();
         }

         public void write(BlurWallpaperView view, float alpha) {
            view.setBlurAlpha(alpha);
         }

         @Override
         public Object get(Object object) {
            return read((BlurWallpaperView) object);
         }

         @Override
         public void set(Object object, Object value) {
            write((BlurWallpaperView) object, ((Number) value).floatValue());
         }
      };
   }

   public BlurWallpaperView(Context context) {
      this(context, null);
   }

   public BlurWallpaperView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public BlurWallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
      this(context, attrs, defStyleAttr, 0);
   }

   public BlurWallpaperView(Context ctx, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(ctx, attrs, defStyleAttr, defStyleRes);
      this.launcher = Launcher.getLauncher(ctx);
      this.srcRect = new Rect();
      this.dstRect = new Rect();
      this.clipPath = new Path();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the rounded edges are smoothed.
      Paint paint = new Paint(1);
      paint.setColor(this.launcher.getDefaultBlurColor());
      this.defaultPaint = paint;
      this.dimColorFilter = this.launcher.getBlurDimColor();
      this.blurAlpha = 1.0F;
      Paint bitmapPaint = new Paint(1);
      bitmapPaint.setColorFilter(new PorterDuffColorFilter(this.dimColorFilter, PorterDuff.Mode.SRC_ATOP));
      this.blurPaint = bitmapPaint;
      this.hasBlur = true;
      this.location = new int[2];
   }

   public float getRadius() {
      return this.radius;
   }

   public void setRadius(float value) {
      this.radius = value;
      this.invalidateOnAnyThread();
   }

   public final void setShift(float value) {
      this.shift = value;
      this.invalidateOnAnyThread();
   }

   public final float getShift() {
      return this.shift;
   }

   public final boolean getHasBlur() {
      return this.hasBlur;
   }

   public final void setHasBlur(boolean hasBlur) {
      // This setter requests no redraw, so the new value takes effect at the next onDraw.
      this.hasBlur = hasBlur;
   }

   public final void setDimColorFilter(int value) {
      this.dimColorFilter = value;
      PorterDuffColorFilter filter = new PorterDuffColorFilter(this.dimColorFilter, PorterDuff.Mode.SRC_ATOP);
      // The rebuilt filter replaces the old one on blurPaint.
      this.blurPaint.setColorFilter(filter);
      this.invalidateOnAnyThread();
   }

   public final int getDimColorFilter() {
      return this.dimColorFilter;
   }

   public final void setBlurAlpha(float value) {
      this.blurAlpha = value;
      // Converts 0..1 into a paint alpha and clamps it: 0.5 gives 127, 1.5 gives 255 and -0.2
      // gives 0. The float is stored unclamped for the check in onDraw.
      this.blurPaint.setAlpha(RangesKt.coerceIn((int) (value * 255), 0, 255));
      this.invalidateOnAnyThread();
   }

   public final float getBlurAlpha() {
      return this.blurAlpha;
   }

   /**
    * onDraw samples this bitmap at 0.12 times screen coordinates and skips it while it is null or
    * recycled.
    */
   public final void setBlurWallpaper(Bitmap bitmap) {
      this.blurWallpaper = bitmap;
      this.invalidateOnAnyThread();
   }

   public final Bitmap getBlurWallpaper() {
      return this.blurWallpaper;
   }

   public final void setDefaultColor(int color) {
      this.defaultPaint.setColor(color);
      this.invalidateOnAnyThread();
   }

   @Override
   protected void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      int width = this.getWidth();
      int height = this.getHeight();
      float widthF = (float) width;
      float heightF = (float) height;
      // The default color is painted first, so it shows wherever the bitmap layer is skipped or
      // does not reach.
      canvas.drawRoundRect(0.0F, 0.0F, widthF, heightF, this.getRadius(), this.getRadius(), this.defaultPaint);
      if (this.blurAlpha > 0.0F && this.hasBlur) {
         if (this.blurWallpaper != null) {
            if (!this.blurWallpaper.isRecycled()) {
               // The canvas is restored in finally, so the clip does not carry into later drawing
               // on this canvas even if drawing throws.
               int saveCount = canvas.save();

               try {
                  int screenWidth = this.launcher.getDeviceProfile().widthPx;
                  int screenHeight = this.launcher.getDeviceProfile().heightPx;
                  this.getLocationOnScreen(this.location);
                  this.location[1] = (int) (this.location[1] + this.shift);
                  // The product of this view's scale and every ancestor's scale, so right and
                  // bottom below reflect the view's on-screen size.
                  float scaleX = this.getScaleXRecursive(this);
                  float scaleY = this.getScaleYRecursive(this);
                  // Clamping to the screen: for a view at x = -20 with width 300 and scale 1 on a
                  // 1080-pixel screen, left = 0, right = 280 and clampedRight = 280.
                  int left = RangesKt.coerceAtLeast(this.location[0], 0);
                  int top = RangesKt.coerceAtLeast(this.location[1], 0);
                  int right = this.location[0] + (int) (scaleX * widthF);
                  int bottom = this.location[1] + (int) (scaleY * heightF);
                  int clampedRight = RangesKt.coerceAtMost(right, screenWidth);
                  int clampedBottom = RangesKt.coerceAtMost(bottom, screenHeight);
                  // The blurred wallpaper bitmap is scaled down relative to the screen.
                  this.srcRect.set((int) (left * 0.12F), (int) (top * 0.12F), (int) (clampedRight * 0.12F), (int) (clampedBottom * 0.12F));
                  // The rect is empty when the view lies wholly off screen or spans less than one
                  // bitmap pixel. For example, x from 100 to 105 maps to 12 to 12.
                  if (!this.srcRect.isEmpty()) {
                     // The offsets undo the clamping in view coordinates. With the numbers above,
                     // dstRect spans x 20 to 300, so the 20 off-screen pixels keep only the
                     // default color. A view at x = 900 gets right 1200, clampedRight 1080 and a
                     // right edge of 180.
                     this.dstRect
                             .set(
                                     left - this.location[0],
                                     top - this.location[1],
                                     width - right + clampedRight,
                                     height - bottom + clampedBottom
                             );
                     // The clip path is rebuilt every frame from the current size and radius, so
                     // it matches the background rectangle.
                     this.clipPath.reset();
                     this.clipPath
                             .addRoundRect(0.0F, 0.0F, widthF, heightF, this.getRadius(), this.getRadius(), Path.Direction.CW);
                     canvas.clipPath(this.clipPath);
                     Bitmap bitmap = this.blurWallpaper;
                     canvas.drawBitmap(bitmap, this.srcRect, this.dstRect, this.blurPaint);
                  }
               } finally {
                  canvas.restoreToCount(saveCount);
               }

            }
         }
      }
   }

   /**
    * invalidate is called directly only on the main thread. From any other thread, postInvalidate
    * queues the redraw onto the UI thread.
    */
   public final void invalidateOnAnyThread() {
      Looper looper = Looper.getMainLooper();
      if (looper.isCurrentThread()) {
         this.invalidate();
      } else {
         this.postInvalidate();
      }

   }

   /**
    * Recurses up through the parents until one is not a View, multiplying the scales. Scales of 1
    * for the view, 0.9 for its parent and 0.5 for the grandparent give 0.45.
    */
   private final float getScaleXRecursive(View view) {
      if (view == null) {
         return 1.0F;
      } else {
         float scale = view.getScaleX();
         ViewParent parent = view.getParent();
         View parentView;
         if (parent instanceof View) {
            parentView = (View) parent;
         } else {
            parentView = null;
         }

         return scale * this.getScaleXRecursive(parentView);
      }
   }

   /**
    * Same walk as getScaleXRecursive, using scaleY.
    */
   private final float getScaleYRecursive(View view) {
      if (view == null) {
         return 1.0F;
      } else {
         float scale = view.getScaleY();
         ViewParent parent = view.getParent();
         View parentView;
         if (parent instanceof View) {
            parentView = (View) parent;
         } else {
            parentView = null;
         }

         return scale * this.getScaleYRecursive(parentView);
      }
   }

   /**
    * Holds the accessors for the three animator properties. The private constructor leaves the
    * static Companion field as its only instance.
    */
   public static final class Companion {
      private Companion() {
      }

      public final Property getRadiusProperty() {
         return BlurWallpaperView.RADIUS_PROPERTY;
      }

      public final Property getDimColorProperty() {
         return BlurWallpaperView.DIM_COLOR_PROPERTY;
      }

      public final Property getBlurAlphaProperty() {
         return BlurWallpaperView.BLUR_ALPHA_PROPERTY;
      }
   }
}
