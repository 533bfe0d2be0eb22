/*
 * Renders weather widgets into fixed-size bitmaps from an ItemWeather forecast and an optional
 * ItemCity: 1087×1087 full, 1087×512 wide and 512×512 square, each with a matching placeholder
 * that uses sample values. Each draw method creates its bitmap and takes text colour, accent
 * colour and icon tinting from the IconModel via CustomWidgetUtils. It then draws a header and a
 * current-conditions block; the full size adds an hourly strip and daily rows, and the wide size
 * adds an hourly strip. Weather codes go through normalizeWeatherCode and the day/night checks to
 * pick PNG assets, and through getWeatherDescription to pick text. Temperatures pass through
 * formatTemperature, whose unit follows WeatherRepository's enabled flag. A Dexter-based helper
 * requests runtime permissions and reports the result to a listener.
 */
package com.android.launcher3.widget.weather;

import app.view.FontManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.feature.weather.WeatherRepository;
import com.android.launcher3.feature.weather.model.ItemCity;
import com.android.launcher3.widgets.weather.item.ItemDaily;
import com.android.launcher3.widgets.weather.item.ItemHourly;
import com.android.launcher3.feature.weather.model.ItemWeather;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import app.themes.conditions.IconModel;
import androidx.core.content.ContextCompat;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Holds only static members and is used through the class itself; being abstract, it cannot be
 * constructed directly.
 */
public abstract class WeatherBitmapRenderer {
    
    /**
     * Draws one forecast day at vertical offset top, all on baseline top+70: the weekday name at
     * x=55, the apparent max at x=805 at full alpha, and the apparent min at x=962 at alpha 210. A
     * 61×61 icon spans x 513–574 and y top+17 to top+78. The timestamp is in Unix seconds, so it
     * is scaled to milliseconds for Calendar, and get(7) is DAY_OF_WEEK. The icon's day/night
     * follows the current clock, not the row's day. Paint is left at alpha 210. Example: top=610
     * gives baseline 680 and an icon from y 627 to 688.
     */
    private static void drawDailyRow(Context context, Canvas canvas, Paint paint, Paint paint2, int top, ItemDaily itemDaily) {
        paint.setTextAlign(Paint.Align.LEFT);
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(itemDaily.getTime() * 1000L);
        String dayName = FeatureFlags.getDayOfWeekName(context, instance.get(7));
        paint.setTextSize(42.0f);
        paint.setAlpha(255);
        float baseline = (float) (top + 70);
        canvas.drawText(dayName, 55.0f, baseline, paint);
        canvas.drawText(formatTemperature(context, itemDaily.getApparentTemperatureMax().floatValue()), 805.0f, baseline, paint);
        paint.setAlpha(210);
        canvas.drawText(formatTemperature(context, itemDaily.getApparentTemperatureMin().floatValue()), 962.0f, baseline, paint);
        Bitmap icon = getIconBitmap(context, itemDaily.getWeatherCode().intValue());
        Rect rect = new Rect(513, top + 17, 574, top + 78);
        canvas.drawBitmap(icon, (Rect) null, rect, paint2);
    }

    /**
     * Same layout as drawDailyRow, but with sample values: the weekday comes from the caller's
     * calendar, the high is 24–28 and the low is 17–21 (nextInt(5) yields 0–4), and the icon is
     * code 0. A new Random on each call means the numbers change on every render.
     */
    private static void drawPlaceholderDailyRow(Context context, Canvas canvas, Paint paint, Paint paint2, int top, Calendar calendar) {
        Random random = new Random();
        paint.setTextAlign(Paint.Align.LEFT);
        String dayName = FeatureFlags.getDayOfWeekName(context, calendar.get(7));
        paint.setTextSize(42.0f);
        paint.setAlpha(255);
        float baseline = (float) (top + 70);
        canvas.drawText(dayName, 55.0f, baseline, paint);
        canvas.drawText(formatTemperature(context, random.nextInt(5) + 24), 805.0f, baseline, paint);
        paint.setAlpha(210);
        canvas.drawText(formatTemperature(context, random.nextInt(5) + 17), 962.0f, baseline, paint);
        Bitmap icon = getIconBitmap(context, 0);
        Rect rect = new Rect(513, top + 17, 574, top + 78);
        canvas.drawBitmap(icon, (Rect) null, rect, paint2);
    }

    /**
     * Draws one hourly column centred on x=left+90. The label is 35 px at alpha 210 on baseline
     * top+62. A 61×61 icon spans x left+60 to left+121 and y top+86+offset to top+147+offset. The
     * value is 42 px at full alpha on baseline top+205+2·offset. Callers step left by 181 per
     * slot, so slot 2 gives left 362 and centre 452. Every caller passes offset 0. Paint is left
     * centre-aligned at alpha 255.
     */
    private static void drawHourlyColumn(Canvas canvas, Paint paint, Paint paint2, int left, int top, int offset, String label, String value, Bitmap bitmap) {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(35.0f);
        paint.setAlpha(210);
        canvas.drawText(label, (float) (left + 90), (float) (top + 62), paint);
        paint.setTextSize(42.0f);
        paint.setAlpha(255);
        canvas.drawText(value, (float) (left + 90), (float) (top + 205 + (offset * 2)), paint);
        Rect rect = new Rect(left + 60, top + 86 + offset, left + 121, top + 147 + offset);
        canvas.drawBitmap(bitmap, (Rect) null, rect, paint2);
    }

