/*
 * Holds the launcher's current state, which starts at NORMAL, and switches it in one synchronous
 * call. Listeners hear the start, the new state is stored and activated, and then listeners hear
 * the end. PurchaseState carries a state animation's length and whether it animates at all, and
 * picks the matching property setter.
 */
package com.android.launcher3;

import java.util.ArrayList;
import java.util.List;

/**
 * Moves the launcher between its states and tells the listeners.
 */
public class StateManager {
    private final Launcher launcher;
    private final List<StateListener> listeners = new ArrayList<>();
    private LauncherState state = LauncherState.NORMAL;
    private boolean inTransition;

    public StateManager(Launcher launcher) {
        this.launcher = launcher;
    }

    public LauncherState getState() {
        return state;
    }

    public boolean isInTransition() {
        return inTransition;
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    public void removeStateListener(StateListener listener) {
        listeners.remove(listener);
    }

    public void goToState(LauncherState toState) {
        goToState(toState, true);
    }

    public void goToState(LauncherState toState, boolean animate) {
        // Asking for the current state does nothing, so no callbacks fire.
        if (toState == state) return;
        inTransition = true;
        // Each notification loop runs over a copy, so a listener may add or remove listeners
        // inside its callback without breaking the iteration.
        for (StateListener l : new ArrayList<>(listeners)) l.onStateChangeStart(toState);
        state = toState;
        // The state must be stored before activate, because LauncherState.onStateActivated reads
        // the alpha from getState(). In the other order the workspace would take the old state's
        // alpha.
        toState.activate(launcher);
        inTransition = false;
        for (StateListener l : new ArrayList<>(listeners)) l.onStateChangeEnd(toState);
    }

    /** How a state change animates: its length, and whether it animates at all. */
    public static class PurchaseState {
        public long duration;
        private final boolean animate;

        public PurchaseState(long duration, boolean animate) {
            this.duration = duration;
            this.animate = animate;
        }

        public boolean shouldAnimate() {
            return animate;
        }

        public anim.PropertySetter getPropertySetter(app.anim.AnimatorBuilder builder) {
            // When not animating, the shared NO_ANIM setter is returned instead of one bound to
            // the builder.
            return animate ? new anim.PropertySetter.AnimatedPropertySetter(builder) : anim.PropertySetter.NO_ANIM;
        }
    }

    public interface StateListener {
        void onStateChangeStart(LauncherState toState);

        void onStateChangeEnd(LauncherState finalState);

        default void onStateChangeCancel(LauncherState finalState) {
        }
    }
}
