/*
 * Draws an icon while its progress advances: a stroked ring along a caller-supplied path traces
 * progress around the icon, which is shown scaled down inside it. After completion the ring fades
 * while the icon grows back to full size. Progress runs from 0 to 1.3. Level changes from 0 to 100
 * map to 0 to 1 and animate toward the new value, and start drives progress to 1.3 and marks the
 * drawable finished when that animation ends, after which only the plain bitmap is drawn. Until
 * onBoundsChange has measured the path, the path length is 0 and the ring segment stays empty.
 */
package app.icon4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;
import android.util.Property;
import android.util.SparseArray;

import app.anim.EditorController;

import com.android.launcher3.BitmapInfo;
import com.android.launcher3.FastBitmapDrawable;

import java.lang.ref.WeakReference;

public class PreloadDrawable extends FastBitmapDrawable {
    /**
     * Keyed by packed size and shared by all instances; weak references let cached shadows be
     * collected once no drawable holds them.
     */
    private static final SparseArray shadowCache = new SparseArray();
    /**
     * Lets ObjectAnimator drive progress through the static accessors below.
     */
    private static final Property PROGRESS_PROPERTY;
    private final Path path;
    private final int color;
    private final Paint paint;
    /**
     * Holds the bounds-mapped path after onBoundsChange; setProgress later clears it at 0 or
     * replaces it with the drawn segment from 1 on.
     */
    private final Path progressPath;
    private final Matrix matrix = new Matrix();
    private final PathMeasure pathMeasure = new PathMeasure();
    /**
     * The part of the ring that is actually drawn, cut from the measured path by setProgress.
     */
    private final Path segmentPath;
    private final Context context;
    private float pathLength;
    private float scale;
    private float progress;
    private ObjectAnimator animator;
    private int alpha;
    /**
     * Once true, drawInternal draws only the plain bitmap, and animateTo no longer animates but
     * jumps to its target.
     */
    private boolean finished;
    private Bitmap shadowBitmap;

    public PreloadDrawable(final BitmapInfo bitmapInfo, final Path path, final Context context) {
        super(bitmapInfo);
        this.context = context;
        this.path = path;
        this.progressPath = new Path();
        this.segmentPath = new Path();
        (this.paint = new Paint(3)).setStyle(Paint.Style.STROKE);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.color = ThemeColors.getVisibleColor(context, this.iconColor);
        // Starts in the 0 state: icon disabled and at 60% scale, with no ring.
        this.setProgress(0.0f);
    }

    static float getProgress(final PreloadDrawable preloadDrawable) {
        return preloadDrawable.progress;
    }

    static void setFinished(final PreloadDrawable preloadDrawable, final boolean finished) {
        preloadDrawable.finished = finished;
    }

    static void setProgressInternal(final PreloadDrawable preloadDrawable, final float progress) {
        preloadDrawable.setProgress(progress);
    }

    // Shadow bitmaps are cached per size, keyed by width << 16 | height.
    private Bitmap createShadowBitmap(final int width, final int height, final float shadowRadius) {
        // A 192x192 size packs to 192·65536 + 192 = 12583104; heights up to 65535 keep keys
        // distinct.
        final int key = width << 16 | height;
        final WeakReference<Bitmap> weakReference = (WeakReference) shadowCache.get(key);
        Bitmap cached;
        if (weakReference != null) {
            cached = (Bitmap) weakReference.get();
        } else {
            cached = null;
        }
        Bitmap bitmap;
        // A miss and a collected reference both lead to drawing a new shadow from the current
        // progressPath.
        if ((bitmap = cached) == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(bitmap);
            this.paint.setShadowLayer(shadowRadius, 0.0f, 0.0f, 1426063360);
            this.paint.setColor(2012147438);
            this.paint.setAlpha(255);
            canvas.drawPath(this.progressPath, this.paint);
            // The shadow layer is cleared so later ring strokes with the same paint draw without
            // it.
            this.paint.clearShadowLayer();
            canvas.setBitmap((Bitmap) null);
            shadowCache.put(key, new WeakReference<Bitmap>(bitmap));
        }
        return bitmap;
    }

    private void setProgress(final float progress) {
        this.progress = progress;
        // At or below 0 the ring is cleared and the icon is shown disabled at 60% scale.
        if (progress <= 0.0f) {
            this.scale = 0.6f;
            this.progressPath.reset();
            this.alpha = 255;
            this.setDisabled(true);
        }
        if (progress < 1.0f && progress > 0.0f) {
            // Cuts the first progress fraction of the measured path; with a 400 px path and
            // progress 0.25 the segment is the first 100 px.
            this.pathMeasure.getSegment(0.0f, this.pathLength * progress, this.segmentPath, true);
            this.scale = 0.6f;
            this.alpha = 255;
            this.setDisabled(true);
        } else if (progress >= 1.0f) {
            this.setDisabled(false);
            this.progressPath.set(this.segmentPath);
            // Past 1.0 the ring fades out while the icon scales up to full size.
            final float fadeProgress = (progress - 1.0f) / 0.3f;
            if (fadeProgress >= 1.0f) {
                this.scale = 1.0f;
                this.alpha = 0;
            } else {
                // Progress 1.15 gives fadeProgress 0.5, alpha round(127.5) = 128 and scale 0.8;
                // near 1.3 the alpha reaches 0 and the scale approaches 1.
                this.alpha = Math.round((1.0f - fadeProgress) * 255.0f);
                this.scale = fadeProgress * 0.39999998f + 0.6f;
            }
        }
        this.invalidateSelf();
    }