    /**
     * Lays out the description for weatherCode in a StaticLayout of the given width, ending with
     * an ellipsis after maxLines lines, and draws it with its top-left at (x, y). The TextPaint is
     * built from paint, so the caller's current size, colour, typeface and alignment carry over.
     * save/restore undoes the translate, so later draws on the shared canvas keep their own
     * coordinates. A code with no description yields an empty string and nothing visible is drawn.
     */
    private static void drawWrappedText(Context context, int weatherCode, int width, int maxLines, Paint paint, Canvas canvas, float x, float y) {
        TextPaint textPaint = new TextPaint(paint);
        String weatherDescription = getWeatherDescription(context, weatherCode);
        StaticLayout.Builder builderObtain = StaticLayout.Builder.obtain(weatherDescription, 0, weatherDescription.length(), textPaint, width);
        Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        StaticLayout staticLayoutBuild = builderObtain.setAlignment(alignment).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(maxLines).build();
        canvas.save();
        canvas.translate(x, y);
        staticLayoutBuild.draw(canvas);
        canvas.restore();
    }

    /**
     * Picks a drawable by resource id. At night, as decided by isNightTime, one drawable is
     * returned whatever the code. In daytime the codes fall into three listed groups, and
     * everything else, including 0, 1 and 2, gets the default drawable.
     */
    public static Drawable getWeatherDrawable(Context context, int weatherCode) {
        if (isNightTime()) {
            return ContextCompat.getDrawable(context, 2131231239);
        }
        switch (weatherCode) {
            case 3:
            case 95:
            case 96:
            case 99:
                return ContextCompat.getDrawable(context, 2131231240);
            case 45:
            case 48:
            case 61:
            case 63:
            case 65:
            case 66:
            case 67:
            case 71:
            case 73:
            case 75:
            case 77:
            case 80:
            case 81:
            case 82:
            case 85:
            case 86:
                return ContextCompat.getDrawable(context, 2131231238);
            case 51:
            case 53:
            case 55:
            case 56:
            case 57:
                return ContextCompat.getDrawable(context, 2131231237);
            default:
                return ContextCompat.getDrawable(context, 2131231235);
        }
    }

    /**
     * Returns HOUR_OF_DAY (field 11), in the range 0–23, from the default calendar.
     */
    public static int getCurrentHour() {
        return Calendar.getInstance().get(11);
    }

    /**
     * Builds the asset name from the normalized code plus "n" or "d" taken from the current clock,
     * so a future day or hour still gets the icon for now. Example: code 63 at 19:00 normalizes to
     * 61, which is night, giving weather/61n.png.
     */
    public static Bitmap getIconBitmap(Context context, int weatherCode) {
        String str = normalizeWeatherCode(weatherCode) + (isNightTime() ? "n" : "d");
        Log.d(logTag, "getIcon: " + str + " " + weatherCode);
        return FeatureFlags.loadAssetBitmap(context, "weather/" + str + ".png");
    }

    /**
     * Like getIconBitmap, except that day or night follows hourOfDay instead of the clock, so
     * evening hours in the strip show night icons. Example: code 81 at hour 5 gives
     * weather/10n.png.
     */
    public static Bitmap getIconBitmapForHour(Context context, int weatherCode, int hourOfDay) {
        String str = normalizeWeatherCode(weatherCode) + (isNightHour(hourOfDay) ? "n" : "d");
        Log.d(logTag, "getIcon: " + str + " " + weatherCode + " " + hourOfDay);
        return FeatureFlags.loadAssetBitmap(context, "weather/" + str + ".png");
    }

