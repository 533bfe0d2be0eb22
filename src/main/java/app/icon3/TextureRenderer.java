package app.icon3;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.themes.conditions.IconModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * The texture style: the icon's background (drawn by IconRenderer) shows through, and the app's drawable is laid on
 * it as it is, untinted and without a glow.
 */
public final class TextureRenderer extends IconRenderer {
    @Override
    public void drawContent(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2, RectF bound) {
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(bound, "bound");
        drawable.setColorFilter(null);
        Rect rect = new Rect();
        bound.roundOut(rect);
        drawable.setBounds(rect);
        drawable.draw(canvas);
    }

    @Override
    public IconRenderer.Style getStyle() {
        return IconRenderer.Style.TEXTURE;
    }
}
