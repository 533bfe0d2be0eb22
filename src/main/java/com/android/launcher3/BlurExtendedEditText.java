/*
 * An edit text that paints a BlurDrawer layer beneath its own text. The constructor builds the
 * drawer for the hosting Launcher and applies any styled attributes to it. onLayout resizes the
 * drawer whenever the bounds change, and draw paints the drawer first inside a saved canvas state,
 * then the normal text. invalidateOnAnyThread lets redraw requests come from any thread.
 */
package com.android.launcher3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.qualalin.common.ExtendedEditText;

import nordetec.NordeTecDrawer;
import nordetec.NordeTecView;
import app.wallpaper5.BlurDrawer;

public class BlurExtendedEditText extends ExtendedEditText implements NordeTecView
{
    @NonNull
    private final Launcher launcher;
    
    @NonNull
    private final BlurDrawer blurDrawer;
    
    public BlurExtendedEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @Override
    public void draw(@NonNull final Canvas canvas) {
        final int save = canvas.save();
        try {
            // The parent has already shifted the canvas by -scrollX for a scrolled child, so this
            // shift cancels it. The backdrop therefore stays pinned to the view's bounds while the
            // text scrolls sideways.
            canvas.translate((float)this.getScrollX(), 0.0f);
            this.blurDrawer.draw(canvas, canvas.getWidth(), canvas.getHeight());
        }
        finally {
            // Restoring in finally removes the extra translation even if the drawer throws, so
            // super.draw still gets the scrolled coordinates it expects.
            canvas.restoreToCount(save);
        }
        // The text and cursor are drawn after the backdrop so they appear on top of it.
        super.draw(canvas);
    }
    
    @NonNull
    @Override
    public NordeTecDrawer getNordeTecDrawer() {
        return this.blurDrawer.getNordeTecDrawer();
    }
    
    @NonNull
    public final BlurDrawer getBlurDrawer() {
        return this.blurDrawer;
    }
    
    @Override
    protected void onLayout(final boolean b, final int n, final int n2, final int n3, final int n4) {
        super.onLayout(b, n, n2, n3, n4);
        // The drawer is resized only when the layout reports a changed frame. The current radius
        // is passed back unchanged and both offsets are zero.
        if (b) {
            this.blurDrawer.configure(this.getWidth(), this.getHeight(), this.blurDrawer.getRadius(), 0.0f, 0.0f);
        }
    }
    
    /** The panel moved: the blur behind it is read again from where it now stands. */
    public void updateBlurPosition() {
        invalidateOnAnyThread();
    }

    @Override
    public void invalidateOnAnyThread() {
        // invalidate may only be called on the main thread; postInvalidate queues the same request
        // to it from any other thread.
        if (Looper.getMainLooper().isCurrentThread()) {
            this.invalidate();
        }
        else {
            this.postInvalidate();
        }
    }
    
    public BlurExtendedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The Launcher must be resolved first because the drawer is built from it.
        this.launcher = Launcher.getLauncher(this.getContext());
        this.blurDrawer = new BlurDrawer(this.launcher, this);
        if (attrs != null) {
            // Each attribute is applied only when the XML sets it, so the drawer keeps its own
            // defaults for the rest.
            final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BlurExtendedEditText, defStyleAttr, 0);
            try {
                if (obtainStyledAttributes.hasValue(0)) {
                    this.blurDrawer.setBaseColor(obtainStyledAttributes.getColor(0, 0));
                }
                if (obtainStyledAttributes.hasValue(3)) {
                    this.blurDrawer.getNordeTecDrawer().setStrokeWidth(obtainStyledAttributes.getDimension(3, 0.0f));
                }
                if (obtainStyledAttributes.hasValue(1)) {
                    BlurDrawer blurDrawer = this.blurDrawer;
                    // When the attribute cannot be resolved to a color, the stroke falls back to
                    // the launcher's default blur color.
                    blurDrawer.setStrokeColor(obtainStyledAttributes.getColor(1, this.launcher.getDefaultBlurColor()));
                }
                if (obtainStyledAttributes.hasValue(2)) {
                    BlurDrawer blurDrawer2 = this.blurDrawer;
                    blurDrawer2.setEnabled(obtainStyledAttributes.getBoolean(2, true));
                }
            }
            finally {
                // Recycled in finally so the TypedArray is returned even if applying a value
                // throws.
                obtainStyledAttributes.recycle();
            }
        }
    }
}
