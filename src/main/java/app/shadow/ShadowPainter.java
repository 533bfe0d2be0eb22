/*
 * Paints soft drop shadows from one base color turned into three alpha levels: umbra (alpha 68),
 * penumbra (20) and fully transparent ambient. Corners use a radial gradient over an arc, and
 * edges use a vertical linear gradient over a rectangle. Each draw applies the caller's matrix
 * inside a save and restore. The static color and stop arrays are shared by every instance and
 * rewritten on each draw call. Both draw methods also modify the RectF they are given.
 */
package app.shadow;

import androidx.core.graphics.ColorUtils;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

public class ShadowPainter {
    private final Paint cornerPaint;

    private final Paint edgePaint;

    private final Path path = new Path();

    private final Paint erasePaint = new Paint();

    private int umbraColor;
    private int penumbraColor;
    private int ambientColor;

    private final Paint fillPaint = new Paint();
    private static final float[] threeStops = new float[]{0.0f, 0.5f, 1.0f};
    private static final int[] threeColors = new int[3];
    private static final int[] fourColors = new int[4];
    private static final float[] fourStops = new float[]{0.0f, 0.0f, 0.5f, 1.0f};

    public ShadowPainter() {
        this(-16777216);
    }

    /**
     * With a non-negative sweep, a pie path of the original bounds is built and the bounds are
     * grown outward by shadowSize, running from transparent through umbra and penumbra to ambient
     * at the rim; for example 20x20 bounds with shadowSize 10 become 40x40, radius 20. A negative
     * sweep keeps the bounds as given and reverses the color order.
     */
    public void drawCornerShadow(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize, float startAngle, float sweepAngle) {
        boolean negativeSweep = sweepAngle < 0.0f;
        Path path = this.path;
        if (negativeSweep) {
            int[] colors = fourColors;
            colors[0] = 0;
            colors[1] = this.ambientColor;
            colors[2] = this.penumbraColor;
            colors[3] = this.umbraColor;
        } else {
            path.rewind();
            path.moveTo(bounds.centerX(), bounds.centerY());
            path.arcTo(bounds, startAngle, sweepAngle);
            path.close();
            float outset = -shadowSize;
            bounds.inset(outset, outset);
            int[] colors = fourColors;
            colors[0] = 0;
            colors[1] = this.umbraColor;
            colors[2] = this.penumbraColor;
            colors[3] = this.ambientColor;
        }
        float radius = bounds.width() / 2.0f;
        if (radius <= 0.0f) {
            return;
        }
        // The inner stop sits where the shadow begins and the penumbra stop halfway to the rim;
        // with radius 20 and shadowSize 10 this gives stops 0, 0.5, 0.75, 1.
        float innerStop = 1.0f - (shadowSize / radius);
        float[] stops = fourStops;
        stops[1] = innerStop;
        stops[2] = ((1.0f - innerStop) / 2.0f) + innerStop;
        RadialGradient radialGradient = new RadialGradient(bounds.centerX(), bounds.centerY(), radius, fourColors, stops, Shader.TileMode.CLAMP);
        this.cornerPaint.setShader(radialGradient);
        canvas.save();
        canvas.concat(matrix);
        // The gradient is built from the width, so y is scaled by height over width to fit
        // non-square bounds; for example 40 wide by 20 high scales y by 0.5.
        canvas.scale(1.0f, bounds.height() / bounds.width());
        if (!negativeSweep) {
            // Clips out the original pie so the shadow is painted only in the ring outside it.
            canvas.clipPath(path, Region.Op.DIFFERENCE);
            canvas.drawPath(path, this.erasePaint);
        }
        canvas.drawArc(bounds, startAngle, sweepAngle, true, this.cornerPaint);
        canvas.restore();
    }

    public void drawEdgeShadow(Canvas canvas, Matrix matrix, RectF bounds, int shadowSize) {
        // Net effect is the top edge moving up by shadowSize with the bottom unchanged; for
        // example top 0 and bottom 10 with shadowSize 4 become top -4 and bottom 10.
        bounds.bottom += shadowSize;
        bounds.offset(0.0f, -shadowSize);
        int[] colors = threeColors;
        colors[0] = this.ambientColor;
        colors[1] = this.penumbraColor;
        colors[2] = this.umbraColor;
        // Vertical gradient from transparent ambient at the top, penumbra at the middle, to umbra
        // at the bottom.
        this.edgePaint.setShader(new LinearGradient(bounds.left, bounds.top, bounds.left, bounds.bottom, colors, threeStops, Shader.TileMode.CLAMP));
        canvas.save();
        canvas.concat(matrix);
        canvas.drawRect(bounds, this.edgePaint);
        canvas.restore();
    }

    public Paint getFillPaint() {
        return this.fillPaint;
    }

    /**
     * Recomputes all three shadow colors from one base color and gives the fill paint the umbra
     * color.
     */
    public void setBaseColor(int color) {
        this.umbraColor = ColorUtils.setAlphaComponent(color, 68);
        this.penumbraColor = ColorUtils.setAlphaComponent(color, 20);
        this.ambientColor = ColorUtils.setAlphaComponent(color, 0);
        this.fillPaint.setColor(this.umbraColor);
    }

    public ShadowPainter(int baseColor) {
        // fillPaint is created by its field initializer before this body runs, so setBaseColor can
        // set its color here.
        setBaseColor(baseColor);
        this.erasePaint.setColor(0);
        Paint paint = new Paint(4);
        this.cornerPaint = paint;
        paint.setStyle(Paint.Style.FILL);
        // The edge paint copies the corner paint's flags and FILL style; the two take separate
        // shaders.
        this.edgePaint = new Paint(paint);
    }
}
