package com.android.launcher3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The preview image of a widget in the widgets list. */
public class WidgetImageView extends ImageView {
    public WidgetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
