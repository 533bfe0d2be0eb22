/*
 * Draws a filled circle of one colour with a short text centred in it, sizing both from the
 * drawable's bounds at each draw. The Builder collects the text colour, typeface and bold flag.
 * beginConfig and endConfig only return the builder, and buildRound creates the drawable from
 * those settings plus the text and fill colour. Alpha applies to both paints, but a colour filter
 * only to the circle.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * A round badge of one colour with a letter drawn in its middle (a contact without a photo).
 * Built through {@link #builder()}: beginConfig() .. endConfig() set the text, buildRound the shape.
 */
public class LetterDrawable extends Drawable {
    private final String text;
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private LetterDrawable(Builder b, String text, int color) {
        this.text = text;
        fill.setColor(color);
        textPaint.setColor(b.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(b.bold);
        // Without a font, the text paint keeps its default typeface.
        if (b.font != null) textPaint.setTypeface(b.font);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect r = getBounds();
        // The radius is half the shorter side, and the text size equals the radius. Bounds of 100
        // by 80 give a circle of radius 40 and 40-pixel text.
        float radius = Math.min(r.width(), r.height()) / 2f;
        canvas.drawCircle(r.exactCenterX(), r.exactCenterY(), radius, fill);
        textPaint.setTextSize(radius);
        // drawText places text on its baseline, so the baseline is moved to centre the
        // ascent-to-descent box vertically. Ascent is negative, so this shifts the text down.
        float y = r.exactCenterY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, r.exactCenterX(), y, textPaint);
    }

    public String getText() {
        return text;
    }

    @Override
    public void setAlpha(int alpha) {
        fill.setAlpha(alpha);
        textPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fill.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    public static class Builder {
        /**
         * Text is opaque white unless textColor is called.
         */
        private int textColor = 0xFFFFFFFF;
        private Typeface font;
        private boolean bold;

        public Builder beginConfig() {
            return this;
        }

        public Builder textColor(int color) {
            textColor = color;
            return this;
        }

        public Builder useFont(Typeface font) {
            this.font = font;
            return this;
        }

        public Builder bold() {
            bold = true;
            return this;
        }

        public Builder endConfig() {
            return this;
        }

        public LetterDrawable buildRound(String text, int color) {
            return new LetterDrawable(this, text, color);
        }
    }
}
