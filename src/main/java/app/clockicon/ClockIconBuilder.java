package app.clockicon;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Draws the calendar app's date icon: the weekday above the day of the month on a white square.
 */
public final class ClockIconBuilder {
    private static final int SIZE = 192;

    private Typeface typeface = Typeface.DEFAULT;
    private boolean shadow;
    private int weekdayColor = Color.RED;
    private int background = Color.WHITE;

    public static ClockIconBuilder getInstance() {
        return new ClockIconBuilder();
    }

    /** The calendar style: a red weekday over the date. */
    public ClockIconBuilder withStyle() {
        weekdayColor = Color.rgb(0xF2, 0x3B, 0x30);
        return this;
    }

    public ClockIconBuilder withTypeface(Typeface typeface) {
        if (typeface != null) this.typeface = typeface;
        return this;
    }

    public ClockIconBuilder withShadow() {
        shadow = true;
        return this;
    }

    /** A white background. */
    public ClockIconBuilder withDefaults() {
        background = Color.WHITE;
        return this;
    }

    /** dateColor is the date's colour when the background is not white; on white the date is black. */
    public Drawable build(String date, String dayOfWeek, int dateColor) {
        Bitmap bitmap = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(background);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);
        if (shadow) paint.setShadowLayer(2f, 0f, 1f, 0x33000000);
        paint.setColor(weekdayColor);
        paint.setTextSize(SIZE * 0.2f);
        canvas.drawText(dayOfWeek, SIZE / 2f, SIZE * 0.3f, paint);
        paint.setColor(background == Color.WHITE ? Color.BLACK : dateColor);
        paint.setTextSize(SIZE * 0.5f);
        canvas.drawText(date, SIZE / 2f, SIZE * 0.8f, paint);
        return new BitmapDrawable(Resources.getSystem(), bitmap);
    }
}
