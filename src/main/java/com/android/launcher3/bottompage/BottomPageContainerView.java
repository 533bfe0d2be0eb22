/*
 * Hosts the launcher's bottom page, made of a left and a right panel taken from a view binding
 * after inflation. When the tooltip is shown while the launcher is in BOTTOM_PAGE state, it closes
 * any open BottomPageTooltipView, records analytics and a shown timestamp, saves a preference flag
 * and schedules a return to NORMAL state. setInsets passes only the bottom inset to the left panel
 * as padding and then forwards the insets to children.
 */
package com.android.launcher3.bottompage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import databinding.BottomPageContainerBinding;

import com.android.launcher3.FloatingView;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Insettable;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.PrefUtils;
import com.android.launcher3.views.BottomPageTooltipView;

import appservices.AnalyticsManager;

import tracking.TrackedScreen;

public class BottomPageContainerView extends FrameLayout implements Insettable, TrackedScreen {

    LinearLayout leftPage, rightPage;
    Launcher launcher;
    /**
     * Set only by onTooltipShown; shownAtMillis holds wall-clock time in milliseconds.
     */
    public boolean shown = false;
    public long shownAtMillis = 0;
    private BottomPageContainerBinding binding;

    public BottomPageContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomPageContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BottomPageContainerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        launcher = Launcher.getLauncher(context);
    }

    /**
     * Despite its name this touches no preference; it only moves the launcher back to NORMAL,
     * passing false to goToState.
     */
    private void resetTooltipPref() {
        launcher.getStateManager().goToState(LauncherState.NORMAL, false);
    }

    private void scheduleReset() {
        // Runs the state reset 500 ms later on this view's message queue.
        postDelayed(this::resetTooltipPref, 500);
    }

    private void scheduleResetIfNeeded() {
        // The state is checked when scheduling, not when the delayed reset actually runs.
        if (launcher.isInState(LauncherState.BOTTOM_PAGE)) {
            scheduleReset();
        }
    }

    public void onTooltipShown() {
        // Outside BOTTOM_PAGE nothing happens: no analytics, no flag, no reset.
        if (launcher.isInState(LauncherState.BOTTOM_PAGE)) {
            FloatingView topView = FloatingView.getTopOpenView(launcher);
            // Only an open tooltip of this exact type is closed; other floating views on top are
            // left alone.
            if (topView instanceof BottomPageTooltipView && topView.isOpen()) {
                topView.close(false);
            }

            AnalyticsManager.getInstance().getScreenTracker().onScreenShown(getScreen());
            shown = true;
            shownAtMillis = System.currentTimeMillis();
            trackScreenView();
            // Persists that the tooltip was shown under the versioned key; apply() writes
            // asynchronously.
            PrefUtils.getPrefs(launcher).edit().putBoolean("bottom_page_tooltip_showed_v6", true).apply();
            scheduleResetIfNeeded();
        }
    }

    public void onHide() {

    }

    @Override
    public String getScreen() {
        return "bottom_page";
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // binding is null until inflation finishes, so setInsets must not be called before this.
        binding = BottomPageContainerBinding.bind(this);
        leftPage = binding.leftPage;
        rightPage = binding.rightPage;
    }

    @Override
    public void setInsets(Rect insets) {
        // Assumes the parent supplies MarginLayoutParams; any other type makes this cast throw.
        MarginLayoutParams mlp = (MarginLayoutParams) getLayoutParams();
        mlp.rightMargin = 0;
        mlp.leftMargin = 0;

        setPadding(0, 0, 0, 0);
        // Only the left panel gets the bottom inset; the right panel and this view get no padding.
        binding.leftPage.setPadding(0, 0, 0, insets.bottom);

        setLayoutParams(mlp);
        InsettableFrameLayout.dispatchInsets(this, insets);
    }
}