    private void animateTo(final float target, final boolean animate, final boolean finishOnEnd) {
        // The running animation is cancelled first, so two animators never write progress at once.
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (Float.compare(target, progress) == 0) {
            return;
        }
        // Animates only forward, only when asked to and only while not finished; other calls jump
        // straight to the target. The duration is 500 ms per unit of progress, so 0.4 to 1.3 takes
        // 450 ms.
        if (!(target < progress) && animate && !this.finished) {
            (this.animator = ObjectAnimator.ofFloat(this, PROGRESS_PROPERTY, new float[]{target})).setDuration((long) (500.0f * (target - progress)));
            this.animator.setInterpolator(EditorController.INTERPOLATOR);
            if (finishOnEnd) {
                this.animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animator) {
                        setFinished(PreloadDrawable.this, true);
                    }
                });
            }
            this.animator.start();
            return;
        }
        this.setProgress(target);
    }

    @Override
    public void drawInternal(final Canvas canvas, final Rect rect) {
        if (this.finished) {
            super.drawInternal(canvas, rect);
            return;
        }
        this.paint.setColor(this.color);
        this.paint.setAlpha(this.alpha);
        if (this.shadowBitmap != null) {
            // The shadow is drawn with the ring's color and alpha, so it fades together with the
            // ring.
            canvas.drawBitmap(this.shadowBitmap, (float) rect.left, (float) rect.top, this.paint);
        }
        canvas.drawPath(this.segmentPath, this.paint);
        // Only the icon is scaled about the center of the bounds; the ring and shadow drawn above
        // stay at full size.
        final int save = canvas.save();
        canvas.scale(this.scale, this.scale, rect.exactCenterX(), rect.exactCenterY());
        super.drawInternal(canvas, rect);
        canvas.restoreToCount(save);
    }

    public boolean isIncomplete() {
        return !this.finished;
    }

    @Override
    protected void onBoundsChange(final Rect rect) {
        super.onBoundsChange(rect);
        // The path is treated as spanning 100 units and fitted into the bounds inset by 9 px per
        // side; bounds 200 px wide give a scale of 1.82 and an offset of 9.
        this.matrix.setScale(((float) rect.width() - 14.0f - 4.0f) / 100.0f, ((float) rect.height() - 14.0f - 4.0f) / 100.0f);
        this.matrix.postTranslate((float) rect.left + 7.0f + 2.0f, (float) rect.top + 7.0f + 2.0f);
        this.path.transform(this.matrix, this.progressPath);
        // Stroke and shadow scale with the width: 200 px gives 2, a stroke of 14 and a shadow radius of 4.
        final float strokeScale = (float) rect.width() / 100.0f;
        this.paint.setStrokeWidth(strokeScale * 7.0f);
        this.shadowBitmap = this.createShadowBitmap(rect.width(), rect.height(), 2.0f * strokeScale);
        // The path is measured again for the new size and progress reapplied, so the segment is
        // recut at the new scale.
        this.pathMeasure.setPath(this.progressPath, true);
        this.pathLength = this.pathMeasure.getLength();
        this.setProgress(this.progress);
    }

    @Override
    protected boolean onLevelChange(final int level) {
        // Level 0 to 100 maps to progress 0 to 1; the change animates only once the drawable has a
        // width, and is otherwise set directly.
        this.animateTo(level * 0.01f, this.getBounds().width() > 0, false);
        return true;
    }

    public void start() {
        // A drawable with no progress yet jumps to 1, so start goes straight to the fade phase;
        // the animation to 1.3 sets finished when it ends.
        if (this.progress == 0.0f) {
            this.progress = 1.0f;
        }
        this.animateTo(1.3f, true, true);
    }

    static {
        // get and set route through the static accessors, so animator updates reach setProgress.
        PROGRESS_PROPERTY = new Property((Class) Float.TYPE, "internalStateProgress") {
            public Float getProgressValue(final PreloadDrawable preloadDrawable) {
                return preloadDrawable.getProgress(preloadDrawable);
            }

            public void setProgressValue(final PreloadDrawable preloadDrawable, final Float value) {
                preloadDrawable.setProgressInternal(preloadDrawable, value);
            }

            @Override
            public Object get(final Object o) {
                return this.getProgressValue((PreloadDrawable) o);
            }

            @Override
            public void set(final Object o, final Object o2) {
                this.setProgressValue((PreloadDrawable) o, (Float) o2);
            }
        };
    }
}
