/*
 * An ImageView that passes its context to Checks.notNull when built and each canvas to it before
 * drawing, then draws as ImageView does.
 */
package com.qualalin.common.viewlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

import checks.Checks;

public final class FlexibleBackgroundImageView extends ImageView {
    public FlexibleBackgroundImageView(Context context, AttributeSet attributeSet) {
        // Zero style attribute and zero style resource mean no default style applies.
        super(context, attributeSet, 0, 0);

        // The check comes after super because Java requires super first.
        Checks.notNull("context", context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Checks.notNull("canvas", canvas);
        super.onDraw(canvas);
    }
}
