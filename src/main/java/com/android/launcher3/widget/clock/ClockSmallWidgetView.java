/*
 * Single analog clock showing local time: it inflates a layout with one face and three hands,
 * registers the face for theme tinting through getClockFaces, always enables the wallpaper blur,
 * and on every tick sets the hands from the current time.
 */
package com.android.launcher3.widget.clock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.android.launcher3.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ClockSmallWidgetView extends AbstractClockWidgetView {
    private final ImageView hourHand;
    private final ImageView minuteHand;
    private final ImageView secondHand;

    public ClockSmallWidgetView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(getContext()).inflate(R.layout.view_location_clock_pager, this, true);

        // Clearing first keeps the face list at exactly one entry.
        getClockFaces().clear();
        List clockFaces = getClockFaces();
        View findViewById = findViewById(R.id.clock_face);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        clockFaces.add(findViewById);

        this.secondHand = (ImageView) findViewById(R.id.clock_sec);
        this.minuteHand = (ImageView) findViewById(R.id.clock_min);
        this.hourHand = (ImageView) findViewById(R.id.clock_hr);
    }

    @Override
    protected boolean getShouldBlur() {
        return true;
    }

    @Override
    protected void onTick() {
        ImageView secondHand = this.secondHand;
        Intrinsics.checkNotNullExpressionValue(secondHand, "secondHandle");
        ImageView minuteHand = this.minuteHand;
        Intrinsics.checkNotNullExpressionValue(minuteHand, "minuteHandle");
        ImageView hourHand = this.hourHand;
        Intrinsics.checkNotNullExpressionValue(hourHand, "hourHandle");
        // Mask 8 makes updateTime$default ignore the 0L and use System.currentTimeMillis().
        AbstractClockWidgetView.updateTime$default(this, secondHand, minuteHand, hourHand, 0L, 8, null);
    }
}
