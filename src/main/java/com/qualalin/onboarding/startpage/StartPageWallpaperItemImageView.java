/*
 * An image view with no custom drawing: onDraw rejects a null canvas and otherwise defers to
 * AppCompatImageView, while the inflation constructor forwards to the three-argument one.
 */
package com.qualalin.onboarding.startpage;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import kotlin.jvm.internal.Intrinsics;

public final class StartPageWallpaperItemImageView extends AppCompatImageView {

    @Override
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
    }

    public StartPageWallpaperItemImageView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 tells the view system to look up no theme attribute for default
        // style values.
        this(context, attrs, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public StartPageWallpaperItemImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
