/*
 * Renders a 512×512 battery widget bitmap from the current battery state and a WidgetItem's style.
 * getItemStatusBattery reads the battery broadcast, getBmPin draws the background, icon, progress
 * ring and percentage text, and getCroppedBitmap masks the icon to a circle. When not charging,
 * the background goes in first and the result is clipped to a rounded square. When charging, the
 * foreground is drawn on a transparent bitmap and a charge glyph is punched into it, then the
 * whole is composited over a fresh background and clipped.
 */
package com.android.launcher3.widgets.battery.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import utils.AppUtils;

import com.android.launcher3.bases.WidgetItem;

public class UtilsPin {

    public static Bitmap getBmPin(Context context, WidgetItem objectQr) {
        Bitmap bitmap;
        // The battery is read once, so every branch below uses the same percentage and charging
        // flag.
        ItemStatusBattery itemStatusBattery = getItemStatusBattery(context);
        Bitmap pinBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pinBitmap);
        // Flag 1 is ANTI_ALIAS_FLAG. This one paint serves every step, so style, colour, alpha and
        // transfer mode are reset before each use.
        Paint paint = new Paint(1);
        // When charging, the background is left out here, so the later DST_OUT cut removes only
        // foreground pixels and the background, drawn beneath in a second bitmap, shows through.
        if (!itemStatusBattery.isChange()) {
            if (objectQr.getBackgroundPath() == null || objectQr.getBackgroundPath().isEmpty()) {
                bitmap = null;
            } else {
                bitmap = BitmapFactory.decodeFile(objectQr.getBackgroundPath());
            }
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, 512, 512), null);
            } else {
                AppUtils.drawGradientBackground(canvas, 512, 512, objectQr.getStartColor(), objectQr.getEndColor(), objectQr.getGradientType(), paint);
            }
        }
        // An unset path, an empty path or an undecodable file gives null and falls back to the
        // asset icon. The custom icon fills 42 to 268 (226 px) and the fallback fills 40 to 270
        // (230 px), both centred on 155.
        Bitmap bitmap2 = objectQr.getIconPath() == null || objectQr.getIconPath().isEmpty() ? null : getCroppedBitmap(BitmapFactory.decodeFile(objectQr.getIconPath()));
        if (bitmap2 == null) {
            canvas.drawBitmap(AppUtils.getBitmapFromAsset(context, "image/ic_iphone.png"), null, new Rect(40, 40, 270, 270), null);
        } else {
            canvas.drawBitmap(bitmap2, null, new Rect(42, 42, 268, 268), null);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(23.0f);
        // The ring is centred at (155, 155) with radius 103.5 and stroke 23, so it covers 92 to
        // 115 px from the centre. Below 100 a grey full circle is drawn as the track, with a
        // coloured arc over it.
        if (itemStatusBattery.getPer() != 100) {
            paint.setColor(Color.parseColor("#a9aaae"));
            canvas.drawCircle(155.0f, 155.0f, 103.5f, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
            // Arc colour is chosen by threshold: below 20, 20 to 39, 40 to 77, and 78 or more.
            if (itemStatusBattery.getPer() < 20) {
                paint.setColor(Color.parseColor("#ea4e3d"));
            } else if (itemStatusBattery.getPer() < 40) {
                paint.setColor(Color.parseColor("#e4ab41"));
            } else if (itemStatusBattery.getPer() < 78) {
                paint.setColor(Color.parseColor("#bbe441"));
            } else {
                paint.setColor(Color.parseColor("#65c466"));
            }
            Path path = new Path();
            // The sweep is per × 3.6 degrees, clockwise from -90 (the top); 50% gives 180°, a half
            // circle ending at the bottom. The RectF is the same circle as the track.
            path.arcTo(new RectF(51.5f, 51.5f, 258.5f, 258.5f), -90.0f, ((((float) itemStatusBattery.getPer()) * 36.0f) / 10.0f), true);
            canvas.drawPath(path, paint);
        } else {
            // At exactly 100 a single full circle replaces the track and arc.
            paint.setColor(Color.parseColor("#65c466"));
            canvas.drawCircle(155.0f, 155.0f, 103.5f, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3.0f);
        paint.setColor(objectQr.getTextColor());
        paint.setTextSize(140.0f);
        // A font is loaded from assets/fonts/ only when a name is set; otherwise the default
        // typeface stays.
        if (!(objectQr.getFontName() == null || objectQr.getFontName().isEmpty())) {
            paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + objectQr.getFontName()));
        }
        // Draws the text, such as "57%", with its left edge at x 40 and baseline at y 442.
        canvas.drawText(itemStatusBattery.getPer() + "%", 40.0f, 442.0f, paint);
        paint.setColor(Color.BLACK);
        if (!itemStatusBattery.isChange()) {
            paint.setAlpha(255);
            // Clip the result to a rounded square
            try {
                // The mask is a rounded rectangle the size of the bitmap, with corner radius
                // height / 10 = 51.2 px. DST_IN keeps destination pixels only where the mask is
                // opaque, which clears the corners. On OutOfMemoryError the bitmap is returned
                // unclipped.
                Bitmap bm = Bitmap.createBitmap(pinBitmap.getWidth(), pinBitmap.getHeight(), Bitmap.Config.ARGB_4444);
                float dpi = ((float) bm.getHeight()) / 10.0f;
                Canvas canvas3 = new Canvas(bm);
                canvas3.drawRoundRect(0.0f, 0.0f, (float) bm.getWidth(), (float) bm.getHeight(), dpi, dpi, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
                canvas.drawBitmap(bm, 0.0f, 0.0f, paint);
                paint.setXfermode(null);
            } catch (OutOfMemoryError e) {
            }
            return pinBitmap;
        }
        // The black glyph is used below 100 and the green one at 100.
        Bitmap bitmap4 = itemStatusBattery.getPer() < 100 ? AppUtils.getBitmapFromAsset(context, "image/ic_charge_black.png") : AppUtils.getBitmapFromAsset(context, "image/ic_charge_green.png");
        Bitmap chargePercent = AppUtils.getBitmapFromAsset(context, "image/ic_charge_percent.png");
        // DST_OUT clears the pixels of pinBitmap under the opaque parts of ic_charge_percent in
        // the 40 px square from (135, 35) to (175, 75), which overlaps the top of the ring. The
        // glyph is then drawn into that spot with no paint.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        canvas.drawBitmap(chargePercent, null, new Rect(135, 35, 175, 75), paint);
        canvas.drawBitmap(bitmap4, null, new Rect(135, 35, 175, 75), null);
        // The background goes into a new bitmap first and pinBitmap is drawn over it, so the
        // cleared pixels show the background.
        Bitmap resultBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas4 = new Canvas(resultBitmap);
        paint.setXfermode(null);
        if (objectQr.getBackgroundPath() == null || objectQr.getBackgroundPath().isEmpty()) {
            bitmap = null;
        } else {
            bitmap = BitmapFactory.decodeFile(objectQr.getBackgroundPath());
        }
        if (bitmap != null) {
            canvas4.drawBitmap(bitmap, null, new Rect(0, 0, 512, 512), null);
        } else {
            AppUtils.drawGradientBackground(canvas4, 512, 512, objectQr.getStartColor(), objectQr.getEndColor(), objectQr.getGradientType(), paint);
        }
        canvas4.drawBitmap(pinBitmap, 0.0f, 0.0f, null);
        paint.setAlpha(255);
        // Applies the same rounded-square clip to resultBitmap; on OutOfMemoryError it is returned
        // unclipped.
        try {
            Bitmap bm2 = Bitmap.createBitmap(pinBitmap.getWidth(), pinBitmap.getHeight(), Bitmap.Config.ARGB_4444);
            float dpi2 = ((float) bm2.getHeight()) / 10.0f;
            Canvas canvas5 = new Canvas(bm2);
            canvas5.drawRoundRect(0.0f, 0.0f, (float) bm2.getWidth(), (float) bm2.getHeight(), dpi2, dpi2, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas4.drawBitmap(bm2, 0.0f, 0.0f, paint);
            paint.setXfermode(null);
        } catch (OutOfMemoryError e2) {
        }
        return resultBitmap;
    }

    /**
     * Returns null for null input. The circle's radius is half the width and it is centred, so for
     * a 200×300 image it has radius 100 at (100, 150). SRC_IN keeps the source only inside the
     * circle.
     */
    public static Bitmap getCroppedBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(-12434878);
        canvas.drawCircle(((float) bitmap.getWidth()) / 2.0f, ((float) bitmap.getHeight()) / 2.0f, ((float) bitmap.getWidth()) / 2.0f, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    public static ItemStatusBattery getItemStatusBattery(Context context) {
        boolean isCharging;
        // A null receiver returns the last sticky BATTERY_CHANGED intent without registering
        // anything.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        int per = 100;
        if (batteryIntent != null) {
            int status = batteryIntent.getIntExtra("status", -1);
            boolean charging = false;
            // Status 2 and 5 are BatteryManager's charging and full values, and both count as
            // charging.
            if (status == 2 || status == 5) {
                charging = true;
            }
            int level = batteryIntent.getIntExtra("level", -1);
            isCharging = charging;
            // Integer percentage: level 57 with scale 100 gives 57, and level 3 with scale 4 gives
            // 75. With no intent, the result is not charging at 100%.
            per = (level * 100) / batteryIntent.getIntExtra("scale", -1);
        } else {
            isCharging = false;
        }
        return new ItemStatusBattery(isCharging, per);
    }
}
