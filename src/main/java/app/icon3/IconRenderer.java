/*
 * Draws one themed app icon into a square cell whose top-left is (f, f2) and whose side is i, in
 * layers driven by an IconModel. drawIcon is the entry point: it resolves the drawable, saves the
 * canvas, tilts it, and then draws the base shape, glyph texture, foreground image, stroke layer,
 * glossy highlight and ambient indicator before restoring. drawBase builds clipPath, the glyph,
 * highlight and indicator layers clip to it, and drawIconImage transforms it in place, so the
 * layers depend on this call order. The paints are instance fields reused on every call, so each
 * layer restores or clears the paint settings it changes. Subclasses supply drawContent and
 * getStyle and may override computeSize and drawOverlay.
 */
package app.icon3;

import androidx.core.content.res.ResourcesCompat;

import androidx.core.graphics.ColorUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import app.icon.AppLaunchState;

import app.themes.conditions.IconModel;

import kotlin.Unit;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class IconRenderer {
    /**
     * Set in drawIconImage to the foreground fill color with its opacity; subclasses reach it
     * through getFillPaint.
     */
    private final Paint fillPaint = new Paint();
    /**
     * Shared by drawBase and drawInnerShadow; drawBase leaves it holding the background fill
     * color, which drawInnerShadow reads and puts back afterwards.
     */
    private final Paint iconPaint;
    private final Paint shadowPaint;
    private final Paint highlightPaint;
    /**
     * Background outline built in untransformed cell coordinates by drawBase; drawIconImage then
     * rotates and scales it in place, so the highlight and indicator layers clip to the
     * transformed shape.
     */
    private final Path clipPath;
    /**
     * Scratch path that drawInnerShadow and drawHighlight each reset before building their own
     * shape.
     */
    private final Path highlightPath;
    /**
     * Reset and refilled on each drawIconImage call, so no transform carries over between calls.
     */
    private final Matrix matrix;
    private final Paint extraPaint;

    public IconRenderer() {
        Paint paint = new Paint();
        // -1 is opaque white.
        paint.setColor(-1);
        this.iconPaint = paint;
        Paint paint2 = new Paint();
        // Color 0 is fully transparent, so only the shadow layer set in drawIndicator shows.
        paint2.setColor(0);
        this.shadowPaint = paint2;
        this.highlightPaint = new Paint();
        this.clipPath = new Path();
        this.highlightPath = new Path();
        this.matrix = new Matrix();
        this.extraPaint = new Paint();
    }

    /**
     * Tilts the canvas by the model's X/Y rotation about the cell centre, with the camera above
     * that centre. Example: f = 100 and i = 96 give a centre x of 148. The camera location is
     * divided by 72 because Camera works in inches of 72 pixels.
     */
    public final void applyTilt(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float i3 = i / 2.0f;
        float f3 = f + i3;
        float f4 = f2 + i3;
        Camera camera = new Camera();
        camera.save();
        camera.setLocation(f3 / 72.0f, (-f4) / 72.0f, -13.0f);
        // Moving to the cell centre before rotating and back afterwards makes both rotations pivot
        // on that centre; y is negated because the Camera's y axis points up while the canvas y
        // axis points down.
        camera.translate(f3, -f4, 0.0f);
        camera.rotateX(icon.getRotateHorizontally());
        camera.rotateY(icon.getRotateVertically());
        camera.translate(-f3, f4, 0.0f);
        camera.applyToCanvas(canvas);
        camera.restore();
    }

    /**
     * Derives the square for the foreground image: its side comes from computeSize, it is centred
     * in the cell and shifted by the foreground offsets as fractions of i. Example: f=100, f2=50,
     * i=96, scale 0.5, offsets 0.1 and 0 give size 48, margin 24 and the rect (133.6, 74, 181.6,
     * 122).
     */
    public RectF computeBounds(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        float insetX = icon.getForeground().getOffsetX();
        float f3 = i;
        float insetY = icon.getForeground().getOffsetY() * f3 * 1;
        float computeSize = computeSize(icon, drawable, str, canvas, f, f2, i, i2);
        float f4 = (f3 - computeSize) / 2.0f;
        // The origin is cast to int first, so any fraction in f or f2 is dropped before the
        // offsets are added.
        float f5 = ((int) f) + (insetX * f3 * 1) + f4;
        float f6 = ((int) f2) + insetY + f4;
        return new RectF(f5, f6, computeSize + f5, computeSize + f6);
    }

    public final void drawIcon(Context context, IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2, String str2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(str2, "appComponentName");
        // Every layer except drawInnerShadow receives the resolved drawable; drawInnerShadow gets
        // the original one, which it does not read.
        Drawable resolveDrawable = resolveDrawable(icon, context, str2, drawable);
        int save = canvas.save();
        // The tilt stays on the canvas for all the layers below and is undone only by the final
        // restoreToCount.
        applyTilt(icon, resolveDrawable, str, canvas, f, f2, i, i2);
        // Has to run first, because it rebuilds clipPath and sets the iconPaint color that the
        // later layers depend on.
        drawBase(icon, resolveDrawable, str, canvas, f, f2, i, i2);
        drawGlyph(context, icon, resolveDrawable, str, canvas, f, f2, i, i2);
        drawIconImage(icon, resolveDrawable, str, canvas, f, f2, i, i2);
        drawInnerShadow(icon, drawable, str, canvas, f, f2, i, i2);
        drawHighlight(icon, resolveDrawable, str, canvas, f, f2, i, i2);
        drawIndicator(icon, resolveDrawable, str, canvas, f, f2, i, i2);
        canvas.restoreToCount(save);
    }

    public final void drawIndicator(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        float f3 = i;
        // Blur radius is i times (1 - intensity), clamped to at least 1; for example, i=96 and
        // intensity 0.75 give 24. The clamp matters because a radius of 0 would remove the shadow
        // layer.
        this.shadowPaint.setShadowLayer(Math.max((-(icon.getAmbient().getIntensity() * f3)) + f3, 1.0f), 0.0f, 0.0f, -1);
        if (icon.getAmbient().getType() == IconModel.LayoutType.RADIO) {
            // The degree angle is shifted by -90 and converted to radians, with sin driving x and
            // cos driving y; for example, an angle of 90 gives 0 radians, which puts the circle
            // centre i below the cell centre.
            double angle = ((icon.getAmbient().getAngle() - 90) / 360.0f) * 2 * 3.141592653589793d;
            double sin = Math.sin(angle);
            double d = i;
            float half = f3 / 2.0f;
            canvas.drawCircle(((float) (sin * d)) + f + half, ((float) (Math.cos(angle) * d)) + f2 + half, icon.getAmbient().getRadius() * f3, this.shadowPaint);
        } else if (icon.getAmbient().getType() == IconModel.LayoutType.LINEAR) {
            // In the linear case a band 2i wide and radius*i tall starts half a cell above and
            // left of the origin and is rotated about the cell centre by the ambient angle.
            float length = icon.getAmbient().getRadius() * f3;
            float f4 = f3 / 2.0f;
            float f5 = f - f4;
            float f6 = f2 - f4;
            rotateCanvas(canvas, f, f2, f3, f3, icon.getAmbient().getAngle());
            canvas.drawRect(f5, f6, f5 + (f3 * 2.0f), length + f6, this.shadowPaint);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Scales and rotates the canvas about the cell centre, fills the background shape with its
     * drop shadow, hands the chosen color to drawOverlay, and then strokes the shape's inner edge
     * with the inner-shadow settings.
     */
    public final void drawBase(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int save = canvas.save();
        float f3 = i;
        scaleCanvas(canvas, f, f2, f3, f3, icon.getBackground().getScale());
        rotateCanvas(canvas, f, f2, f3, f3, icon.getBackground().getRotate());
        // Picks the fill color. If the model style is ADAPTIVE, APP_COLOR gives white; for any
        // other style, APP_COLOR gives the app color i2. Otherwise color1 is used. The alpha is
        // replaced by opacity*255, so 0.5 gives 127.
        int q = ColorUtils.setAlphaComponent(
                icon.getStyle().getStyle() == Style.ADAPTIVE ? icon.getBackground().getFill().getColorType() == IconModel.ColorType.APP_COLOR ? -1 : icon.getBackground().getFill().getColor1() : icon.getBackground().getFill().getColorType() == IconModel.ColorType.APP_COLOR ? i2 : icon.getBackground().getFill().getColor1(),
                (int) (icon.getBackground().getFill().getOpacity() * 255));
        this.iconPaint.setColor(q);
        // The path is reused across calls, so it must be emptied before buildPath appends the new
        // outline.
        this.clipPath.reset();
        // The outline is built without the canvas scale and rotation; they apply only when it is
        // drawn.
        icon.getBackground().buildPath(this.clipPath, f, f2, f3);
        IconPaintKt.applyShadow(icon.getBackground().getShadow(), i, this.iconPaint);
        canvas.drawPath(this.clipPath, this.iconPaint);
        // The shadow is cleared straight after the fill so that the overlay and stroke passes do
        // not inherit it.
        IconPaintKt.clearShadow(icon.getBackground().getShadow(), this.iconPaint);
        drawOverlay(icon, drawable, str, canvas, f, f2, i, q);
        // The stroke is drawn transparent at a width of strokeWidth*i, and clipping to the shape
        // keeps only its inner half.
        this.iconPaint.setColor(0);
        // The style and width are saved here and restored at the end, so later users of iconPaint
        // see a plain fill paint in color q.
        Paint.Style style = this.iconPaint.getStyle();
        this.iconPaint.setStyle(Paint.Style.STROKE);
        float strokeWidth = this.iconPaint.getStrokeWidth();
        this.iconPaint.setStrokeWidth(f3 * 1 * icon.getBackground().getStrokeWidth());
        IconPaintKt.applyShadow(icon.getBackground().getInnerShadow(), i, this.iconPaint);
        int save2 = canvas.save();
        canvas.clipPath(this.clipPath);
        canvas.drawPath(this.clipPath, this.iconPaint);
        canvas.restoreToCount(save2);
        IconPaintKt.clearShadow(icon.getBackground().getInnerShadow(), this.iconPaint);
        this.iconPaint.setColor(q);
        this.iconPaint.setStyle(style);
        this.iconPaint.setStrokeWidth(strokeWidth);
        canvas.restoreToCount(save);
    }

    /**
     * Renderers count as equal when they report the same Style, which matches hashCode returning
     * that style's ordinal.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj instanceof IconRenderer) && getStyle() == ((IconRenderer) obj).getStyle();
    }

    /**
     * Hook that draws above the background fill and receives that fill color as i2; the base class
     * draws nothing.
     */
    public void drawOverlay(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
    }

    /**
     * Does nothing when drawable is null, and in that case clipPath also stays untransformed for
     * the later layers.
     */
    public final void drawIconImage(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (drawable != null) {
            int save = canvas.save();
            this.matrix.reset();
            Matrix matrix = this.matrix;
            float f3 = i;
            // Rotation and then scale about the cell centre reproduce drawBase's canvas
            // transforms, so the transformed clipPath lines up with the drawn background. Because
            // the transform works in place, clipPath must be freshly built by drawBase before each
            // call.
            rotateMatrix(matrix, f, f2, f3, f3, icon.getBackground().getRotate());
            scaleMatrix(this.matrix, f, f2, f3, f3, icon.getBackground().getScale());
            this.clipPath.transform(this.matrix);
            canvas.clipPath(this.clipPath);
            RectF computeBounds = computeBounds(icon, drawable, str, canvas, f, f2, i, i2);
            // The foreground rotation pivots on the centre of the image bounds, not on the cell
            // centre.
            rotateCanvas(canvas, computeBounds.left, computeBounds.top, computeBounds.width(), computeBounds.height(), icon.getForeground().getRotate());
            // The app color is kept only for an APP_COLOR foreground; otherwise color1 replaces i2
            // both for fillPaint and for drawContent.
            if (icon.getForeground().getFill().getColorType() != IconModel.ColorType.APP_COLOR) {
                i2 = icon.getForeground().getFill().getColor1();
            }
            this.fillPaint.setColor(ColorUtils.setAlphaComponent(i2, (int) (icon.getForeground().getFill().getOpacity() * 255)));
            drawContent(icon, drawable, str, canvas, f, f2, i, i2, computeBounds);
            canvas.restoreToCount(save);
        }
    }

    @Override
    public int hashCode() {
        return getStyle().ordinal();
    }

    /**
     * Paints a white glossy band clipped to the icon shape, with an alpha of intensity*255,
     * rotated by the light angle plus 45 about the cell centre.
     */
    public final void drawHighlight(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        this.highlightPath.reset();
        float f3 = i;
        // The band starts 1.5 cells up and to the left of the origin and reaches 4i along each
        // axis, so it still covers the cell after rotation.
        float f4 = f - (1.5f * f3);
        float f5 = f2 - (1.5f * f3);
        float size = icon.getGlossyLight().getRadius() * f3;
        float f6 = f3 / 2.0f;
        // Margin that the background scale leaves on each side; for example, i=96 with scale 0.8
        // gives 9.6.
        float scale = (f3 - (icon.getBackground().getScale() * f3)) / 2.0f;
        // Reflection band bounded by a curve through the scaled icon's corners
        this.highlightPath.moveTo(f4 + (i * 4), f5);
        this.highlightPath.lineTo(f + f3 - scale, f2 + scale);
        // The curve's control point sits radius*i beyond the cell centre on both axes, so a larger
        // radius bends the band's edge further.
        this.highlightPath.quadTo(f + f6 + size, f2 + f6 + size, f + scale, (f2 + f3) - scale);
        this.highlightPath.lineTo(f4, (i * 4) + f5);
        this.highlightPath.lineTo(f4, f5);
        this.highlightPaint.setColor(ColorUtils.setAlphaComponent(-1, (int) (icon.getGlossyLight().getIntensity() * 255)));
        rotateCanvas(canvas, f, f2, f3, f3, (float) icon.getGlossyLight().getAngle() + 45);
        canvas.drawPath(this.highlightPath, this.highlightPaint);
        canvas.restoreToCount(save);
    }

    /**
     * Long shadow: stamps the bitmap once per pixel of offset length, moving it from the bound
     * towards the full offset.
     */
    public final void drawGlow(Bitmap bitmap, Canvas canvas, IconModel icon, int i, RectF rectF) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(rectF, "bound");
        // A zero radius means no long shadow, so nothing is drawn.
        if (icon.getForeground().getLongShadow().getRadius() == 0.0f) {
            return;
        }
        // Peak alpha is 30% of opacity*255; opacity 1 gives 76.5.
        float intensity = 255 * icon.getForeground().getLongShadow().getOpacity() * 0.3f;
        double angle = icon.getForeground().getLongShadow().getAngle();
        float distance = i * icon.getForeground().getLongShadow().getRadius();
        int color = icon.getForeground().getLongShadow().getColor();
        double radians = Math.toRadians(angle);
        // The offset is cut to whole pixels, with sin driving x and cos driving y, so an angle of
        // 0 points straight down.
        int sin = (int) (((float) Math.sin(radians)) * distance);
        int cos = (int) (distance * ((float) Math.cos(radians)));
        // Offset length sets the number of steps; for example, a distance of 10 at angle 0 gives
        // length 10 and 11 stamps, i2 = 0..10.
        double sqrt = Math.sqrt((sin * sin) + (cos * cos));
        float f = ((int) sqrt) * 1;
        if (0 > f) {
            return;
        }
        // Stamp tinted copies along the offset, fading out with distance
        int i2 = 0;
        while (true) {
            // Fraction of the way along the offset, from 0 to 1. With a zero-length offset it is
            // NaN, which casts to 0, so the single stamp has alpha 0.
            double d = i2 / sqrt;
            Rect rect = new Rect();
            rectF.roundOut(rect);
            rect.left += (int) (sin * d);
            rect.right += (int) (sin * d);
            rect.top += (int) (cos * d);
            rect.bottom += (int) (cos * d);
            int q = ColorUtils.setAlphaComponent(color, (int) (intensity - (intensity * d)));
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(q);
            // SRC_IN replaces the color of every pixel the bitmap covers with q, turning it into a
            // tinted silhouette.
            paint.setColorFilter(new PorterDuffColorFilter(q, PorterDuff.Mode.SRC_IN));
            Unit unit = Unit.INSTANCE;
            canvas.drawBitmap(bitmap, (Rect) null, rect, paint);
            if (i2 == f) {
                return;
            } else {
                i2++;
            }
        }
    }

    /**
     * Draws the overlay texture resource, tinted with the glyph color and opacity, over the cell
     * and clipped to the untransformed background outline.
     */
    public final void drawGlyph(Context context, IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        IconModel.Glyph glyph = icon.getOverlay();
        int save = canvas.save();
        canvas.clipPath(this.clipPath);
        float f3 = i;
        scaleCanvas(canvas, f, f2, f3, f3, glyph.getScale() + 0.4f);
        rotateCanvas(canvas, f, f2, f3, f3, glyph.getRotation());
        int q = ColorUtils.setAlphaComponent(glyph.getColor(), (int) (glyph.getOpacity() * 255));
        // The drawable is loaded from resources on every call; a null result skips drawing but
        // still restores the canvas.
        Drawable f4 = ResourcesCompat.getDrawable(context.getResources(), glyph.getTexture().getResId(), context.getTheme());
        if (f4 != null) {
            int i3 = (int) f;
            int i4 = (int) f2;
            f4.setColorFilter(new PorterDuffColorFilter(q, PorterDuff.Mode.SRC_IN));
            f4.setBounds(i3, i4, i3 + i, i4 + i);
            f4.draw(canvas);
            // Clears the tint so it does not stay on the drawable once this draw is done.
            f4.setColorFilter(null);
        }
        canvas.restoreToCount(save);
    }

    /**
     * Runs only when the background stroke width is positive, and draws a stroke inside the
     * background shape using applyStroke's settings.
     */
    public final void drawInnerShadow(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Runs only when blur is positive. The untransformed layer shape is built in highlightPath,
        // so clipPath keeps the transform applied in drawIconImage.
        if (icon.getBackground().getStrokeWidth() > 0.0f) {
            int save = canvas.save();
            float f3 = i;
            // Uses the same scale and rotation as drawBase so that the rebuilt outline matches the
            // drawn background.
            scaleCanvas(canvas, f, f2, f3, f3, icon.getBackground().getScale());
            rotateCanvas(canvas, f, f2, f3, f3, icon.getBackground().getRotate());
            this.highlightPath.reset();
            icon.getBackground().buildPath(this.highlightPath, f, f2, f3);
            // The fill color left by drawBase is saved so that setFillPaint can restore iconPaint
            // after the stroke.
            int color = this.iconPaint.getColor();
            canvas.clipPath(this.highlightPath);
            IconPaintKt.applyStroke(icon.getBackground(), i, this.iconPaint);
            canvas.drawPath(this.highlightPath, this.iconPaint);
            IconPaintKt.setFillPaint(icon.getBackground(), this.iconPaint, color);
            canvas.restoreToCount(save);
        }
    }

    protected final Path getClipPath() {
        return this.clipPath;
    }

    /**
     * Returns a bundled drawable when the component name has an entry in AppLaunchState's
     * component map and this renderer qualifies; otherwise it returns the given drawable, which
     * may be null.
     */
    public final Drawable resolveDrawable(IconModel iconModel, Context context, String str, Drawable drawable) {
        Intrinsics.checkNotNullParameter(iconModel, "iconModel");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "appComponentName");
        // Simple and fixed-color adaptive styles may swap in a bundled replacement icon
        if (this instanceof SimpleRenderer || this instanceof AdaptiveIconRenderer && iconModel.getBackground().getFill().getColorType() == IconModel.ColorType.FIXED_COLOR) {
            Integer resId = (Integer) AppLaunchState.INSTANCE.getComponentMap().get(str);
            if (resId != null) {
                return ResourcesCompat.getDrawable(context.getResources(), resId, context.getTheme());
            }
        }
        return drawable;
    }

    protected final Paint getFillPaint() {
        return this.fillPaint;
    }

    /**
     * Side of the foreground image as a fraction of the cell; for example, i=96 with scale 0.5
     * gives 48.
     */
    public float computeSize(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        return i * icon.getForeground().getScale();
    }

    /**
     * The pivot is the centre of the rect at (f, f2) of size f3 by f4; the angle f5 is in degrees.
     */
    public final void rotateCanvas(Canvas canvas, float f, float f2, float f3, float f4, float f5) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.rotate(f5, f + (f3 / 2.0f), f2 + (f4 / 2.0f));
    }

    public final void rotateMatrix(Matrix matrix, float f, float f2, float f3, float f4, float f5) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        // Post-concatenation means that the order of these helper calls is the order in which the
        // transforms apply to points.
        matrix.postRotate(f5, f + (f3 / 2.0f), f2 + (f4 / 2.0f));
    }

    public final void scaleCanvas(Canvas canvas, float f, float f2, float f3, float f4, float f5) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        canvas.scale(f5, f5, f + (f3 / 2.0f), f2 + (f4 / 2.0f));
    }

    public final void scaleMatrix(Matrix matrix, float f, float f2, float f3, float f4, float f5) {
        Intrinsics.checkNotNullParameter(matrix, "matrix");
        matrix.postScale(f5, f5, f + (f3 / 2.0f), f2 + (f4 / 2.0f));
    }

    public abstract void drawContent(IconModel icon, Drawable drawable, String str, Canvas canvas, float f, float f2, int i, int i2, RectF rectF);

    public abstract Style getStyle();


    /**
     * Each constant maps to one concrete renderer in IconRendererFactory, and getStyle reports it.
     */
    public enum Style {
        ADAPTIVE,
        NON_ADAPTIVE,
        SIMPLE,
        TEXTURE;

        private static final EnumEntries<Style> entries = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<Style> getEntries() {
            return entries;
        }
    }
}
