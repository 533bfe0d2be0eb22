/*
 * Custom view that draws one bitmap scaled into its bounds, or a white filled rectangle when no
 * bitmap is set. The isDefault flag shrinks the drawing area to 75 percent of the view and centers
 * it. Both setters only store state and do not call invalidate, so their effect shows on the next
 * redraw.
 */
package app.iconpack.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DefaultIconView extends View {
    private boolean isDefault;
    private Bitmap defaultIcon;
    private final Rect bounds = new Rect();
    /**
     * Flag 1 turns on anti-aliasing; the constructor sets the color to opaque white.
     */
    private final Paint paint = new Paint(1);

    // Default-arguments constructor: bit 2 of the mask drops the attribute set
    public DefaultIconView(Context context, AttributeSet attributeSet, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attributeSet);
    }

    /** With no attribute set, as Kotlin callers write DefaultIconView(context). */
    public DefaultIconView(Context context) {
        this(context, null);
    }

    public DefaultIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        this.paint.setColor(-1);
    }

    public final Bitmap getDefaultIcon() {
        return this.defaultIcon;
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // Saving here lets restore undo the centering translate, so later drawing on the shared
        // canvas is not shifted.
        canvas.save();
        if (this.isDefault) {
            // Example: a 200 by 200 view gets 150 by 150 bounds, shifted by 25 on each axis.
            float width = getWidth() * 0.75f;
            float height = getHeight() * 0.75f;
            this.bounds.set(0, 0, (int) width, (int) height);
            canvas.translate((getWidth() - width) / 2, (getHeight() - height) / 2);
        } else {
            this.bounds.set(0, 0, getWidth(), getHeight());
        }
        Bitmap bitmap = this.defaultIcon;
        if (bitmap != null) {
            Intrinsics.checkNotNull(bitmap);
            canvas.drawBitmap(bitmap, (Rect) null, this.bounds, this.paint);
        } else {
            // Without a bitmap the placeholder is always 75 percent of the view; it is translated
            // here only when the isDefault branch has not already translated it.
            float width2 = getWidth() * 0.75f;
            float height2 = getHeight() * 0.75f;
            this.bounds.set(0, 0, (int) width2, (int) height2);
            if (!this.isDefault) canvas.translate((getWidth() - width2) / 2, (getHeight() - height2) / 2);
            canvas.drawRect(this.bounds, this.paint);
        }
        canvas.restore();
    }

    public final void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public final void setDefaultIcon(Bitmap bitmap) {
        this.defaultIcon = bitmap;
    }
}
