/*
 * Renders icons that are AdaptiveIconDrawable when AppIconUtils.isOreo is set, and falls back to
 * NonAdaptiveRenderer for anything else. drawOverlay paints the adaptive background layer inside
 * the inherited clip path. drawContent paints a glow from the foreground bitmap and then the
 * foreground itself into the given bound. computeSize enlarges the inherited size. Each method
 * checks both the flag and the drawable type itself rather than relying on the others.
 */
package app.icon3;

import app.icon.AppIconUtils;
import app.themes.conditions.IconModel;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;

import kotlin.jvm.internal.Intrinsics;

public final class AdaptiveIconRenderer extends NonAdaptiveRenderer {
    // Draws the adaptive background layer, clipped to the icon shape, when the icon uses the app's own colour.
    @Override
    public void drawOverlay(IconModel icon, Drawable bgDrawable, String packageName, Canvas canvas, float outerMargin, float containerSize, int shadowSizePx, int glowRadiusPx) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (icon.getBackground().getFill().getColorType() == IconModel.ColorType.APP_COLOR && AppIconUtils.isOreo && bgDrawable instanceof AdaptiveIconDrawable) {
            // Saving first lets restoreToCount undo the clip, so later drawing on this canvas is
            // not limited to the icon shape.
            int layer = canvas.save();
            canvas.clipPath(this.getClipPath());
            Drawable background = ((AdaptiveIconDrawable)bgDrawable).getBackground();
            if (background != null) {
                int bgL = (int)outerMargin;
                int bgT = (int)containerSize;
                background.setColorFilter(null);
                // The layer becomes a square of side shadowSizePx whose top-left corner is
                // outerMargin, containerSize, each truncated to int.
                background.setBounds(bgL, bgT, bgL + shadowSizePx, bgT + shadowSizePx);
                int alpha = background.getAlpha();
                // An opacity of 0.5 gives alpha 127; the previous alpha is restored after drawing
                // so later draws of this drawable see its old value.
                background.setAlpha((int)(icon.getBackground().getFill().getOpacity() * 255));
                background.draw(canvas);
                background.setAlpha(alpha);
            }
            canvas.restoreToCount(layer);
        }

    }

    @Override
    public void drawContent(IconModel icon, Drawable drawable, String packageName, Canvas canvas, float outerMargin, float containerSize, int shadowSizePx, int glowRadiusPx, RectF bound) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bound, "bound");
        if (AppIconUtils.isOreo && drawable instanceof AdaptiveIconDrawable) {
            Drawable fgDrawable = ((AdaptiveIconDrawable)drawable).getForeground();
            if (fgDrawable != null) {
                // Null when the foreground has no intrinsic size; then only the glow is skipped
                // and the foreground is still drawn.
                Bitmap bitmap = IconPaintKt.getToBitmap(fgDrawable);
                if (bitmap != null) {
                    this.drawGlow(bitmap, canvas, icon, shadowSizePx, bound);
                }

                fgDrawable.setColorFilter(null);
                Rect bounds = new Rect();
                // roundOut takes the smallest integer rect enclosing bound, so 10.4..50.6 becomes
                // 10..51.
                bound.roundOut(bounds);
                fgDrawable.setBounds(bounds);
                fgDrawable.draw(canvas);
            }
        } else {
            super.drawContent(icon, drawable, packageName, canvas, outerMargin, containerSize, shadowSizePx, glowRadiusPx, bound);
        }

    }

    @Override
    public IconRenderer.Style getStyle() {
        return IconRenderer.Style.ADAPTIVE;
    }

    // Adaptive icons get the base size scaled up.
    @Override
    public float computeSize(IconModel icon, Drawable bgDrawable, String packageName, Canvas canvas, float topOffset, float outerMargin, int containerSize, int shadowSizePx) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Dividing by 0.75 scales by 4/3, so a base size of 48 becomes 64.
        return AppIconUtils.isOreo && bgDrawable instanceof AdaptiveIconDrawable ? super.computeSize(icon, bgDrawable, packageName, canvas, topOffset, outerMargin, containerSize, shadowSizePx) / 0.75F : super.computeSize(icon, bgDrawable, packageName, canvas, topOffset, outerMargin, containerSize, shadowSizePx);
    }
}
