/*
 * Decides, from the intercept pass, whether a horizontal swipe becomes a state drag, and then
 * turns each move into a 0-to-1 progress for the subclass's page controller. A drag can only open
 * from NORMAL toward the target state, or close from the target back toward NORMAL. On release or
 * cancel, the fling velocity or else the progress picks the final state. That state goes through
 * the state manager, or straight to the controller when the launcher is already in it.
 */
package com.android.launcher3;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.launcher3.touch.SwipeDetector;

/**
 * Drags the launcher from its state toward a target state with a horizontal swipe, and back
 * from it with the opposite one. The page follows the finger; on release it settles in the
 * state it is nearer to, or the one a fling points at.
 */
public abstract class StateTouchController implements TouchController {
    protected final Launcher launcher;
    protected final boolean isRtl;
    private final int touchSlop;
    private final float minFlingVelocity;
    private float downX;
    private float downY;
    private boolean dragging;
    private boolean fromTarget;
    private float progress;
    private android.view.VelocityTracker velocityTracker;

    public StateTouchController(Launcher launcher) {
        this.launcher = launcher;
        this.isRtl = FeatureFlags.isRtl(launcher.getResources());
        ViewConfiguration config = ViewConfiguration.get(launcher);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
    }

    protected abstract LauncherState getTargetState();

    protected abstract SwipeDetector.Direction getSwipeDirection();

    protected abstract PageController getPageController();

    protected abstract boolean shouldInterceptTouch(MotionEvent ev);

    protected abstract void onSwipeBegin();

    @Override
    public boolean onControllerInterceptTouchEvent(MotionEvent ev) {
        return onInterceptTouchEvent(ev);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a drag has started, every later move is intercepted. If the subclass
                // declines the gesture, it is never taken.
                if (dragging || !shouldInterceptTouch(ev)) return dragging;
                float dx = ev.getX() - downX;
                float opening = getSwipeDirection().toOpening(dx);
                boolean atTarget = launcher.isInState(getTargetState());
                boolean fromNormal = launcher.isInState(LauncherState.NORMAL);
                // Example: with a slop of 24, dx 30 and dy 10 start a drag, but only if the swipe
                // opens from NORMAL or closes from the target state. A mostly vertical move never
                // starts one.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)
                        && ((fromNormal && opening > 0) || (atTarget && opening < 0))) {
                    dragging = true;
                    fromTarget = atTarget;
                    // The origin moves to the point where the drag starts, so the slop already
                    // crossed does not make the page jump.
                    downX = ev.getX();
                    // onSwipeBegin runs only for an opening swipe, not for one closing from the
                    // target state.
                    if (!fromTarget) onSwipeBegin();
                    getPageController().onScrollStart(launcher.getDeviceProfile());
                }
                return dragging;
            default:
                return false;
        }
    }

    @Override
    public boolean onControllerTouchEvent(MotionEvent ev) {
        if (!dragging) return false;
        if (velocityTracker == null) velocityTracker = android.view.VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        PageController controller = getPageController();
        // Floored at 1 so a zero translation cannot divide by zero below.
        float travel = Math.max(1f, controller.getTranslation());
        float opening = getSwipeDirection().toOpening(ev.getX() - downX);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Example with travel 400: opening 100px from NORMAL gives 1 - 0.25 = 0.75, and
                // closing 100px from the target (opening -100) gives 0.25. Results are clamped to
                // 0..1.
                progress = fromTarget ? -opening / travel : 1f - opening / travel;
                progress = Math.max(0f, Math.min(1f, progress));
                controller.setProgress(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = getSwipeDirection().toOpening(velocityTracker.getXVelocity());
                velocityTracker.recycle();
                velocityTracker = null;
                dragging = false;
                // A fling faster than the system minimum is decided by its direction alone. A
                // slower release shows the target only when progress is below 0.5, for example
                // 0.3.
                boolean show = Math.abs(velocity) > minFlingVelocity ? velocity > 0 : progress < 0.5f;
                LauncherState state = show ? getTargetState() : LauncherState.NORMAL;
                // goToState returns early for the current state and would leave the page where the
                // finger left it, so the controller snaps it back directly.
                if (launcher.isInState(state)) {
                    controller.setState(state);
                } else {
                    launcher.getStateManager().goToState(state);
                }
                return true;
            default:
                return true;
        }
    }
}
