/*
 * Shows a full-screen tooltip over the launcher when several conditions hold. show checks them,
 * waits 450 ms, checks again, then inflates the view and adds it to the drag layer. Closing clears
 * isOpen at once and posts dismiss. dismiss reports to TooltipHelper, then either fades the view
 * out over 300 ms, with HideAnimatorListener removing it, or removes it immediately.
 */
package com.android.launcher3.views;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import app.core.RemoteConfig;
import databinding.BottomPageTooltipViewBinding;
import v2.TooltipHelper;

import com.android.launcher3.AbstractFloatingView;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.InsettableFrameLayout;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.TouchController;

public class BottomPageTooltipView extends AbstractFloatingView implements TouchController {
    private BottomPageTooltipViewBinding binding;
    private Launcher launcher;

    public static BottomPageTooltipView inflate(LayoutInflater layoutInflater) {
        return (BottomPageTooltipView) layoutInflater.inflate(2131624074, (ViewGroup) null, false);
    }

    public BottomPageTooltipView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public BottomPageTooltipView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.launcher = Launcher.getLauncher(context);
    }

    /**
     * Package-level accessor that lets HideAnimatorListener reach the drag layer.
     */
    static Launcher launcherOf(BottomPageTooltipView view) {
        return view.launcher;
    }

    /**
     * Reports the back press as handled without closing the tooltip.
     */
    @Override // com.android.launcher3.AbstractFloatingView
    public boolean onBackPressed() {
        return true;
    }

    /**
     * Matches any type mask that has bit 1024 set.
     */
    @Override // com.android.launcher3.AbstractFloatingView
    protected boolean isOfType(int i) {
        return (i & 1024) != 0;
    }

    @Override // com.android.launcher3.AbstractFloatingView
    protected void handleClose(boolean animate) {
        // isOpen is cleared at once, while dismiss runs later from the view's message queue.
        this.isOpen = false;
        post(() -> dismiss(animate));
    }

    private void dismiss(boolean animate) {
        TooltipHelper.onTooltipDismissed(this.launcher.getApplicationContext());
        if (animate) {
            animate().alpha(0.0f).setDuration(300).setListener(new HideAnimatorListener(this)).start();
        } else {
            this.launcher.getDragLayer().removeView(this);
        }
    }

    @Override // com.android.launcher3.AbstractFloatingView
    public void logActionCommand(int i) {
    }

    public static void show(Launcher launcher) {
        showIfEligible(launcher, true);
    }

    /**
     * All five checks must hold: NORMAL state, the prefs flag unset, bottom page enabled, no other
     * floating view open and the remote flag on. The delayed pass re-runs every check, so a change
     * during the 450 ms still cancels the tooltip.
     */
    private static void showIfEligible(Launcher launcher, boolean delayed) {
        boolean tooltipEnabled = RemoteConfig.getInstance().getBoolean("show_bottom_page_tool_tip");
        boolean alreadyShown = FeatureFlags.getPrefs(launcher).getBoolean("bottom_page_tooltip_showed_v6", false);
        boolean bottomPageEnabled = launcher.isBottomPageEnabled();
        if (launcher.isInState(LauncherState.NORMAL) && !alreadyShown && bottomPageEnabled && AbstractFloatingView.getTopOpenView(launcher) == null && tooltipEnabled) {
            if (delayed) {
                // new Handler() binds to the calling thread's Looper, so show must be called from
                // a thread that has one.
                new Handler().postDelayed(() -> showIfEligible(launcher, false), 450);
            } else {
                inflate(launcher.getLayoutInflater()).attachToLauncher();
            }
        }
    }

    public void attachToLauncher() {
        this.isOpen = true;
        this.launcher.getDragLayer().addView(this);
    }

    /**
     * Never intercepts touches.
     */
    @Override // com.android.launcher3.TouchController
    public boolean onControllerInterceptTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    @Override // android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, which the binding needs.
        this.binding = BottomPageTooltipViewBinding.bind(this);
    }

    @Override
    public void setInsets(Rect rect) {
        // The cast needs MarginLayoutParams, so this must run after the view has been added to a
        // parent that supplies them.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        // Forces the full device size and drops all margins and padding, so the view covers the
        // whole screen. The insets go to the children instead.
        marginLayoutParams.width = this.launcher.getDeviceProfile().widthPx;
        marginLayoutParams.height = this.launcher.getDeviceProfile().heightPx;
        marginLayoutParams.bottomMargin = 0;
        marginLayoutParams.topMargin = 0;
        marginLayoutParams.rightMargin = 0;
        marginLayoutParams.leftMargin = 0;
        setPadding(0, 0, 0, 0);
        setLayoutParams(marginLayoutParams);
        InsettableFrameLayout.dispatchInsets(this, rect);
    }
}
