/*
 * Renders the calendar widgets into off-screen bitmaps. createTodayBitmap, createMonthBitmap and
 * createCalendarBitmap size a canvas, load today's events from the calendar provider where needed,
 * and hand regions of it to drawToday, drawEvents and drawMonth. Those draw routines share one
 * Paint and change its typeface, size, color, flags and alignment as they go, so each sets every
 * property it relies on before drawing. buildMonthGrid turns the current month into rows of
 * DayData for drawMonth, and loadEvents turns provider rows into at most five EventItem values.
 */
package com.android.launcher3.widget.calendar;

import androidx.core.content.ContextCompat;

import androidx.core.graphics.ColorUtils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.CalendarContract.Events;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;

import app.themes.conditions.IconModel;
import app.view.FontManager;

import com.android.launcher3.FeatureFlags;
import com.android.launcher3.feature.calendar.EventItem;
import com.android.launcher3.widget.custom.CustomWidgetUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.collections.SetsKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class CalendarRendererKt {
    /**
     * Draws the today panel: the upper-cased weekday, the day of month in large bold text below
     * it, then either the given events as cards or, when the list is empty, a message whose text
     * and placement depend on the calendar permission. createCalendarBitmap and createTodayBitmap
     * pass at most two events.
     */
    public static final void drawToday(Canvas canvas, Paint paint, Context context, float x, float y, float width, float height, List events, IconModel iconModel) {
        Intrinsics.checkNotNullParameter(canvas, "<this>");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(events, "events");
        int textColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131099764);
        // The secondary color is derived from the theme and the primary text color, and only the
        // empty-list message uses it.
        int subtitleColor = CustomWidgetUtils.getSecondaryColor(iconModel, ContextCompat.getColor(context, 2131099764), textColor);
        Rect textBounds = new Rect();
        setMediumTypeface(paint, context);
        paint.setTextSize(36.0f);
        paint.setColor(textColor);
        String weekday = getWeekdayName();
        Locale locale = Locale.ROOT;
        String weekdayUpper = weekday.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(weekdayUpper, "toUpperCase(...)");
        paint.getTextBounds(weekdayUpper, 0, weekdayUpper.length(), textBounds);
        // Baselines are placed by adding measured text heights, so the top of the weekday text
        // sits at about y; textBounds is reused for every measurement.
        float dayNameY = y + textBounds.height();
        canvas.drawText(weekdayUpper, x, dayNameY, paint);
        setBoldTypeface(paint, context);
        paint.setTextSize(95.0f);
        paint.setColor(textColor);
        Calendar calendar = Calendar.getInstance();
        // Calendar field 5 is DAY_OF_MONTH, so on the 7th this draws "7".
        String dateNumber = String.valueOf(calendar.get(5));
        paint.getTextBounds(dateNumber, 0, dateNumber.length(), textBounds);
        float dateNumberY = dayNameY + 24.0f + textBounds.height();
        canvas.drawText(dateNumber, x, dateNumberY, paint);
        if (events.isEmpty()) {
            // Half the space left in the section below the date baseline; e.g. with y = 55, height
            // = 402 and a date baseline of 230, this is (402 - 230 + 55) / 2 = 113.5.
            float remainingSpaceHeight = (height - dateNumberY + y) / 2.0f;
            setRegularTypeface(paint, context);
            paint.setTextSize(45.0f);
            paint.setColor(subtitleColor);
            boolean hasCalendarPermission = FeatureFlags.hasPermission(context, "android.permission.READ_CALENDAR");
            int resId = hasCalendarPermission ? 2132018234 : 2132018226;
            String text = context.getString(resId);
            Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
            paint.getTextBounds(text, 0, text.length(), textBounds);
            // With permission, the message starts halfway down the remaining space and may wrap to
            // two lines; without it, the message starts 40 below the date and may wrap to five
            // lines. textY is the top of the text layout, not a baseline.
            float textY = hasCalendarPermission ? dateNumberY + remainingSpaceHeight : dateNumberY + 40.0f;
            drawWrappedText(canvas, text, width, x, textY, hasCalendarPermission ? 2 : 5, paint);
            return;
        }
        // Cards start 36 below the date baseline and are not clipped to the section height.
        drawEvents(canvas, paint, context, x, dateNumberY + 36.0f, width, events, iconModel);
    }

    /**
     * Draws each event as a rounded card 108 tall, stacking the cards 13 apart (121 per card)
     * downward from startY. The count is not limited here, so callers bound the list. Each card is
     * the event color with a darkened overlay, a title line ellipsized to fit and a time line.
     */
    public static final void drawEvents(Canvas canvas, Paint paint, Context context, float x, float startY, float width, List events, IconModel iconModel) {
        Intrinsics.checkNotNullParameter(canvas, "<this>");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(events, "events");
        float currentY = startY;
        float eventHeight = 108.0f;
        // Turns on anti-aliasing for the shared paint; the flag stays set after return.
        paint.setFlags(paint.getFlags() | Paint.ANTI_ALIAS_FLAG);
        Iterator it = events.iterator();
        while (true) {
            if (it.hasNext()) {
                EventItem event = (EventItem) it.next();
                Integer displayColor = event.getDisplayColor();
                // Events without a display color fall back to a theme color.
                int eventColor = displayColor != null ? displayColor.intValue() : CustomWidgetUtils.getThemedColor(context, iconModel, 2131099952);
                paint.setColor(eventColor);
                canvas.drawRoundRect(x, currentY, x + width, currentY + eventHeight, 14.0f, 14.0f, paint);
                // Darkened body drawn over the card, leaving a colored stripe on the left
                float stripeX = x + 10.0f;
                // The overlay color is a fixed color composited over the event color, with alpha
                // then set to 153 of 255.
                int stripeColor = ColorUtils.setAlphaComponent(ColorUtils.compositeColors(2097152000, eventColor), 153);
                paint.setColor(stripeColor);
                // SRC_IN draws the overlay only where the card's pixels already exist, so its
                // rounded corners match the card. The mode is cleared straight after so the text
                // draws normally.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                canvas.drawRoundRect(stripeX, currentY, x + width, currentY + eventHeight, 14.0f, 14.0f, paint);
                paint.setXfermode(null);
                float textStartX = stripeX + 13.0f;
                paint.setTextSize(36.0f);
                setMediumTypeface(paint, context);
                Rect singleBounds = new Rect();
                paint.getTextBounds("A", 0, 1, singleBounds);
                // Splits the card height into three equal gaps around two lines of cap height. If
                // "A" measures 26 tall, the gap is (108 - 52) / 3 ≈ 18.7, giving a title baseline
                // 44.7 and a time baseline 89.3 below the card top.
                float innerPadding = (108.0f - (singleBounds.height() * 2)) / 3;
                float titleY = currentY + innerPadding + singleBounds.height();
                // Only events that lack their own display color, under a dynamic-color theme, pick
                // the title color by contrast. For those, the overlay color is composited over the
                // themed background and the title becomes white (-1) or black (-16777216)
                // depending on whether the result is dark. All other events use a fixed resource
                // color.
                boolean dynamicColor = event.getDisplayColor() == null && CustomWidgetUtils.usesDynamicColors(iconModel);
                int titleColor = dynamicColor ? ColorUtils.compositeColors(stripeColor, CustomWidgetUtils.getBackgroundColor(context, iconModel, 2131099763)) : ContextCompat.getColor(context, 2131100931);
                if (dynamicColor) {
                    titleColor = CustomWidgetUtils.isDarkColor(titleColor) ? -1 : -16777216;
                }
                paint.setColor(titleColor);
                // Ellipsizing uses a TextPaint copied from the current paint, so widths match the
                // medium text at size 36, and it leaves 13 of padding on the right.
                CharSequence ellipsized = TextUtils.ellipsize(event.getTitle(), new TextPaint(paint), ((x + width) - textStartX) - 13.0f, TextUtils.TruncateAt.END);
                canvas.drawText(ellipsized.toString(), textStartX, titleY, paint);
                float dateY = titleY + (singleBounds.height() + innerPadding);
                // The time line keeps size 36 but switches to the regular typeface. Its color
                // comes from the same resource, read directly when the event has a display color
                // and through theming otherwise.
                paint.setColor(event.getDisplayColor() != null ? context.getColor(2131100926) : CustomWidgetUtils.getThemedColor(context, iconModel, 2131100926));
                setRegularTypeface(paint, context);
                canvas.drawText(event.getDate(), textStartX, dateY, paint);
                float eventSpacingY = 13.0f;
                currentY += eventHeight + eventSpacingY;
            } else {
                return;
            }
        }
    }

    /**
     * Draws a month calendar in the box starting at (x, startY) with the given width and height:
     * the upper-cased month name, then the rows from buildMonthGrid laid out as seven centered
     * columns spread across the full width. Today's number sits on a filled circle, and weekend
     * cells use the secondary color. The paint is left center-aligned on return, and nothing in
     * createCalendarBitmap draws after this.
     */
    public static final void drawMonth(Canvas canvas, Paint paint, Context context, float x, float startY, float width, float height, IconModel iconModel) {
        Intrinsics.checkNotNullParameter(canvas, "<this>");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(context, "context");
        int todayBgColor = CustomWidgetUtils.getThemedColor(context, iconModel, 2131100766);
        int dateColor = CustomWidgetUtils.getTextColor(context, iconModel, 2131099764);
        int weekendColor = CustomWidgetUtils.getSecondaryColor(iconModel, ContextCompat.getColor(context, 2131099764), dateColor);
        Rect textBounds = new Rect();
        setMediumTypeface(paint, context);
        String monthName = getMonthName().toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(monthName, "toUpperCase(...)");
        paint.setColor(dateColor);
        paint.setTextSize(36.0f);
        paint.getTextBounds(monthName, 0, monthName.length(), textBounds);
        float monthTitleY = startY + textBounds.height();
        canvas.drawText(monthName, x, monthTitleY, paint);
        float daysOfWeekY = monthTitleY + 35.0f;
        paint.setColor(dateColor);
        paint.setTextSize(32.0f);
        // Every cell is sized from the bounds of "M" at size 32, not from its own text, so columns
        // and rows are even.
        paint.getTextBounds("M", 0, 1, textBounds);
        List calendarData = buildMonthGrid();
        int rows = calendarData.size();
        int cols = 7;
        // Seven cells of M-width plus six equal gaps fill the width exactly; e.g. width 402 and
        // M-width 27 give (402 - 189) / 6 = 35.5.
        float horizontalGap = (width - (textBounds.width() * cols)) / (cols - 1);
        float verticalGap = ((startY + height) - daysOfWeekY) - (textBounds.height() * rows);
        // The space left after the header offset and all row heights is shared among rows - 1
        // gaps, so the first baseline is daysOfWeekY plus one row height and the last lands
        // exactly on startY + height. buildMonthGrid always returns the header plus at least four
        // weeks, so rows - 1 is at least 4.
        float verticalGap2 = verticalGap / (rows - 1);
        float currentY = daysOfWeekY + textBounds.height();
        paint.setTextAlign(Paint.Align.CENTER);
        Iterator it = calendarData.iterator();
        while (it.hasNext()) {
            float currentX = x;
            for (DayData day : (List<DayData>) it.next()) {
                // drawX is the column center, matching the CENTER alignment. The next center is
                // half a cell, a gap and half a cell further on.
                float drawX = currentX + (textBounds.width() / 2);
                if (day.isWeekend()) {
                    paint.setColor(weekendColor);
                }
                // Today overrides the weekend color. A circle, sized to the larger text dimension
                // plus 25, is centered on the column and on the text's vertical middle (baseline
                // minus half a row height), and the number is drawn over it in the on-accent
                // color. The halving uses integer division, so a size of 59 offsets by 29.
                if (day.isToday()) {
                    Rect badgeBounds = new Rect();
                    paint.getTextBounds(day.getText(), 0, day.getText().length(), badgeBounds);
                    int badgeSize = Math.max(badgeBounds.width(), badgeBounds.height()) + 25;
                    float badgeX = drawX - (badgeSize / 2);
                    float badgeY = (currentY - (textBounds.height() / 2)) - (badgeSize / 2);
                    paint.setColor(todayBgColor);
                    canvas.drawOval(badgeX, badgeY, badgeX + badgeSize, badgeY + badgeSize, paint);
                    paint.setColor(CustomWidgetUtils.getOnAccentColor(iconModel, -1));
                }
                canvas.drawText(day.getText(), drawX, currentY, paint);
                // Resets the color after every cell so weekend or today colors do not carry into
                // the next one.
                paint.setColor(dateColor);
                currentX = (textBounds.width() / 2) + horizontalGap + drawX;
            }
            currentY += textBounds.height() + verticalGap2;
        }
    }

    /**
     * Draws text as a StaticLayout at most maxWidth wide (truncated to int), wrapped to at most
     * maxLines and ellipsized at the end of the last line. (x, y) is the layout's top-left, and
     * save/restore keeps the translation from affecting later draws.
     */
    public static final void drawWrappedText(Canvas canvas, String text, float maxWidth, float x, float y, int maxLines, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "<this>");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        TextPaint textPaint = new TextPaint(paint);
        StaticLayout staticLayout = StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, (int) maxWidth).setAlignment(Layout.Alignment.ALIGN_NORMAL).setEllipsize(TextUtils.TruncateAt.END).setMaxLines(maxLines).build();
        Intrinsics.checkNotNullExpressionValue(staticLayout, "build(...)");
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Builds the grid for today's month: a header row of weekday initials, then Monday-first weeks
     * of DayData. Days outside the current month get empty text, and weeks with no day in the
     * current month are dropped, so a month yields four to six week rows.
     */
    public static final List buildMonthGrid() {
        List calendarData = new ArrayList();
        // Header row with the weekday initials
        List daysOfWeek = CollectionsKt.mutableListOf(new String[]{"M", "T", "W", "T", "F", "S", "S"});
        Iterable iterable = daysOfWeek;
        Collection destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object item : iterable) {
            String day = (String) item;
            // Only the two "S" initials are weekend, and mask 2 lets the today flag default to
            // false.
            boolean isWeekend = Intrinsics.areEqual(day, "S");
            destination.add(new DayData(day, false, isWeekend, 2, null));
        }
        calendarData.add((List) destination);
        Calendar todayCal = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        // Step back from the first of the month to the Monday that starts its week
        c.set(5, 1);
        // DAY_OF_WEEK 2 is Monday; e.g. if the 1st is a Wednesday, c steps back two days into the
        // previous month.
        while (c.get(7) != 2) {
            c.add(5, -1);
        }
        for (int week = 0; week < 6; week++) {
            List weekDays = new ArrayList();
            boolean isValidWeek = false;
            for (int day = 0; day < 7; day++) {
                String dayNumStr = "";
                // MONTH (field 2) decides membership. Days from neighboring months keep empty text
                // but still carry their weekend flag.
                if (c.get(2) == todayCal.get(2)) {
                    dayNumStr = String.valueOf(c.get(5));
                    isValidWeek = true;
                }
                String str = dayNumStr;
                Intrinsics.checkNotNull(c);
                Intrinsics.checkNotNull(todayCal);
                // isSameDay marks today. The calendar then advances one day, so after six weeks c
                // has moved 42 days from the starting Monday.
                weekDays.add(new DayData(str, isSameDay(c, todayCal), isWeekend(c)));
                c.add(5, 1);
            }
            if (isValidWeek) {
                calendarData.add(weekDays);
            }
        }
        return calendarData;
    }

    /**
     * Renders the wide widget by splitting the canvas into two equal sections, with 55 of padding
     * around and between them. The left section always shows today with the first two events. The
     * right section shows events three onward when there are at least three, otherwise the month
     * grid. At 1087 × 512, each section is (1087 - 165) / 2 = 461 wide and 402 tall, and the right
     * one starts at x = 571.
     */
    public static final Bitmap createCalendarBitmap(Context context, int width, int height, IconModel iconModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float padding = 55.0f;
        float sectionGap = padding;
        float sectionWidth = ((width - sectionGap) - (2 * padding)) / 2;
        float sectionHeight = height - (2 * padding);
        float xToday = padding;
        float yToday = padding;
        float xRight = xToday + sectionWidth + sectionGap;
        float y = yToday;
        // Loaded once and shared by both sections. loadEvents returns at most five, so the right
        // side gets at most three cards, 3 × 108 + 2 × 13 = 350 tall, within the 402 section
        // height.
        List events = loadEvents(context);
        drawToday(canvas, paint, context, xToday, yToday, sectionWidth, sectionHeight, CollectionsKt.take(events, 2), iconModel);
        if (events.size() >= 3) {
            drawEvents(canvas, paint, context, xRight, y, sectionWidth, events.subList(2, events.size()), iconModel);
        } else {
            drawMonth(canvas, paint, context, xRight, y, sectionWidth, sectionHeight, iconModel);
        }
        return bitmap;
    }

    /**
     * Draws only the month grid on a fixed 512 × 512 bitmap, inside a 402 × 402 area inset by 55.
     */
    public static final Bitmap createMonthBitmap(Context context, IconModel iconModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float padding = 55.0f;
        float x = padding;
        float y = padding;
        float width = 512 - (2 * padding);
        float height = 512 - (2 * padding);
        drawMonth(canvas, paint, context, x, y, width, height, iconModel);
        return bitmap;
    }

    /**
     * Draws only the today panel, with the first two of today's events, on a fixed 512 × 512
     * bitmap inside a 402 × 402 area inset by 55.
     */
    public static final Bitmap createTodayBitmap(Context context, IconModel iconModel) {
        Intrinsics.checkNotNullParameter(context, "context");
        Bitmap bitmap = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float padding = 55.0f;
        float x = padding;
        float y = padding;
        float width = 512 - (2 * padding);
        float height = 512 - (2 * padding);
        List events = loadEvents(context);
        drawToday(canvas, paint, context, x, y, width, height, CollectionsKt.take(events, 2), iconModel);
        return bitmap;
    }

    /**
     * Full weekday name for the current date in the default locale; callers upper-case it with
     * Locale.ROOT.
     */
    public static final String getWeekdayName() {
        return DateFormat.format("EEEE", new Date()).toString();
    }

    /**
     * Full month name for the current date, formatted the same way.
     */
    public static final String getMonthName() {
        return DateFormat.format("MMMM", new Date()).toString();
    }

    /**
     * Formats the time as 24-hour HH:mm in the default time zone, padding each part to two digits;
     * 9:05 in the morning becomes "09:05" and 21:30 stays "21:30".
     */
    public static final String formatTime(long millis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(millis);
        String hours = String.valueOf(cal.get(11));
        if (hours.length() == 1) {
            hours = "0" + hours;
        }
        String minutes = String.valueOf(cal.get(12));
        if (minutes.length() == 1) {
            minutes = "0" + minutes;
        }
        return hours + ":" + minutes;
    }

    /**
     * Returns up to five of today's events from the calendar provider, all-day events first, then
     * by start time. Without READ_CALENDAR, or with a null cursor, it returns an empty list; an
     * exception during reading returns whatever events were read before it. All-day rows get a
     * fixed string as their date text, and timed rows get "start-end" from formatTime.
     */
    public static final List loadEvents(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        int permission = ContextCompat.checkSelfPermission(context, "android.permission.READ_CALENDAR");
        if (permission != 0) {
            return CollectionsKt.emptyList();
        }
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        now.setTimeZone(TimeZone.getDefault());
        long nowMs = now.getTimeInMillis();
        // Moving to the next day and clearing hours, minutes, seconds and milliseconds gives the end of today;
        // one day back gives its start.
        now.add(5, 1);
        now.set(11, 0);
        now.set(12, 0);
        now.set(13, 0);
        now.set(14, 0);
        long todayEndMs = now.getTimeInMillis();
        now.add(5, -1);
        long todayStartMs = now.getTimeInMillis();
        // All-day events are stored at UTC midnight of their date, so today's date is bounded in UTC.
        Calendar utcDay = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcDay.clear();
        // Uses today's local date (now has been stepped back to its start) as a UTC calendar date.
        utcDay.set(now.get(1), now.get(2), now.get(5));
        long utcDayStartMs = utcDay.getTimeInMillis();
        utcDay.add(5, 1);
        long utcDayEndMs = utcDay.getTimeInMillis();
        String[] projection = {"_id", "title", Events.DTSTART, Events.DTEND, Events.ALL_DAY, Events.DISPLAY_COLOR};
        // Today's all-day events plus timed events from now until midnight
        String selection = "((allDay == 1 AND dtstart >= ? AND dtstart < ?) OR (allDay != 1 AND dtstart >= ? AND dtstart <= ?)) AND deleted != 1";
        // Arguments bind in order: UTC start of today, UTC start of tomorrow, now, end of today.
        String[] selectionArgs = {String.valueOf(utcDayStartMs), String.valueOf(utcDayEndMs), String.valueOf(nowMs), String.valueOf(todayEndMs)};
        String sortOrder = "allDay DESC, dtstart ASC";
        List events = new ArrayList<>();
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri uri = Events.CONTENT_URI;
            Cursor cursor = contentResolver.query(uri, projection, selection, selectionArgs, sortOrder);
            if (cursor == null) {
                return CollectionsKt.emptyList();
            }
            while (cursor.moveToNext()) {
                int COL_ID = 0;
                String dateStr;
                // Columns are read by position in the projection: 0 id, 1 title, 2 start, 3 end, 4
                // all-day flag, 5 display color.
                if (cursor.getInt(4) == 1) {
                    dateStr = context.getString(2132017286);
                } else {
                    dateStr = formatTime(cursor.getLong(2)) + "-" + formatTime(cursor.getLong(3));
                }
                Intrinsics.checkNotNull(dateStr);
                EventItem event = new EventItem(cursor.getLong(COL_ID), cursor.getString(1), dateStr, cursor.getInt(5));
                events.add(event);
                // Stops after five events; the cursor is still closed below.
                if (events.size() == 5) {
                    break;
                }
            }
            cursor.close();
            return events;
        } catch (Exception e) {
            return events;
        }
    }

    /**
     * True when both calendars fall on the same year, month and day of month, regardless of time
     * of day.
     */
    public static final boolean isSameDay(Calendar date, Calendar calendar) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        return date.get(1) == calendar.get(1) && date.get(2) == calendar.get(2) && date.get(5) == calendar.get(5);
    }

    /**
     * Calendar's DAY_OF_WEEK is 1 for Sunday and 7 for Saturday.
     */
    public static final boolean isWeekend(Calendar date) {
        Intrinsics.checkNotNullParameter(date, "<this>");
        return SetsKt.setOf(new Integer[]{1, 7}).contains(date.get(7));
    }

    /**
     * Each typeface helper loads a font resource through FontManager and sets it on the paint. The
     * draw routines call them before each text block because the paint is shared.
     */
    public static final void setBoldTypeface(Paint paint, Context context) {
        Intrinsics.checkNotNullParameter(paint, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296263));
    }

    public static final void setRegularTypeface(Paint paint, Context context) {
        Intrinsics.checkNotNullParameter(paint, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296262));
    }

    public static final void setMediumTypeface(Paint paint, Context context) {
        Intrinsics.checkNotNullParameter(paint, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        paint.setTypeface(FontManager.getInstance().getTypeface(context, 2131296265));
    }
}
