/*
 * Defines a launcher state for the zero page. It shows the workspace only when a feature flag
 * allows it, reports zero spacing, adds the 0x40 flag bit and closes floating views when
 * activated.
 */
package zeropage;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;

public class ZeroPageItem extends LauncherState {

    public ZeroPageItem(int id) {
        super(id, 0, 320, 2);
    }

    @Override
    public String getTitle(Launcher launcher) {
        return "Zero page";
    }

    @Override
    public float getAlpha(Launcher launcher) {
        return FeatureFlags.isWorkspaceVisibleOnZeroPage(launcher) ? 1f : 0f;
    }

    @Override
    public float[] getBackgroundColor(Launcher launcher) {
        return new float[]{0.95f, 0, 0};
    }

    @Override
    public float getSpacing(Launcher launcher) {
        // If this state is passed to ZeroPageTransitionController, spacing 0 becomes target
        // progress 0, which puts the container at zero translation, fully slid in.
        return 0f;
    }

    @Override
    public int getFlags(Launcher launcher) {
        // ZeroPageTransitionController.setStateAlphas tests this same bit to fade the recycler and
        // gradient views to 1 or 0.
        int flags = super.getFlags(launcher);
        // 0x40 makes the zero page content visible
        return flags | 0x40;
    }

    @Override
    public LauncherState.ContainerType getContainerType(Launcher launcher) {
        return LauncherState.DEFAULT_CONTAINER;
    }

    @Override
    public void activate(Launcher launcher) {
        // Floating views are closed before the activation callback runs.
        AbstractFloatingView.closeAllOpenViews(launcher);
        LauncherState.onStateActivated(launcher);
    }
}
