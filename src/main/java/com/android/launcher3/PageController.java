package com.android.launcher3;

import app.anim.AnimatorBuilder;

/**
 * Moves a page beside the workspace between the launcher's states: at once (setState), as part of
 * a state animation, or with a swipe's progress (0 shown, 1 hidden) over getTranslation pixels.
 */
public abstract class PageController implements DeviceProfile.DeviceProfileListener {
    protected final Launcher launcher;

    public PageController(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onDeviceProfileChanged(DeviceProfile profile) {
    }

    /** A swipe starts moving the page. */
    public abstract void onScrollStart(DeviceProfile dp);

    public abstract void setProgress(float progress);

    public abstract void setState(LauncherState state);

    public abstract void animateToState(LauncherState state, AnimatorBuilder builder, StateManager.PurchaseState config);

    /** How far the page travels between shown and hidden. */
    public abstract float getTranslation();
}
