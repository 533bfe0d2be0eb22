/*
 * Four-dial world clock widget: it inflates a layout holding four dials, passes their hour, minute
 * and second images to its base class, and sizes the dial frames in a row. drawContent paints a
 * face bitmap behind each dial and, for each configured clock item, three text lines below it: the
 * city name, a day label and the whole-hour difference from local time. layoutDials and
 * drawContent derive the same dial size and top offset from width, height and a two_dp padding, so
 * the drawn faces line up with the framed hands.
 */
package com.android.launcher3.widget.clock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.launcher3.R;
import com.android.launcher3.feature.clock.ClockItem;
import com.android.launcher3.views.LayoutUtils;
import com.android.launcher3.widget.custom.CustomWidgetUtils;
import com.android.launcher3.widget.custom.CustomWidgetView;

import androidx.core.content.ContextCompat;

import app.view.FontManager;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.themes.conditions.IconModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ClockMediumWidgetView extends ClockWidgetView {
    public static final Companion Companion = new Companion(null);
    private final List<FrameLayout> dialFrames;
    /**
     * Shared label paint; drawContent only ever lowers its text size, clamping it so three lines
     * fit.
     */
    private final Paint textPaint;


    public ClockMediumWidgetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(getContext()).inflate(R.layout.view_clock_pager, this, true);

        setHourImages(CollectionsKt.listOf(new ImageView[]{(ImageView) findViewById(R.id.hr1),
                (ImageView) findViewById(R.id.hr2), (ImageView) findViewById(R.id.hr3), (ImageView) findViewById(R.id.hr4)}));
        setMinImages(CollectionsKt.listOf(new ImageView[]{(ImageView) findViewById(R.id.min1),
                (ImageView) findViewById(R.id.min2), (ImageView) findViewById(R.id.min3), (ImageView) findViewById(R.id.min4)}));
        setSecImages(CollectionsKt.listOf(new ImageView[]{(ImageView) findViewById(R.id.sec1),
                (ImageView) findViewById(R.id.sec2), (ImageView) findViewById(R.id.sec3), (ImageView) findViewById(R.id.sec4)}));

        this.dialFrames = CollectionsKt.listOf(new FrameLayout[]{(FrameLayout) findViewById(R.id.mc_mediumdial1),
                (FrameLayout) findViewById(R.id.mc_mediumdial2), (FrameLayout) findViewById(R.id.mc_mediumdial3),
                (FrameLayout) findViewById(R.id.mc_mediumdial4)});


        Paint paint = new Paint();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen._10_5dp));
        paint.setTypeface(FontManager.getInstance().getTypeface(getContext(), R.font.google_sans_flex_regular));
        this.textPaint = paint;
    }

    /**
     * Four dials share the width left after padding on both sides; the top offset centers a dial
     * plus a label area of 0.4 dial heights. Example: width 408, padding 4, height 200 give
     * dialSize 100 and topOffset (200 - 100 - 40 - 4) / 2 = 28. Margins other than top are passed
     * as -1.
     */
    private final void layoutDials(int width, int height) {
        int focusFramePadding = getContext().getResources().getDimensionPixelSize(R.dimen.two_dp);
        int dialSize = (width - (focusFramePadding * 2)) / 4;
        float topOffset = (height - dialSize - dialSize * 0.4f - focusFramePadding) / 2;
        for (FrameLayout dialFrame : this.dialFrames) {
            LayoutUtils.setSize(dialFrame, dialSize, dialSize);
            LayoutUtils.setMargins(dialFrame, -1, (int) topOffset, -1, -1);
            // Setting the same params again requests a new layout so the size and margin changes
            // take effect.
            dialFrame.setLayoutParams(dialFrame.getLayoutParams());
        }
    }

    @Override
    protected void setTicking(boolean ticking) {
        // Starting to tick also rebuilds the background.
        super.setTicking(ticking);
        if (ticking) {
            CustomWidgetView.updateBackgroundWithDefaults(this, 0, 0, 3, null);
        }
    }

    @Override
    protected void drawContent(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.drawContent(canvas);
        int focusFramePadding = getContext().getResources().getDimensionPixelSize(R.dimen.two_dp);
        int dialSize = (getWidth() - (focusFramePadding * 2)) / 4;
        float dialHeight = (float) dialSize;
        float labelAreaHeight = 0.4f * dialHeight;
        // Same geometry as layoutDials, so the faces sit behind the framed hands.
        float topOffset = getHeight() - dialSize - labelAreaHeight - focusFramePadding;
        float topOffset2 = topOffset / 2;
        // The face bitmap is decoded on each draw and reused for all four dials.
        Bitmap faceBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.clock_nothemeskin_bg);
        int labelColor = CustomWidgetUtils.getTextColor(getContext(), getIconModel(), 2131100931);
        int primaryWidgetColor = ContextCompat.getColor(getContext(), 2131099981);
        int subLabelColor = CustomWidgetUtils.getSecondaryColor(getIconModel(), primaryWidgetColor, labelColor);

        // Each pass draws one dial at x = focusFramePadding and then moves that variable to the
        // dial's right edge, so dials run left to right with no gap; with padding 4 and dialSize
        // 100 they span 4-104, 104-204, 204-304 and 304-404.
        for (int i = 0; i < 4; i = i + 1) {
            int top = (int) topOffset2;
            int right = focusFramePadding + dialSize;
            int bottom = top + dialSize;
            Rect src = new Rect(0, 0, faceBitmap.getWidth(), faceBitmap.getHeight());
            Rect dst = new Rect(focusFramePadding, top, right, bottom);
            Paint paint = new Paint();
            IconModel iconModel = getIconModel();
            // Themed icon models tint the face through the shared colorMatrix.
            if (iconModel != null && CustomWidgetUtils.isThemed(iconModel)) {
                CustomWidgetUtils.tintPaint(paint, getColorMatrix(), iconModel.getBackground().getFill().getColor1(), iconModel.getBackground().getFill().getOpacity());
            }
            Unit unit = Unit.INSTANCE;
            canvas.drawBitmap(faceBitmap, src, dst, paint);

            int clockIndex = i;
            // Dials beyond the number of clock items get a face but no labels.
            if (clockIndex >= 0 && clockIndex < getClockItems().size()) {
                ClockItem item = (ClockItem) getClockItems().get(clockIndex);
                // Caps the text size so three lines fit in the label area minus 4 px; a 40 px area
                // allows at most 12 px.
                if (this.textPaint.getTextSize() > (labelAreaHeight - 4) / 3.0f) {
                    this.textPaint.setTextSize((labelAreaHeight - 4) / 3.0f);
                }
                // First baseline: below the dial by half the unused label space, never negative,
                // plus one text height because drawText places the baseline. With a 40 px area and
                // 12 px text that is bottom + 2 + 12.
                int textY = bottom + Integer.max(0, (int) ((labelAreaHeight - (3 * this.textPaint.getTextSize())) / 2)) + ((int) this.textPaint.getTextSize());
                this.textPaint.setColor(labelColor);
                String cityName = item.getCityName();
                float centerX = focusFramePadding + dialHeight / 2.0f;
                canvas.drawText(cityName, centerX, (float) textY, this.textPaint);

                Calendar now = Calendar.getInstance();
                now.setTimeZone(TimeZone.getDefault());
                Calendar tomorrow = Calendar.getInstance();
                tomorrow.setTimeZone(TimeZone.getDefault());
                tomorrow.add(Calendar.DAY_OF_MONTH, -1);
                Calendar cityTime = Calendar.getInstance();
                // "Now" stands for the device zone; other ids go to TimeZone.getTimeZone.
                cityTime.setTimeZone(Intrinsics.areEqual(item.getTimezoneId(), "Now") ? TimeZone.getDefault() : TimeZone.getTimeZone(item.getTimezoneId()));
                CharSequence hoursTomorrowToday;
                int hoursDiff;
                // Compares day-of-month only: the same day gives the plain hour difference;
                // matching the calendar moved back one day subtracts 24 with the yesterday label;
                // anything else adds 24 with the tomorrow label. Example: local 22:00 and city
                // 06:00 on another day give 6 - 22 + 24 = 8. Only HOUR_OF_DAY is used, so minutes
                // of offset are dropped.
                if (now.get(Calendar.DAY_OF_MONTH) == cityTime.get(Calendar.DAY_OF_MONTH)) {
                    hoursDiff = cityTime.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY);
                    hoursTomorrowToday = getContext().getText(R.string.hours_today);
                } else if (tomorrow.get(Calendar.DAY_OF_MONTH) == cityTime.get(Calendar.DAY_OF_MONTH)) {
                    hoursDiff = (cityTime.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY)) - 24;
                    hoursTomorrowToday = getContext().getText(R.string.hours_yesterday);
                } else {
                    hoursDiff = (cityTime.get(Calendar.HOUR_OF_DAY) - now.get(Calendar.HOUR_OF_DAY)) + 24;
                    hoursTomorrowToday = getContext().getText(R.string.hours_tomorrow);
                }

                Intrinsics.checkNotNull(hoursTomorrowToday);
                String stringPlus = hoursDiff + "HRS";

                // Each following line moves down one text height plus 2 px.
                textY += ((int)this.textPaint.getTextSize()) + 2;
                this.textPaint.setColor(subLabelColor);

                canvas.drawText(hoursTomorrowToday.toString(), centerX, (float) textY, this.textPaint);

                textY += ((int)this.textPaint.getTextSize()) + 2;

                canvas.drawText(stringPlus, centerX, (float) textY, this.textPaint);
            }
            focusFramePadding = right;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!changed || getResizing()) {
            return;
        }
        layoutDials(getWidth(), getHeight());
    }



    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
