/*
 * Reads the last sticky battery broadcast, turns level and scale into a whole percent, and paints
 * onto a new ARGB bitmap. It draws a full track oval, then an arc from the top over the charged
 * share, then the percentage centred inside. Stroke width, inset and text size are fractions of
 * the side, so the drawing keeps its proportions at any size.
 */
package drawables;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.BatteryManager;

import com.android.launcher3.widget.custom.CustomWidgetUtils;

import app.themes.conditions.IconModel;

/**
 * Draws the battery widget's face from the battery's last reported state: a ring filled to the
 * charge level (green while charging or above 20%, red below) with the percentage in the middle.
 */
public final class BatteryIconRenderer {
    public static final int DEFAULT_SIZE = 256;
    public static final int COLOR_CHARGED = 0xFF34C759;
    public static final int COLOR_LOW = 0xFFFF3B30;

    private BatteryIconRenderer() {
    }

    /** A square bitmap of the given side (0: DEFAULT_SIZE); the theme's tint colours the track. */
    public static Bitmap createBitmap(Context context, int size, IconModel iconModel) {
        // A size of zero or less falls back to DEFAULT_SIZE.
        int side = size > 0 ? size : DEFAULT_SIZE;
        // Registering a null receiver for this sticky action returns the last broadcast without
        // subscribing, or null when there is none.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery == null ? 100 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int status = battery == null ? -1 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Example: level 45 of scale 50 gives round(90.0) = 90; a missing level or a non-positive
        // scale shows 0.
        int percent = level < 0 || scale <= 0 ? 0 : Math.round(100f * level / scale);
        // A full battery counts as charging, so its arc is drawn green.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(side * 0.08f);
        float inset = side * 0.2f;
        // The oval is inset 20% on each side; at side 256 the inset is 51.2, so the oval spans the
        // middle 60%.
        RectF oval = new RectF(inset, inset, side - inset, side - inset);
        Integer tint = CustomWidgetUtils.getIconColor(iconModel);
        // Without a theme tint, the track is a translucent white.
        ring.setColor(tint != null ? tint : 0x33FFFFFF);
        canvas.drawOval(oval, ring);
        // At exactly 20% and not charging the arc is red; from 21% up it is green.
        ring.setColor(charging || percent > 20 ? COLOR_CHARGED : COLOR_LOW);
        // The sweep starts at -90 degrees (twelve o'clock) and runs clockwise; 90% sweeps 324
        // degrees.
        canvas.drawArc(oval, -90, 360f * percent / 100, false, ring);

        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(side * 0.16f);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline until
        // the text's vertical centre sits on the bitmap centre.
        canvas.drawText(percent + "%", side / 2f, side / 2f - (text.descent() + text.ascent()) / 2, text);
        return bitmap;
    }
}
