/*
 * Removes a BottomPageTooltipView from the launcher's drag layer when its fade-out ends or is
 * cancelled, so the view is detached either way.
 */
package com.android.launcher3.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class HideAnimatorListener extends AnimatorListenerAdapter {
    final BottomPageTooltipView tooltip;

    HideAnimatorListener(BottomPageTooltipView tooltipView) {
        this.tooltip = tooltipView;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        // A cancelled fade also removes the view, so an interrupted animation does not leave the
        // tooltip attached.
        BottomPageTooltipView.launcherOf(this.tooltip).getDragLayer().removeView(this.tooltip);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        BottomPageTooltipView.launcherOf(this.tooltip).getDragLayer().removeView(this.tooltip);
    }
}
