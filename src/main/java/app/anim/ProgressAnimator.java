/*
 * Drives an AnimatorSet by a progress fraction instead of letting it run on its own clock. A
 * 0-to-1 ValueAnimator feeds each animated value to setProgress, and the array subclass turns that
 * fraction into a play time on every leaf ValueAnimator of the set. Because the set is stepped
 * rather than started, startAll, cancelAll and the end listener call the listeners of the set and
 * its children by hand, so their hooks still fire. A cancel of the set runs the cancel callback
 * once, and a normal end of the driver runs the end callback.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class ProgressAnimator
        implements  ValueAnimator.AnimatorUpdateListener {

    protected final AnimatorSet set;
    private final ValueAnimator animator;
    private final long duration;

    /**
     * The set's own listener sets this on cancel and clears it on start or end; while it is true,
     * setProgress only records the value.
     */
    protected boolean cancelled = false;

    protected Runnable cancelCallback;
    private Runnable endCallback;

    protected float progress;

    protected ProgressAnimator(AnimatorSet set, long duration, Runnable cancelCallback) {
        this.set = set;
        this.duration = duration;
        this.cancelCallback = cancelCallback;

        // The driver's values reach setProgress through onAnimationUpdate; the duration field is
        // not applied to it and only scales progress into play time.
        this.animator = ValueAnimator.ofFloat(0, 1);
        animator.setInterpolator(EditorController.DEFAULT_INTERPOLATOR);
        animator.addListener(new EndCallbackListener());
        animator.addUpdateListener(this);

        // These hooks fire when the set really runs and also when startRecursive, cancelRecursive
        // or endRecursive call them by hand. Cancel runs the callback and then nulls it, so it
        // fires at most once; end drops it without running it.
        set.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                cancelled = false;
                ProgressAnimator.this.cancelCallback = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
                if (ProgressAnimator.this.cancelCallback != null) {
                    ProgressAnimator.this.cancelCallback.run();
                    ProgressAnimator.this.cancelCallback = null;
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                cancelled = false;
            }
        });

    }

    /**
     * Maps progress to a play time clamped to 0..duration. With duration 400, progress 0.25 gives
     * 100, progress 1.3 gives 520 clamped to 400, and progress -0.1 gives 0.
     */
    protected long durationFor(float progress) {
        long maxDuration = duration;
        long aDuration = (long) (progress * maxDuration);
        if (aDuration <= 0)
            return 0;
        return Math.min(aDuration, maxDuration);
    }

    public abstract void setProgress(float progress);

    public void cancelAll() {
        cancelRecursive(set);
    }

    public void startAll() {
        startRecursive(set);
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public Runnable getCancelCallback() {
        return cancelCallback;
    }

    public float getProgress() {
        return progress;
    }

    public void cancel() {
        animator.cancel();
    }

    public void setEndCallback(Runnable endCallback) {
        this.endCallback = endCallback;
    }

    public void setCancelCallback(Runnable cancelCallback) {
        this.cancelCallback = cancelCallback;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        setProgress((float) animation.getAnimatedValue());
    }

    /**
     * Calls every listener's onAnimationCancel and recurses into set children without stopping any
     * animator; a null listener or child list is treated as empty.
     */
    private void cancelRecursive(Animator a) {
        for (Animator.AnimatorListener l : (List<Animator.AnimatorListener>) nonNullList(a.getListeners())) {
            l.onAnimationCancel(a);
        }
        if (a instanceof AnimatorSet) {
            for (Animator child : (List<Animator>) nonNullList(((AnimatorSet) a).getChildAnimations())) {
                cancelRecursive(child);
            }
        }
    }

    private void startRecursive(Animator a) {
        for (Animator.AnimatorListener l : (List<Animator.AnimatorListener>) nonNullList(a.getListeners())) {
            l.onAnimationStart(a);
        }
        if (a instanceof AnimatorSet) {
            for (Animator child : (List<Animator>) nonNullList(((AnimatorSet) a).getChildAnimations())) {
                startRecursive(child);
            }
        }
    }

    private static List nonNullList(ArrayList<? extends Object> list) {
        return list == null ? Collections.EMPTY_LIST : list;
    }

    /**
     * Attached to the driver. After an uncancelled end it fires onAnimationEnd across the whole
     * set tree and then runs the end callback. Start clears the inherited flag, so a driver that
     * was cancelled earlier can end normally when it runs again.
     */
    private class EndCallbackListener extends CancelAwareListener {

        private void endRecursive(Animator a) {
            for (Animator.AnimatorListener l : (List<Animator.AnimatorListener>) nonNullList(a.getListeners())) {
                l.onAnimationEnd(a);
            }
            if (a instanceof AnimatorSet) {
                for (Animator child : (List<Animator>) nonNullList(((AnimatorSet) a).getChildAnimations())) {
                    endRecursive(child);
                }
            }
        }

        @Override
        public void onEnd(Animator animation) {
            endRecursive(set);
            if (endCallback != null) {
                endCallback.run();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            cancelled = false;
        }
    }

    public static class ArrayProgressAnimator extends ProgressAnimator {

        private final ValueAnimator[] animators;

        /**
         * Stores p every time but moves animators only when not cancelled. Each leaf gets the
         * shared play time capped at its own length: with duration 400 and p 0.5, a 150 ms child
         * sits at 150 and a 300 ms child at 200.
         */
        @Override
        public void setProgress(float p) {
            progress = p;

            if (!cancelled) {
                long aDuration = durationFor(p);
                for (ValueAnimator a : animators) {
                    a.setCurrentPlayTime(Math.min(aDuration, a.getDuration()));
                }
            }
        }

        /**
         * The set is flattened once here, so animators added to it later are not driven.
         */
        private ArrayProgressAnimator(AnimatorSet set, long duration, Runnable cancelCallback) {
            super(set, duration, cancelCallback);

            ArrayList<ValueAnimator> animators = new ArrayList<>();
            collectAnimators(this.set, animators);
            this.animators = animators.toArray(new ValueAnimator[animators.size()]);
        }

        /**
         * Copies a positive set duration and a non-null interpolator onto each child before
         * descending, so an outer set's values override those of nested sets down to the leaves. A
         * child that is neither a ValueAnimator nor an AnimatorSet throws.
         */
        private void collectAnimators(AnimatorSet set, ArrayList<ValueAnimator> toList) {
            long duration = set.getDuration();
            TimeInterpolator interpolator = set.getInterpolator();
            for (Animator a : set.getChildAnimations()) {
                if (duration > 0) {
                    a.setDuration(duration);
                }
                if (interpolator != null) {
                    a.setInterpolator(interpolator);
                }
                if (a instanceof ValueAnimator) {
                    toList.add((ValueAnimator) a);
                } else if (a instanceof AnimatorSet) {
                    collectAnimators((AnimatorSet) a, toList);
                } else {
                    throw new RuntimeException("Unknown animation type "+a);
                }
            }
        }
    }

    public static ProgressAnimator of(AnimatorSet set, long duration) {
        return create(set, duration, null);
    }

    public static ProgressAnimator create(AnimatorSet set, long duration, Runnable cancelCallback) {
        return new ArrayProgressAnimator(set, duration, cancelCallback);
    }
}
