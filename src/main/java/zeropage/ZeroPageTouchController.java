/*
 * Decides when a horizontal swipe should drive the launcher into the zero page state. It refuses
 * while the workspace is locked, during a transition, off the first workspace page, or while the
 * zero page container is busy. The swipe direction follows layout direction, and the zero page
 * controller animates the result.
 */
package zeropage;

import android.view.MotionEvent;

import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.touch.SwipeDetector;
import com.android.launcher3.StateTouchController;
import com.android.launcher3.PageController;

public class ZeroPageTouchController extends StateTouchController {

    public ZeroPageTouchController(Launcher launcher) {
        super(launcher);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A busy zero page container keeps its own touches; returning false skips the superclass
        // interception entirely.
        if (launcher.isInState(LauncherState.ZERO_PAGE) &&
                launcher.getZeroPageContainer().isBusy()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected LauncherState getTargetState() {
        return LauncherState.ZERO_PAGE;
    }

    @Override
    protected SwipeDetector.Direction getSwipeDirection() {
        return !isRtl ? SwipeDetector.LEFT : SwipeDetector.RIGHT;
    }

    @Override
    protected PageController getPageController() {
        return launcher.getZeroPageController();
    }

    @Override
    protected boolean shouldInterceptTouch(MotionEvent ev) {
        if (launcher.isWorkspaceLocked()) return false;
        if (launcher.isInTransition()) return false;

        // From the normal state, only workspace page 0 hands the swipe to this controller.
        if (launcher.isInState(LauncherState.NORMAL) && launcher.getWorkspace().getPageNearestToCenterOfScreen() != 0) {
            return false;
        }

        if (launcher.isInState(LauncherState.ZERO_PAGE) &&
                launcher.getZeroPageContainer().isBusy()) {
            return false;
        }

        return true;
    }

    @Override
    protected void onSwipeBegin() {
        launcher.getWorkspace().prepareForZeroPage();
    }
}
