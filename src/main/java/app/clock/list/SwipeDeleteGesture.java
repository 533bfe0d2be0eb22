package app.clock.list;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Handles right-to-left swipe deletion on a list item using gesture detection.
 */

public final class SwipeDeleteGesture extends GestureDetector.SimpleOnGestureListener {

    // Current swipe direction (NONE until user drags)
    private SwipeDirection direction = SwipeDirection.NONE;

    // Views to translate during swipe
    private final View deleteTextView;
    private final View deleteSwipeView;
    private final List<View> translatingViews;

    // Dimensions for threshold calculations
    private final float contentWidth;
    private final float deleteTextWidth;
    private float swipeOffset;

    // Fixed at construction from the initial NONE direction; returned by onScroll
    private final boolean pastThresholdAtStart = direction.isHorizontal();

    private Animator runningAnimator;

    // Callbacks
    private final Function1<? super Boolean, Unit> setEnableScroll;
    private final Function0<Boolean> onDeletingChange;
    private final Function0<Boolean> onDeletingCancel;
    private final Function0<Unit> onDelete;
    private final Function0<Unit> onSingleTap;

    private static final float SWIPE_THRESHOLD = 0.7f;


    /**
     * @param deleteText view showing the delete text
     * @param translatingContent views that translate with the swipe
     * @param contentWidth full swipe distance, used for the swipe fraction
     * @param deleteTextWidth offset at which the item stays open on release
     */
    
    public SwipeDeleteGesture(
        View deleteText,
        View deleteSwipe,
        List<View> translatingContent,
        float contentWidth,
        float deleteTextWidth,
        Function1<? super Boolean, Unit> onSetEnableScroll,
        Function0<Boolean> onDeletingChange,
        Function0<Boolean> onDeletingCancel,
        Function0<Unit> onDelete,
        Function0<Unit> onSingleTap
    ) {
        this.deleteTextView = deleteText;
        this.deleteSwipeView = deleteSwipe;
        this.translatingViews = translatingContent;
        this.contentWidth = contentWidth;
        this.deleteTextWidth = deleteTextWidth;
        this.setEnableScroll = onSetEnableScroll;
        this.onDeletingChange = onDeletingChange;
        this.onDeletingCancel = onDeletingCancel;
        this.onDelete = onDelete;
        this.onSingleTap = onSingleTap;
    }



    /**
     * This is the fraction of the full width dragged. For example, 280 / 400 = 0.7 meets
     * SWIPE_THRESHOLD. A contentWidth of 0 yields NaN or Infinity.
     */
    private float swipeFraction() {
        return swipeOffset / contentWidth;
    }