    /**
     * Renders the 1087×1087 widget. If the forecast lacks current, hourly or daily data, or has no
     * daily entries, the transparent bitmap is returned with nothing drawn. Drawing order is:
     * header name, current block at the top right, hourly strip at top 316, up to five daily rows
     * from y 610, then the large current temperature and two divider lines. One text paint is
     * reused throughout, so each step sets its own size, alignment and alpha first.
     */
    public static Bitmap drawFullWidget(Context context, final ItemWeather itemWeather, final ItemCity itemCity, IconModel iconModel) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(1087, 1087, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        int textColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131100931, 2131100931, 2131099727);
        int accentColor = CustomWidgetUtils.getAccentColor(context, iconModel, 2131100931);
        boolean tintIcons = CustomWidgetUtils.isIconTintEnabled(iconModel);
        // An SRC_IN filter recolours every drawn pixel to textColor, so a colour switch has to
        // change both the filter and setColor.
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(textColor);
        // Every part must be present and the daily list non-empty, because later steps call
        // itemDailies().get(0) without checking.
        if (itemWeather != null && itemWeather.getCurrent() != null && itemWeather.getHourly() != null && itemWeather.getDaily() != null && itemWeather.itemDailies().size() > 0) {
            paint.setTextSize(46.0f);
            paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296265));
            // The header uses the city name, or the forecast's timezone string when no city is
            // given. Nothing is drawn if the chosen value is null.
            String name = itemCity != null ? itemCity.getName() : itemWeather.getTimezone();
            if (name != null) {
                // Colour and filter switch to accent for the name and then back to text, so later
                // drawing is not affected.
                paint.setColor(accentColor);
                paint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                canvas.drawText(name, 55.0f, 90.0f, paint);
                paint.setColor(textColor);
                paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            }
            // The current time in Unix seconds, compared directly with the hourly and daily
            // timestamps.
            long nowSeconds = System.currentTimeMillis() / 1000;
            Iterator<ItemHourly> it = itemWeather.itemHourlies().iterator();
            boolean foundHourly = false;
            float currentTemp = 0.0f;
            // The first hourly entry that is not in the past describes the current weather
            while (it.hasNext()) {
                ItemHourly next = it.next();
                // Example: at 14:20, an entry for 14:00 is skipped and the 15:00 entry is chosen.
                // Its temperature becomes the large number drawn at the end.
                if (next.getTime() >= nowSeconds) {
                    currentTemp = next.getTemperature2m();
                    if (tintIcons) {
                        // Clear-sky codes get the accent tint and all others the text tint. paint2
                        // carries only this filter and is used for every icon.
                        paint2.setColorFilter(isClearSkyCode(next.getWeatherCode().intValue()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                    }
                    // The icon is 55×55 at the top right, spanning x 970–1025 and y 60–115.
                    canvas.drawBitmap(getIconBitmap(context, next.getWeatherCode().intValue()), (Rect) null, new Rect(970, 60, 1025, 115), paint2);
                    paint.setTextSize(43.0f);
                    paint.setTextAlign(Paint.Align.RIGHT);
                    // The description wraps within 800 px over at most two lines, starting at
                    // y=120, using the right-aligned 43 px paint.
                    drawWrappedText(context, next.getWeatherCode(), 800, 2, paint, canvas, 1032.0f, 120.0f);
                    ItemDaily itemDaily = itemWeather.itemDailies().get(0);
                    // High and low come from the first daily entry, whichever hourly entry was
                    // chosen.
                    canvas.drawText("H:" + formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " L:" + formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 1032.0f, 225.0f, paint);
                    foundHourly = true;
                    break;
                }
            }
            // Fallback when no hourly entry is at or after now: the same block is drawn from the
            // current conditions, and their temperature replaces the 0 default.
            if (!foundHourly && itemWeather.getCurrent() != null) {
                if (tintIcons) {
                    paint2.setColorFilter(isClearSkyCode(itemWeather.getCurrent().getWeatherCode()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(getIconBitmap(context, itemWeather.getCurrent().getWeatherCode()), (Rect) null, new Rect(970, 60, 1025, 115), paint2);
                paint.setTextSize(43.0f);
                paint.setTextAlign(Paint.Align.RIGHT);
                drawWrappedText(context, itemWeather.getCurrent().getWeatherCode(), 800, 2, paint, canvas, 1032.0f, 120.0f);
                ItemDaily itemDaily2 = itemWeather.itemDailies().get(0);
                canvas.drawText("H:" + formatTemperature(context, itemDaily2.getTemperature2mMax().floatValue()) + " L:" + formatTemperature(context, itemDaily2.getTemperature2mMin().floatValue()), 1032.0f, 225.0f, paint);
                currentTemp = itemWeather.getCurrent().getTemp();
            }
            // The strip compares in milliseconds and strictly, so an entry stamped exactly at the
            // current second is left out here even though the current block above accepts it.
            long time = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            Iterator<ItemHourly> it2 = itemWeather.itemHourlies().iterator();
            // column is the index of the last slot drawn, with -1 meaning none yet; each slot's x
            // offset is index·181.
            int column = -1;
            while (it2.hasNext()) {
                final ItemHourly next2 = it2.next();
                if ((next2.getTime() * 1000L) > time) {
                    int nextColumn = column + 1;
                    calendar.setTimeInMillis(next2.getTime() * 1000L);
                    // The label is the two-digit hour of day of the entry, for example 09.
                    String hourLabel = "" + FeatureFlags.formatTwoDigits(calendar.get(11));
                    if (tintIcons) {
                        paint2.setColorFilter(isClearSkyCode(next2.getWeatherCode().intValue()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                    }
                    // The hourly icon's day/night follows that entry's own hour through
                    // getIconBitmapForHour.
                    drawHourlyColumn(canvas, paint, paint2, nextColumn * 181, 316, 0, hourLabel, formatTemperature(context, next2.getTemperature2m()), getIconBitmapForHour(context, next2.getWeatherCode(), calendar.get(11)));
                    ItemDaily itemDaily3 = itemWeather.itemDailies().get(0);
                    // Differences in seconds between this entry and the sunrise and sunset of the
                    // first daily entry.
                    long offsetFromSunrise = next2.getTime() - itemDaily3.getSunrise();
                    long offsetFromSunset = next2.getTime() - itemDaily3.getSunset();
                    // Sunrise or sunset within the hour after this entry gets an extra column
                    if (offsetFromSunrise <= 0 && offsetFromSunrise >= -3600) {
                        // Example: an entry at 06:00 with sunrise at 06:40 gives an offset of
                        // -2400, which is inside [-3600, 0]. A column labelled 06:40 with the
                        // sunrise icon then follows the 06 column and reuses this entry's
                        // temperature.
                        calendar.setTimeInMillis(itemDaily3.getSunrise() * 1000L);
                        if (tintIcons) {
                            paint2.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                        }
                        // Advances by two: column+1 holds the hourly slot just drawn, and column+2
                        // takes the sun column.
                        column += 2;
                        drawHourlyColumn(canvas, paint, paint2, column * 181, 316, 0, FeatureFlags.formatTwoDigits(calendar.get(11)) + ":" + FeatureFlags.formatTwoDigits(calendar.get(12)), formatTemperature(context, next2.getTemperature2m()), FeatureFlags.loadAssetBitmap(context, "weather/ic_sunrise.png"));
                    } else if (offsetFromSunset <= 0 && offsetFromSunset >= -3600) {
                        calendar.setTimeInMillis(itemDaily3.getSunset() * 1000L);
                        if (tintIcons) {
                            paint2.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                        }
                        column += 2;
                        drawHourlyColumn(canvas, paint, paint2, column * 181, 316, 0, FeatureFlags.formatTwoDigits(calendar.get(11)) + ":" + FeatureFlags.formatTwoDigits(calendar.get(12)), formatTemperature(context, next2.getTemperature2m()), FeatureFlags.loadAssetBitmap(context, "weather/ic_sunset.png"));
                    } else {
                        // With no sun event, the hourly slot becomes the last slot used.
                        column = nextColumn;
                    }
                    // The strip ends when the last slot used has index 6. Entries in the past are
                    // skipped and not counted.
                    if (column == 6) {
                        break;
                    }
                }
            }
            // Each daily entry whose timestamp is not before now gets a row, 91 px below the
            // previous one, starting at y 610. The check after each entry stops once row 4 is
            // drawn, so there are at most five rows, the last at top 974 with baseline 1044.
            Iterator<ItemDaily> it3 = itemWeather.itemDailies().iterator();
            int row = -1;
            while (true) {
                if (!it3.hasNext()) {
                    break;
                }
                final ItemDaily next3 = it3.next();
                if (next3.getTime() >= nowSeconds) {
                    row++;
                    if (tintIcons) {
                        paint2.setColorFilter(isClearSkyCode(next3.getWeatherCode().intValue()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                    }
                    drawDailyRow(context, canvas, paint, paint2, (row * 91) + 610, next3);
                    Log.d(logTag, "getLarger: " + row);
                }
                if (row == 4) {
                    break;
                }
            }
            // Size, alpha and alignment are reset because the loops may have left the paint at 42
            // px, centre or left alignment, and alpha 210 from drawDailyRow.
            paint.setTextSize(140.0f);
            paint.setAlpha(255);
            paint.setTextAlign(Paint.Align.LEFT);
            paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296263));
            // Draws the current temperature chosen above in large type at (55, 235).
            canvas.drawText(formatTemperature(context, currentTemp), 55.0f, 235.0f, paint);
            paint.setColor(context.getResources().getColor(2131100031));
            // The divider lines span x 55–1032, at y 296 below the header and at y 590 between the
            // hourly strip and the daily rows.
            canvas.drawLine(55.0f, 296.0f, 1032.0f, 296.0f, paint);
            canvas.drawLine(55.0f, 590.0f, 1032.0f, 590.0f, paint);
            return bitmapCreateBitmap;
        }
        // Reached only when the data guard fails; the bitmap is returned with nothing drawn.
        return bitmapCreateBitmap;
    }

    /**
     * Draws the full layout from fixed sample data, so it needs no forecast. It shows a literal
     * city label, code 0 everywhere, H 25 / L 18, a current 20, seven hourly columns starting at
     * 08, and five daily rows starting with today's weekday.
     */
    public static Bitmap drawPlaceholderFullWidget(Context context, IconModel iconModel) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(1087, 1087, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        int textColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131100931, 2131100931, 2131099727);
        int accentColor = CustomWidgetUtils.getAccentColor(context, iconModel, 2131100931);
        boolean tintIcons = CustomWidgetUtils.isIconTintEnabled(iconModel);
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(textColor);
        paint.setTextSize(46.0f);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296265));
        paint.setColor(accentColor);
        paint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
        canvas.drawText("Hanoi", 55.0f, 90.0f, paint);
        paint.setColor(textColor);
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        if (tintIcons) {
            // Code 0 counts as clear sky, so when tinting is on the sample icons get the accent
            // tint.
            paint2.setColorFilter(isClearSkyCode(0) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(getIconBitmap(context, 0), (Rect) null, new Rect(970, 60, 1025, 115), paint2);
        paint.setTextSize(43.0f);
        paint.setTextAlign(Paint.Align.RIGHT);
        drawWrappedText(context, 0, 800, 2, paint, canvas, 1032.0f, 120.0f);
        canvas.drawText("H:" + formatTemperature(context, 25.0f) + " L:" + formatTemperature(context, 18.0f), 1032.0f, 225.0f, paint);
        Calendar calendar = Calendar.getInstance();
        // Sample hourly temperatures for the preview
        int[] iArr = {18, 19, 20, 20, 23, 23, 25, 24, 24, 23, 22, 22, 22, 20, 20, 20, 20, 20, 19, 19, 18, 18};
        // Sets the hour to 8 and keeps today's date and the current minute; only the hour is
        // shown.
        calendar.set(11, 8);
        int index = 0;
        int column = -1;
        while (true) {
            // Columns 0 to 6 are drawn and then the column check stops the loop. Temperatures come
            // from iArr[1] to iArr[7], which are 19, 20, 20, 23, 23, 25 and 24.
            int nextIndex = index + 1;
            if (index >= 20) {
                break;
            }
            column++;
            String hourLabel = FeatureFlags.formatTwoDigits(calendar.get(11));
            if (tintIcons) {
                paint2.setColorFilter(isClearSkyCode(0) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            }
            drawHourlyColumn(canvas, paint, paint2, column * 181, 316, 0, hourLabel, formatTemperature(context, iArr[nextIndex]), getIconBitmap(context, 0));
            if (column == 6) {
                break;
            }
            // The hour advances only after the break check, so the calendar ends at 14 o'clock
            // today. The daily rows below start from that date.
            calendar.add(11, 1);
            index = nextIndex;
        }
        int row = -1;
        // Rows 0 to 4 are drawn. Adding to DAY_OF_WEEK moves the date forward one day per row,
        // giving five consecutive weekdays starting today.
        for (int day = 0; day < 10; day++) {
            row++;
            if (tintIcons) {
                paint2.setColorFilter(isClearSkyCode(0) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            }
            drawPlaceholderDailyRow(context, canvas, paint, paint2, (row * 91) + 610, calendar);
            calendar.add(7, 1);
            if (row == 4) {
                break;
            }
        }
        paint.setTextSize(140.0f);
        paint.setAlpha(255);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296263));
        canvas.drawText(formatTemperature(context, 20.0f), 55.0f, 235.0f, paint);
        paint.setColor(context.getResources().getColor(2131100031));
        canvas.drawLine(55.0f, 296.0f, 1032.0f, 296.0f, paint);
        canvas.drawLine(55.0f, 590.0f, 1032.0f, 590.0f, paint);
        return bitmapCreateBitmap;
    }

    /**
     * Renders the 1087×512 widget: a header, the current block and one hourly strip at top 260,
     * with no daily rows or dividers. It returns a transparent bitmap under the same missing-data
     * conditions as drawFullWidget. The text paint gets only setColor and no colour filter. The
     * city name is drawn only when it is non-empty, and there is no timezone fallback.
     */
    public static Bitmap drawWideWidget(Context context, final ItemWeather itemWeather, ItemCity itemCity, IconModel iconModel) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(1087, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        int textColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131100931, 2131100931, 2131099727);
        int accentColor = CustomWidgetUtils.getAccentColor(context, iconModel, 2131100931);
        boolean tintIcons = CustomWidgetUtils.isIconTintEnabled(iconModel);
        paint.setColor(textColor);
        if (itemWeather == null || itemWeather.getCurrent() == null || itemWeather.getHourly() == null || itemWeather.getDaily() == null || itemWeather.itemDailies().isEmpty()) {
            return bitmapCreateBitmap;
        }
        paint.setTextSize(46.0f);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296265));
        boolean hasCityName;
        if (itemCity != null && !TextUtils.isEmpty(itemCity.getName())) {
            paint.setColor(accentColor);
            canvas.drawText(itemCity.getName(), 55.0f, 90.0f, paint);
            paint.setColor(textColor);
            hasCityName = true;
        } else {
            hasCityName = false;
        }
        long nowSeconds = System.currentTimeMillis() / 1000;
        Iterator<ItemHourly> it = itemWeather.itemHourlies().iterator();
        // The first daily entry supplies high and low and also today's sunrise and sunset for the
        // strip.
        ItemDaily itemDaily = itemWeather.itemDailies().get(0);
        float currentTemp = 0.0f;
        boolean foundHourly = false;
        while (it.hasNext()) {
            ItemHourly next = it.next();
            if (next.getTime() >= nowSeconds) {
                currentTemp = next.getTemperature2m();
                if (tintIcons) {
                    paint2.setColorFilter(isClearSkyCode(next.getWeatherCode().intValue()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                }
                canvas.drawBitmap(getIconBitmap(context, next.getWeatherCode().intValue()), (Rect) null, new Rect(970, 60, 1025, 115), paint2);
                paint.setTextSize(43.0f);
                paint.setTextAlign(Paint.Align.RIGHT);
                // The description starts at y 110 here, compared with 120 in the full widget.
                drawWrappedText(context, next.getWeatherCode(), 800, 2, paint, canvas, 1032.0f, 110.0f);
                // The high and low prefixes come from string resources here rather than the
                // literal H: and L: used by the full widget.
                canvas.drawText(context.getString(2132017910) + formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " " + context.getString(2132018021) + formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 1032.0f, 215.0f, paint);
                foundHourly = true;
                break;
            }
        }
        if (!foundHourly && itemWeather.getCurrent() != null) {
            if (tintIcons) {
                paint2.setColorFilter(isClearSkyCode(itemWeather.getCurrent().getWeatherCode()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(getIconBitmap(context, itemWeather.getCurrent().getWeatherCode()), (Rect) null, new Rect(970, 60, 1025, 115), paint2);
            paint.setTextSize(43.0f);
            paint.setTextAlign(Paint.Align.RIGHT);
            drawWrappedText(context, itemWeather.getCurrent().getWeatherCode(), 800, 2, paint, canvas, 1032.0f, 110.0f);
            canvas.drawText(context.getString(2132017910) + formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " " + context.getString(2132018021) + formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 1032.0f, 215.0f, paint);
            currentTemp = itemWeather.getCurrent().getTemp();
        }
        long time = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        Iterator<ItemHourly> it4 = itemWeather.itemHourlies().iterator();
        // Sunrise after 8:00 and sunset before 15:00 get no column of their own
        Calendar sunrise = Calendar.getInstance();
        // Sunrise is kept only if its hour is 8 or earlier. It is later matched to strip entries
        // by hour of day alone.
        sunrise.setTimeInMillis(itemDaily.getSunrise() * 1000L);
        if (sunrise.get(11) > 8) {
            sunrise = null;
        }
        Calendar sunset = Calendar.getInstance();
        sunset.setTimeInMillis(itemDaily.getSunset() * 1000L);
        if (sunset.get(11) < 15) {
            sunset = null;
        }
        int column = -1;
        while (it4.hasNext()) {
            ItemHourly next3 = it4.next();
            long hourMillis = next3.getTime() * 1000L;
            if (hourMillis > time) {
                int nextColumn = column + 1;
                calendar.setTimeInMillis(hourMillis);
                String hourLabel = FeatureFlags.formatTwoDigits(calendar.get(11));
                if (tintIcons) {
                    paint2.setColorFilter(isClearSkyCode(next3.getWeatherCode().intValue()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                }
                // The hourly slot goes at nextColumn, and the strip stops right after slot 6 is
                // filled.
                drawHourlyColumn(canvas, paint, paint2, nextColumn * 181, 260, 0, hourLabel, formatTemperature(context, next3.getTemperature2m()), getIconBitmapForHour(context, next3.getWeatherCode(), calendar.get(11)));
                if (nextColumn == 6) {
                    break;
                }
                // Example: a sunrise at 06:40 and an entry at 06:00 share hour 6, so a column
                // labelled 06:40 with the sunrise icon goes in the next slot, column+2.
                if (sunrise != null && sunrise.get(11) == calendar.get(11)) {
                    nextColumn = column + 2;
                    String timeLabel = FeatureFlags.formatTwoDigits(sunrise.get(11)) + ":" + FeatureFlags.formatTwoDigits(sunrise.get(12));
                    if (tintIcons) {
                        paint2.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                    }
                    drawHourlyColumn(canvas, paint, paint2, nextColumn * 181, 260, 0, timeLabel, formatTemperature(context, next3.getTemperature2m()), FeatureFlags.loadAssetBitmap(context, "weather/ic_sunrise.png"));
                    if (nextColumn == 6) {
                        break;
                    }
                }
                // A kept sunrise hour is at most 8 and a kept sunset hour is at least 15, so both
                // can never match the same entry. nextColumn++ places sunset right after the
                // hourly slot.
                if (sunset != null && sunset.get(11) == calendar.get(11)) {
                    nextColumn++;
                    String timeLabel = FeatureFlags.formatTwoDigits(sunset.get(11)) + ":" + FeatureFlags.formatTwoDigits(sunset.get(12));
                    if (tintIcons) {
                        paint2.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
                    }
                    drawHourlyColumn(canvas, paint, paint2, nextColumn * 181, 260, 0, timeLabel, formatTemperature(context, next3.getTemperature2m()), FeatureFlags.loadAssetBitmap(context, "weather/ic_sunset.png"));
                    if (nextColumn == 6) {
                        break;
                    }
                }
                // The last slot used, including any sun column, becomes the base for the next
                // entry.
                column = nextColumn;
            }
        }
        paint.setTextSize(140.0f);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296263));
        // Without a city name, the large temperature moves up from y 235 to y 175 to use the empty
        // header space.
        canvas.drawText(formatTemperature(context, currentTemp), 55.0f, hasCityName ? 235.0f : 175.0f, paint);
        return bitmapCreateBitmap;
    }

    /**
     * Sample-data version of the wide layout: a literal city label, code 0, H 25 / L 18, a current
     * 20, and seven hourly columns from 08 using iArr[1] to iArr[7]. Its hourly icons use
     * getIconBitmapForHour, so day/night follows each column's hour (08–14).
     */
    public static Bitmap drawPlaceholderWideWidget(Context context, IconModel iconModel) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(1087, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        int textColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131100931, 2131100931, 2131099727);
        int accentColor = CustomWidgetUtils.getAccentColor(context, iconModel, 2131100931);
        boolean tintIcons = CustomWidgetUtils.isIconTintEnabled(iconModel);
        paint.setTextSize(46.0f);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296265));
        paint.setColor(accentColor);
        canvas.drawText("Hanoi", 55.0f, 90.0f, paint);
        paint.setColor(textColor);
        if (tintIcons) {
            paint2.setColorFilter(isClearSkyCode(0) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(getIconBitmap(context, 0), (Rect) null, new Rect(970, 60, 1025, 115), paint2);
        paint.setTextSize(43.0f);
        paint.setTextAlign(Paint.Align.RIGHT);
        drawWrappedText(context, 0, 800, 2, paint, canvas, 1032.0f, 110.0f);
        canvas.drawText(context.getString(2132017910) + formatTemperature(context, 25.0f) + " " + context.getString(2132018021) + formatTemperature(context, 18.0f), 1032.0f, 215.0f, paint);
        // Sample hourly temperatures for the preview
        int[] iArr = {18, 19, 20, 20, 23, 23, 25, 24, 24, 23, 22, 22, 22, 20, 20, 20, 20, 20, 19, 19, 18, 18};
        Calendar calendar = Calendar.getInstance();
        calendar.set(11, 8);
        int column = -1;
        int index = 0;
        while (true) {
            int nextIndex = index + 1;
            if (index >= 20) {
                break;
            }
            column++;
            String hourLabel = FeatureFlags.formatTwoDigits(calendar.get(11));
            if (tintIcons) {
                paint2.setColorFilter(isClearSkyCode(0) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            }
            drawHourlyColumn(canvas, paint, paint2, column * 181, 260, 0, hourLabel, formatTemperature(context, iArr[nextIndex]), getIconBitmapForHour(context, 0, calendar.get(11)));
            // The hour advances before the column check here, and the calendar is not used after
            // the loop.
            calendar.add(11, 1);
            if (column == 6) {
                break;
            }
            index = nextIndex;
        }
        paint.setTextSize(140.0f);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296263));
        canvas.drawText(formatTemperature(context, 20.0f), 55.0f, 235.0f, paint);
        return bitmapCreateBitmap;
    }

    /**
     * Renders the 512×512 widget: the city name, the large current temperature, and then an icon,
     * a one-line description and the high/low line at the lower left. It has the same
     * transparent-bitmap guard as the other sizes, and no hourly or daily sections.
     */
    public static Bitmap drawSquareWidget(Context context, ItemWeather itemWeather, ItemCity itemCity, IconModel iconModel) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        int textColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131100931, 2131100931, 2131099727);
        int accentColor = CustomWidgetUtils.getAccentColor(context, iconModel, 2131100931);
        boolean tintIcons = CustomWidgetUtils.isIconTintEnabled(iconModel);
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        paint.setColor(textColor);
        if (itemWeather == null || itemWeather.getCurrent() == null || itemWeather.getHourly() == null || itemWeather.getDaily() == null || itemWeather.itemDailies().size() <= 0) {
            return bitmapCreateBitmap;
        }
        paint.setTextSize(46.0f);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296264));
        String name = itemCity != null ? itemCity.getName() : "";
        // Long city names are shortened to fit the square widget
        String shownName = name != null && name.length() > 18 ? name.substring(0, 17) + "..." : name;
        paint.setColor(accentColor);
        paint.setColorFilter(new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN));
        // A null name is drawn as an empty string so that drawText is never given null.
        canvas.drawText(shownName != null ? shownName : "", 54.0f, 90.0f, paint);
        paint.setColor(textColor);
        paint.setColorFilter(new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        long nowSeconds = System.currentTimeMillis() / 1000;
        Iterator<ItemHourly> it = itemWeather.itemHourlies().iterator();
        boolean foundHourly = false;
        float currentTemp = 0.0f;
        while (it.hasNext()) {
            ItemHourly next = it.next();
            if (next.getTime() >= nowSeconds) {
                currentTemp = next.getTemperature2m();
                if (tintIcons) {
                    paint2.setColorFilter(isClearSkyCode(next.getWeatherCode().intValue()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
                }
                // The icon spans x 55–110 and y 290–345. The description is one line, 446 px wide,
                // from y 350. The high/low baseline is y 460.
                canvas.drawBitmap(getIconBitmap(context, next.getWeatherCode().intValue()), (Rect) null, new Rect(55, 290, 110, 345), paint2);
                paint.setTextSize(43.0f);
                drawWrappedText(context, next.getWeatherCode(), 446, 1, paint, canvas, 54.0f, 350.0f);
                ItemDaily itemDaily = itemWeather.itemDailies().get(0);
                canvas.drawText("H:" + formatTemperature(context, itemDaily.getTemperature2mMax().floatValue()) + " L:" + formatTemperature(context, itemDaily.getTemperature2mMin().floatValue()), 54.0f, 460.0f, paint);
                foundHourly = true;
                break;
            }
        }
        if (!foundHourly && itemWeather.getCurrent() != null) {
            if (tintIcons) {
                paint2.setColorFilter(isClearSkyCode(itemWeather.getCurrent().getWeatherCode()) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
            }
            canvas.drawBitmap(getIconBitmap(context, itemWeather.getCurrent().getWeatherCode()), (Rect) null, new Rect(55, 290, 110, 345), paint2);
            paint.setTextSize(43.0f);
            drawWrappedText(context, itemWeather.getCurrent().getWeatherCode(), 446, 1, paint, canvas, 54.0f, 350.0f);
            ItemDaily itemDaily2 = itemWeather.itemDailies().get(0);
            canvas.drawText("H:" + formatTemperature(context, itemDaily2.getTemperature2mMax().floatValue()) + " L:" + formatTemperature(context, itemDaily2.getTemperature2mMin().floatValue()), 54.0f, 460.0f, paint);
            currentTemp = itemWeather.getCurrent().getTemp();
        }
        paint.setTextSize(140.0f);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296263));
        // An empty or missing name moves the temperature up to y 175.
        canvas.drawText(formatTemperature(context, currentTemp), 54.0f, TextUtils.isEmpty(shownName) ? 175.0f : 235.0f, paint);
        return bitmapCreateBitmap;
    }

    /**
     * Fixed sample version of the square layout. TextUtils.isEmpty on the literal label is false,
     * so the temperature sits at y 235.
     */
    public static Bitmap drawPlaceholderSquareWidget(Context context, IconModel iconModel) {
        Bitmap bitmapCreateBitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapCreateBitmap);
        Paint paint = new Paint(1);
        Paint paint2 = new Paint(1);
        int textColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131100931, 2131100931, 2131099727);
        int accentColor = CustomWidgetUtils.getAccentColor(context, iconModel, 2131100931);
        boolean tintIcons = CustomWidgetUtils.isIconTintEnabled(iconModel);
        paint.setColor(textColor);
        paint.setTextSize(46.0f);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296264));
        paint.setColor(accentColor);
        canvas.drawText("Hanoi", 54.0f, 90.0f, paint);
        paint.setColor(textColor);
        if (tintIcons) {
            paint2.setColorFilter(isClearSkyCode(0) ? new PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN) : new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN));
        }
        canvas.drawBitmap(getIconBitmap(context, 0), (Rect) null, new Rect(55, 290, 110, 345), paint2);
        paint.setTextSize(43.0f);
        drawWrappedText(context, 0, 446, 1, paint, canvas, 54.0f, 350.0f);
        canvas.drawText("H:" + formatTemperature(context, 25.0f) + " L:" + formatTemperature(context, 18.0f), 54.0f, 460.0f, paint);
        paint.setTextSize(140.0f);
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296263));
        canvas.drawText(formatTemperature(context, 20.0f), 54.0f, TextUtils.isEmpty("Hanoi") ? 175.0f : 235.0f, paint);
        return bitmapCreateBitmap;
    }

    /**
     * Treats the input as Celsius. When the WeatherRepository flag is enabled the value is rounded
     * as is; otherwise it is converted with ×1.8+32 and then rounded. A degree sign is appended.
     * Example: 20.6 gives "21°", or 20.6·1.8+32 = 69.08, which gives "69°". The flag is read on
     * every call.
     */
    public static String formatTemperature(Context context, float temp) {
        if (WeatherRepository.Companion.obtain(context).isEnabled()) {
            return Math.round(temp) + "\u00b0";
        }
        return Math.round(temp * 1.8f + 32.0f) + "\u00b0";
    }

    /**
     * Inverse of the conversion above, rounded to the nearest integer: 68 gives 20, and 70 gives
     * 21.1, which rounds to 21.
     */
    public static int fahrenheitToCelsius(float fahrenheit) {
        return Math.round((fahrenheit - 32.0f) / 1.8f);
    }

    /**
     * Makes the same unit choice as formatTemperature but returns a number without the degree
     * sign: 25.4 gives 25, or 25.4·1.8+32 = 77.72, which rounds to 78.
     */
    public static int toDisplayTemperature(Context context, float celsius) {
        return WeatherRepository.Companion.obtain(context).isEnabled() ? Math.round(celsius) : Math.round((celsius * 1.8f) + 32.0f);
    }

    /**
     * Maps a weather code to a localized string resource. Codes in the same family share a string,
     * for example 61, 63 and 65, while 0 through 3 each have their own. Any other code returns an
     * empty string, which drawWrappedText renders as nothing.
     */
    public static String getWeatherDescription(Context context, int code) {
        switch (code) {
            case 0:
                return context.getString(2132017462);
            case 1:
                return context.getString(2132018040);
            case 2:
                return context.getString(2132018318);
            case 3:
                return context.getString(2132018306);
            case 45:
                return context.getString(2132017829);
            case 48:
                return context.getString(2132017623);
            case 51:
            case 53:
            case 55:
                return context.getString(2132017666);
            case 56:
            case 57:
                return context.getString(2132017859);
            case 61:
            case 63:
            case 65:
                return context.getString(2132018410);
            case 66:
            case 67:
                return context.getString(2132017860);
            case 71:
            case 73:
            case 75:
                return context.getString(2132018596);
            case 77:
                return context.getString(2132018597);
            case 80:
            case 81:
            case 82:
                return context.getString(2132018412);
            case 85:
            case 86:
                return context.getString(2132018598);
            case 95:
            case 96:
            case 99:
                return context.getString(2132018685);
            default:
                return "";
        }
    }

    /**
     * Collapses a code to the base number used in icon asset names. Most groups map to their
     * lowest member, for example 53 to 51 and 99 to 95, but 80–82 map to 10 and 85–86 map to 13.
     * Code 0 and any unlisted code map to 0, so an unknown code gets the 0 icon.
     */
    public static int normalizeWeatherCode(int code) {
        switch (code) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 45:
            case 48:
                return 45;
            case 51:
            case 53:
            case 55:
                return 51;
            case 56:
            case 57:
                return 56;
            case 61:
            case 63:
            case 65:
                return 61;
            case 66:
            case 67:
                return 66;
            case 71:
            case 73:
            case 75:
                return 71;
            case 77:
                return 77;
            case 80:
            case 81:
            case 82:
                return 10;
            case 85:
            case 86:
                return 13;
            case 95:
            case 96:
            case 99:
                return 95;
            default:
                return 0;
        }
    }

    /**
     * Returns a drawable resource id for each code group, grouped the same way as
     * normalizeWeatherCode. Code 0 and any unlisted code fall to the default id.
     */
    public static int getWeatherIconResId(int weatherCode) {
        switch (weatherCode) {
            case 1:
                return 2131232532;
            case 2:
                return 2131232533;
            case 3:
                return 2131232534;
            case 45:
            case 48:
                return 2131232535;
            case 51:
            case 53:
            case 55:
                return 2131232536;
            case 56:
            case 57:
                return 2131232537;
            case 61:
            case 63:
            case 65:
                return 2131232538;
            case 66:
            case 67:
                return 2131232539;
            case 71:
            case 73:
            case 75:
                return 2131232540;
            case 77:
                return 2131232541;
            case 80:
            case 81:
            case 82:
                return 2131232530;
            case 85:
            case 86:
                return 2131232531;
            case 95:
            case 96:
            case 99:
                return 2131232543;
            default:
                return 2131232529;
        }
    }

    /**
     * Codes 0, 1 and 2 count as clear, and the draw methods give those icons the accent tint
     * instead of the text tint.
     */
    public static boolean isClearSkyCode(int weatherCode) {
        return weatherCode == 0 || weatherCode == 1 || weatherCode == 2;
    }

    /**
     * Night runs from 18:00 to 05:59 by the device clock: 05:59 is night and 06:00 is day.
     */
    public static boolean isNightTime() {
        int hour = Calendar.getInstance().get(11);
        return hour >= 18 || hour < 6;
    }

    /**
     * Uses the same boundaries for a given hour, so hours 18–23 and 0–5 are night.
     */
    public static boolean isNightHour(int hourOfDay) {
        return hourOfDay >= 18 || hourOfDay < 6;
    }

    /**
     * Returns the same WeatherRepository flag that formatTemperature and toDisplayTemperature use
     * to skip the Fahrenheit conversion.
     */
    public static boolean isMetricUnits(Context context) {
        return WeatherRepository.Companion.obtain(context).isEnabled();
    }

    /**
     * Requests the given runtime permissions through Dexter and reports the combined result to the
     * listener. onGranted is called only if every permission is granted; otherwise onDenied is
     * called and a long toast is shown. The outcome arrives through the callback set before
     * check().
     */
    public static void requestWeatherPermissions(final Context context, String[] permissions, final WeatherPermissionListener listener) {
        Dexter.withContext(context).withPermissions(permissions).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions2, PermissionToken token) {
                // Continues straight to the system prompt without a custom rationale. Dexter keeps
                // the request pending until the token is continued or cancelled.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    listener.onGranted();
                } else {
                    listener.onDenied();
                    // 1 is Toast.LENGTH_LONG.
                    Toast.makeText(context, "Please grant permission to do this", 1).show();
                }
            }
        }).check();
    }
    /**
     * Tag for the debug logs written by the icon loaders and the daily-row loop.
     */
    public static final String logTag = "e";
}
