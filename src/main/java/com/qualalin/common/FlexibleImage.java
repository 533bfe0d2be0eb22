/*
 * A frame of two stacked images inflated from a layout: a background cropped to fill, and a
 * foreground that switches between a tall and a compact resource. On each layout pass whose bounds
 * changed, the view's height is compared with the screen height. updateLayout then picks the
 * foreground's image, scale type and vertical padding, and does nothing until both resource ids
 * are set.
 */
package com.qualalin.common;

import app.view.DimenResources;
import app.view.IdResources;
import app.view.LayoutResources;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FlexibleImage extends FrameLayout {
    public static final Companion Companion = new Companion(null);
    private final ImageView backgroundImage;
    private Integer compactImageRes;
    private final ImageView foregroundImage;
    private Integer tallImageRes;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }
    }

    public FlexibleImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(LayoutResources.flexible_image, this, true);
        this.backgroundImage = (ImageView) findViewById(IdResources.background_image);
        this.foregroundImage = (ImageView) findViewById(IdResources.foreground_image);
        configureBackground();
    }

    private final void configureBackground() {
        this.backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    private final void updateLayout(boolean z) {
        Log.d("FlexibleImage", "updateLayout: " + z);
        // If either id is null, the foreground keeps whatever it last showed.
        if (this.compactImageRes != null && this.tallImageRes != null) {
            // Tall fits the image centred, with dimension-resource padding above and below.
            // Compact fits it to the bottom-end with no vertical padding. Horizontal padding is
            // kept in both cases.
            if (z) {
                this.foregroundImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(DimenResources.flexible_image_padding);
                this.foregroundImage.setPadding(this.foregroundImage.getPaddingLeft(), dimensionPixelSize, this.foregroundImage.getPaddingRight(), dimensionPixelSize);
                ImageView imageView = this.foregroundImage;
                Integer num = this.tallImageRes;
                Intrinsics.checkNotNull(num);
                imageView.setImageResource(num.intValue());
                return;
            }
            this.foregroundImage.setScaleType(ImageView.ScaleType.FIT_END);
            this.foregroundImage.setPadding(this.foregroundImage.getPaddingLeft(), 0, this.foregroundImage.getPaddingRight(), 0);
            ImageView imageView2 = this.foregroundImage;
            Integer num2 = this.compactImageRes;
            Intrinsics.checkNotNull(num2);
            imageView2.setImageResource(num2.intValue());
        }
    }

    // Uses the tall variant when the view is taller than 3/5 of the screen.
    @Override
    protected void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        int i5 = i4 - i2;
        Log.d("FlexibleImage", "onLayout: " + z + " " + i5 + " " + getContext().getResources().getDisplayMetrics().heightPixels);
        // changed is true only when the bounds differ from the last layout, so the variant is not
        // recomputed on every pass. With a 2000-pixel screen, the integer threshold is 1200: a
        // 1300-pixel view gets the tall image and an 1100-pixel one the compact image.
        if (z) {
            updateLayout(i5 > getContext().getResources().getDisplayMetrics().heightPixels * 3 / 5);
        }
    }
}