    private void animateOffset(boolean animated, Function0<Unit> onEnd) {
        float right = -swipeOffset;
        float left = contentWidth - swipeOffset;
        // Below the threshold the delete text stops at 0 once fully revealed. Past it, the text
        // keeps moving with the drag. With deleteTextWidth 120 and offset 200, it sits at 0 or at
        // -80.
        float text = (swipeFraction() >= SWIPE_THRESHOLD) ? deleteTextWidth - swipeOffset : Math.max(deleteTextWidth - swipeOffset, 0);

        if (animated) {
            // Only one set animates these views at a time, so the previous one is cancelled first.
            if (runningAnimator != null) runningAnimator.cancel();
            AnimatorSet set = new AnimatorSet();
            for (View view : translatingViews)
                set.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_X, right));
            set.play(ObjectAnimator.ofFloat(deleteSwipeView, View.TRANSLATION_X, left));
            set.play(ObjectAnimator.ofFloat(deleteTextView, View.TRANSLATION_X, text));
            if (onEnd != null) set.addListener(new SwipeEndListener(onEnd, set));
            set.start();
            runningAnimator = set;
        } else {
            for (View view : translatingViews)
                view.setTranslationX(right);
            deleteSwipeView.setTranslationX(left);
            deleteTextView.setTranslationX(text);
        }
    }

    /** Resets swipe offset to zero. */
    public void reset() {
        // Only the stored offset is cleared. Views keep their translation until the next
        // animateOffset.
        swipeOffset = 0f;
    }

    /** Sets swipe direction and re-enables scrolling unless the direction is RIGHT. */
    public void setDirection(SwipeDirection dir) {
        this.direction = dir;
        if (dir != SwipeDirection.RIGHT)
            setEnableScroll.invoke(Boolean.TRUE);
    }

    /** Returns the flag fixed at construction from the initial direction. */
    public boolean wasPastThreshold() { return pastThresholdAtStart; }

    /** Whether the current drag is past the swipe threshold. */
    public boolean isPastThreshold() { return swipeFraction() >= SWIPE_THRESHOLD; }


    /** Finalizes swipe on release: complete delete, lock deleting state, or animate back. */
    public void onRelease() {
        // Release settles into one of three states. With contentWidth 400 and deleteTextWidth 120,
        // offset 100 snaps back to 0, offset 200 (fraction 0.5) parks at 120, and offset 300
        // (fraction 0.75) slides to 400 and then calls onDelete.
        if (swipeOffset <= deleteTextWidth) {
            onDeletingCancel.invoke();
            swipeOffset = 0f;
            animateOffset(true, null);
        } else {
            if (swipeFraction() >= SWIPE_THRESHOLD) {
                swipeOffset = contentWidth;
                animateOffset(true, onDelete);
            } else {
                swipeOffset = deleteTextWidth;
                // The park animation runs only when onDeletingChange returns false.
                if (!onDeletingChange.invoke())
                    animateOffset(true, null);
            }
        }
    }

    /**
     * Called by GestureDetector on each scroll event during a swipe.
     *
     * @return true to consume the event (prevent default scrolling)
     */
    @Override
    public boolean onScroll(MotionEvent e1, @NonNull MotionEvent e2, float distanceX, float distanceY) {
        // The direction locks on the first scroll event after NONE. GestureDetector reports
        // distanceX as previous x minus current x, so a positive value means the finger moved
        // left, and RIGHT is the right-to-left delete swipe. Equal magnitudes count as vertical.
        if (direction == SwipeDirection.NONE) {
            if (Math.abs(distanceX) > Math.abs(distanceY)) {
                if (distanceX > 0) {
                    // Container scrolling stays off for the rest of this swipe. setDirection turns
                    // it back on for any direction but RIGHT.
                    setEnableScroll.invoke(Boolean.FALSE);
                    direction = SwipeDirection.RIGHT;
                } else {
                    direction = SwipeDirection.LEFT;
                }
            } else {
                direction = distanceY > 0 ? SwipeDirection.DOWN : SwipeDirection.UP;
            }
        }

        if (direction == SwipeDirection.RIGHT) {
            // The offset accumulates across events. Dragging back to the right lowers it, and it
            // can go below zero.
            swipeOffset += distanceX;
            animateOffset(false, null);
        }
        // Returns the construction-time flag whatever the direction.
        return pastThresholdAtStart;
    }

    /** Triggers the tap callback unless the item is swiped past the threshold. */
    @Override
    public boolean onSingleTapUp(@NonNull MotionEvent e) {
        // A tap is ignored while the item is dragged past the threshold.
        if (!isPastThreshold()) {
            onSingleTap.invoke();
        }
        return super.onSingleTapUp(e);
    }


    
    private static final class SwipeEndListener implements Animator.AnimatorListener {

        final Function0<Unit> onEnd;
        final AnimatorSet animatorSet;
        boolean cancelled;

        SwipeEndListener(Function0<Unit> onEnd, AnimatorSet animatorSet) {
            this.onEnd = onEnd;
            this.animatorSet = animatorSet;
        }

        @Override public void onAnimationStart(@NonNull Animator animation) {}
        @Override public void onAnimationRepeat(@NonNull Animator animation) {}
        @Override public void onAnimationCancel(@NonNull Animator animation) { cancelled = true; }
        /**
         * Animator.cancel() also delivers onAnimationEnd, but onEnd is skipped for a cancelled set.
         * The listener then detaches itself from the set.
         */
        @Override public void onAnimationEnd(@NonNull Animator animation) {
            if (!cancelled) onEnd.invoke();
            animatorSet.removeListener(this);
        }
    }
}
