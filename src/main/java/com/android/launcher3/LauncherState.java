package com.android.launcher3;

import zeropage.ZeroPageItem;

/**
 * A state of the home screen: the pages (NORMAL), the zero page left of them, the search panel
 * and the bottom page (App Library).
 */
public class LauncherState {
    public enum ContainerType { WORKSPACE }

    public static final ContainerType DEFAULT_CONTAINER = ContainerType.WORKSPACE;

    public static final LauncherState NORMAL = new LauncherState(0, 0, 0, 1);
    public static final LauncherState ZERO_PAGE = new ZeroPageItem(1);
    public static final LauncherState SEARCH = new LauncherState(2, 0, 250, 2);
    public static final LauncherState BOTTOM_PAGE = new LauncherState(3, 0, 320, 2);

    public final int id;
    public final int containerType;
    public final int transitionDuration;
    public final int flags;

    public LauncherState(int id, int containerType, int transitionDuration, int flags) {
        this.id = id;
        this.containerType = containerType;
        this.transitionDuration = transitionDuration;
        this.flags = flags;
    }

    public String getTitle(Launcher launcher) {
        return null;
    }

    /** The workspace's alpha in this state. */
    public float getAlpha(Launcher launcher) {
        return this == NORMAL ? 1f : 0f;
    }

    public float[] getBackgroundColor(Launcher launcher) {
        return new float[]{0, 0, 0};
    }

    /** How far the zero page is out of view in this state: 1 hidden, 0 shown (ZERO_PAGE). */
    public float getSpacing(Launcher launcher) {
        return 1f;
    }

    public int getFlags(Launcher launcher) {
        return flags;
    }

    public ContainerType getContainerType(Launcher launcher) {
        return DEFAULT_CONTAINER;
    }

    /** Called by the state manager once the launcher has reached this state. */
    public void activate(Launcher launcher) {
        onStateActivated(launcher);
    }

    public static void onStateActivated(Launcher launcher) {
        launcher.getWorkspace().setAlpha(launcher.getStateManager().getState().getAlpha(launcher));
    }

    @Override
    public String toString() {
        return "LauncherState(" + id + ")";
    }
}
