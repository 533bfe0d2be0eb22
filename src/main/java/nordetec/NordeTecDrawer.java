/*
 * Draws a half-transparent outline, either a supplied path or a rounded rectangle, stroked with a
 * sweep gradient built from the shared defaults. configure must run first: it stores the size,
 * corner radius and offset that draw and setRotation read, and installs the shader that
 * setRotation later turns. One Matrix serves as the shader's local matrix for both. The static
 * Property objects let an animator drive stroke width and rotation on a NordeTecView, and each set
 * invalidates the view.
 */
package nordetec;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.Property;

import util.DisplayUtils;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NordeTecDrawer {
    public static final Companion Companion = new Companion(null);

    /**
     * Animatable stroke width: set updates both the field and the paint, then invalidates so the
     * next draw uses it; the view must be non-null.
     */
    private static final Property EDGE_WIDTH_PROPERTY = new Property<NordeTecView, Float>(Float.TYPE, "edge_width") {
        @Override
        public Float get(NordeTecView nordeTecView) {
            Intrinsics.checkNotNullParameter(nordeTecView, "view");
            return nordeTecView.getNordeTecDrawer().getStrokeWidth();
        }

        @Override
        public void set(NordeTecView nordeTecView, Float f) {
            Intrinsics.checkNotNullParameter(nordeTecView, "view");
            nordeTecView.getNordeTecDrawer().setStrokeWidth(f);
            nordeTecView.invalidateOnAnyThread();
        }
    };

    /**
     * Animatable rotation that tolerates a null view, drawer or value: get yields 0, set falls
     * back to 0 or does nothing, and invalidation happens whenever a view is given.
     */
    private static final Property ANGULAR_ROTATION_PROPERTY = new Property<NordeTecView, Float>(Float.TYPE, "angularRotation") {
        @Override
        public Float get(NordeTecView nordeTecView) {
            NordeTecDrawer drawer;
            return nordeTecView != null && (drawer = nordeTecView.getNordeTecDrawer()) != null ? drawer.getRotation() : 0.0f;
        }

        @Override
        public void set(NordeTecView nordeTecView, Float f) {
            if (nordeTecView != null) {
                NordeTecDrawer drawer = nordeTecView.getNordeTecDrawer();
                if (drawer != null) {
                    drawer.setRotation(f != null ? f.floatValue() : 0.0f);
                }
            }
            if (nordeTecView != null) {
                nordeTecView.invalidateOnAnyThread();
            }
        }
    };
    private final Context context;
    private final Paint paint;
    private final Matrix matrix;
    /**
     * When null, draw falls back to a rounded rectangle.
     */
    private Path path;
    private float width;
    private float height;
    private float cornerRadius;
    private float offsetX;
    private float offsetY;
    /**
     * Multiplies the path's fit-to-bounds scale; the rounded rectangle ignores it.
     */
    private float scale;
    /**
     * Mirrors the paint's stroke width; draw reads the paint, so both must change together, as
     * setStrokeWidth does.
     */
    private float strokeWidth;
    private float rotation;

    public NordeTecDrawer(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.strokeWidth = DisplayUtils.dpToPx(1, context);
        this.matrix = new Matrix();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(this.strokeWidth);
        paint.setAlpha(127);
        this.paint = paint;
        this.scale = 1.0f;
    }

    public final void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Restoring in finally keeps the translate and scale from leaking into later drawing on
        // this canvas, even if drawing throws.
        int iSave = canvas.save();
        try {
            // Half the stroke is inset on each side so the stroke, centred on the outline, stays
            // inside width by height.
            float strokeWidth = this.paint.getStrokeWidth() / 2.0f;
            Path path = this.path;
            if (path != null) {
                // A path laid out in width by height coordinates is shrunk into the inset area:
                // width 100, height 50, stroke 2 shift it by offset plus 1 and scale x by 98/100 =
                // 0.98 and y by 48/50 = 0.96, times scale; the stroke shrinks too. Width or height
                // 0 would make these divisors zero.
                canvas.translate(this.offsetX + strokeWidth, this.offsetY + strokeWidth);
                float f = this.width;
                float f2 = 2;
                float f3 = f - (strokeWidth * f2);
                float f4 = this.height;
                float f5 = f3 / f;
                float f6 = this.scale;
                canvas.scale(f5 * f6, ((f4 - (f2 * strokeWidth)) / f4) * f6);
                canvas.drawPath(path, this.paint);
            } else {
                // Same inset for the rectangle: width 100, height 50, stroke 2, corner 10 give the
                // box (1,1)-(99,49) with radius 9, so the stroke's outer edge keeps radius 10.
                canvas.translate(this.offsetX, this.offsetY);
                float f7 = this.width - strokeWidth;
                float f8 = this.height - strokeWidth;
                float f9 = this.cornerRadius;
                canvas.drawRoundRect(strokeWidth, strokeWidth, f7, f8, f9 - strokeWidth, f9 - strokeWidth, this.paint);
            }
        } finally {
            canvas.restoreToCount(iSave);
        }
    }

    /** The edge's colour; the edge keeps its half opacity. */
    public final void setColor(int color) {
        // Once configure has set a shader, the shader supplies the colours and this paint's alpha
        // still applies.
        this.paint.setColor(color);
        this.paint.setAlpha(127);
    }

    public final float getStrokeWidth() {
        return this.strokeWidth;
    }

    public final float getRotation() {
        return this.rotation;
    }

    public final void setStrokeWidth(float f) {
        this.strokeWidth = f;
        this.paint.setStrokeWidth(f);
    }

    public final void setScale(float f) {
        this.scale = f;
    }

    public final void setCornerRadius(float f) {
        this.cornerRadius = f;
    }

    /**
     * Turns the gradient, not the outline, about the centre of the configured size. setRotate
     * replaces the whole matrix, so the shader then carries only this rotation, not configure's
     * aspect scale. Before configure there is no shader, so only the angle is stored.
     */
    public final void setRotation(float f) {
        this.rotation = f;
        this.matrix.setRotate(f, this.width / 2.0f, this.height / 2.0f);
        Shader shader = this.paint.getShader();
        if (shader != null) {
            shader.setLocalMatrix(this.matrix);
        }
    }

    public final void setPath(Path path) {
        // Null switches draw back to the rounded rectangle; the path is kept by reference, so
        // later edits to it show on the next draw.
        this.path = path;
    }

    /**
     * Must precede draw and setRotation. Each call builds a fresh gradient centred on the box, so
     * a stored rotation is not applied until setRotation runs again.
     */
    public final void configure(float width, float height, float cornerRadius, float offsetX, float offsetY) {
        this.width = width;
        this.height = height;
        this.cornerRadius = cornerRadius;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        float f = width / 2.0f;
        float f2 = height / 2.0f;
        Paint paint = this.paint;
        SweepGradient sweepGradient = new SweepGradient(f, f2, NordeTecDefaults.getDefault().getColors(), NordeTecDefaults.getDefault().getPositions());
        // Scales the shorter axis by short/long about the centre: 200 by 100 scales y by 0.5
        // around (100, 50), flattening the sweep to the box's proportions.
        if (width > height) {
            this.matrix.setScale(1.0f, height / width, f, f2);
        } else {
            this.matrix.setScale(width / height, 1.0f, f, f2);
        }
        sweepGradient.setLocalMatrix(this.matrix);
        paint.setShader(sweepGradient);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Exposes the edge-width property to animators such as ObjectAnimator.
         */
        public final Property getEdgeWidthProperty() {
            return NordeTecDrawer.EDGE_WIDTH_PROPERTY;
        }
    }

}
