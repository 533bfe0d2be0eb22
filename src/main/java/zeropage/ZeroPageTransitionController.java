/*
 * Slides the zero page container and its gradient by a progress value, where 1 is hidden and 0 is
 * fully shown. Their alpha follows the target state's 0x40 bit. setState applies a state at once,
 * while animateToState adds a progress animator and alpha changes to a shared builder.
 * setContainer must run before any progress change, because setProgress and the visibility updates
 * dereference the container.
 */
package zeropage;

import app.anim.CancelAwareListener;
import app.anim.AnimatorBuilder;
import anim.EditorController;
import anim.PropertySetter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Property;
import android.view.View;

import com.android.launcher3.DeviceProfile;
import com.android.launcher3.FeatureFlags;
import com.android.launcher3.Launcher;
import com.android.launcher3.LauncherState;
import com.android.launcher3.StateManager;
import com.android.launcher3.PageController;
import com.android.launcher3.zeropage.ZeroPageContainerView;

/**
 * Controls the translation and visibility of the zero page container and its gradient
 * while moving between launcher states.
 */
public class ZeroPageTransitionController extends PageController {

    /**
     * Lets ObjectAnimator read and write progress, so every animated frame goes through
     * setProgress and moves both views.
     */
    public static final Property PROGRESS_PROPERTY =
            new Property<ZeroPageTransitionController, Float>(Float.class, "zeroPageProgress") {
                @Override
                public Float get(ZeroPageTransitionController zeroPageTransitionController) {
                    return zeroPageTransitionController.getProgress();
                }

                @Override
                public void set(
                        ZeroPageTransitionController zeroPageTransitionController,
                        Float progress) {
                    zeroPageTransitionController.setProgress(progress);
                }
            };
    private float targetOffset = 0;

    private ZeroPageContainerView container;
    /**
     * Starts at the full screen width until setContainer, setOffset or updateTranslation
     * recomputes it.
     */
    private float translation = launcher.getDeviceProfile().widthPx;
    private float progress = 1.0F;
    private boolean isRtl;

    public ZeroPageTransitionController(Launcher launcher) {
        super(launcher);
        launcher.addOnDeviceProfileChangeListener(this);
        isRtl = FeatureFlags.isRtl(launcher.getResources());
    }

    private float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        // In left-to-right layout with translation 1000, progress 1 gives -1000, 0.5 gives -500
        // and 0 gives 0. Right-to-left flips the sign.
        float value = (isRtl ? -1 : 1) * -progress * translation;
        // Translate zero page in the opposite direction
        container.gradientView.setTranslationX(-value);
        container.setTranslationX(value);
    }

    public void setOffset(float offset) {
        this.targetOffset = offset;
        // The offset shortens the travel: with a base translation of 1000 and an offset of 100,
        // the container slides 900 pixels.
        translation = launcher.getDeviceProfile().widthPx * getScreenFraction() - targetOffset;
    }

    public void setContainer(ZeroPageContainerView container) {
        this.container = container;
        translation = launcher.getDeviceProfile().widthPx * getScreenFraction();
    }

    public void updateTranslation() {
        if (launcher.getZeroPageContainer() == null) return;
        translation = launcher.getDeviceProfile().widthPx * getScreenFraction();
    }

    private float getScreenFraction() {
        // Multiplied by the width, this gives width minus sidePadding; for example, width 1080 and
        // padding 80 give a translation of 1000.
        return (float) (launcher.getDeviceProfile().widthPx - launcher.getZeroPageContainer().sidePadding)
                / launcher.getDeviceProfile().widthPx;
    }

    private void updateContainerVisibility() {
        // Exact comparisons mean only the end points trigger the hide-and-reset or the
        // scroll-up-end work; any progress in between just keeps the container visible.
        if (Float.compare(this.progress, 1.0F) == 0) {
            container.setVisibility(View.INVISIBLE);
            container.reset();
            container.gradientView.updateBackground(true);
        } else if (Float.compare(this.progress, 0.0F) == 0) {
            container.setVisibility(View.VISIBLE);
            container.onScrollUpEnd();
        } else {
            container.setVisibility(View.VISIBLE);
        }
    }

    private void showContainer() {
        container.setVisibility(View.VISIBLE);
    }

    private void setStateAlphas(LauncherState state, PropertySetter builder) {
        final boolean show = (state.getFlags(launcher) & 0x40) != 0;
        builder.setViewAlpha(container.recyclerView, show ? 1f : 0f, EditorController.DEFAULT_INTERPOLATOR);
        builder.setViewAlpha(container.gradientView, show ? 1f : 0f,
                show ? EditorController.SHOW_INTERPOLATOR : EditorController.HIDE_INTERPOLATOR);
    }

    @Override
    public void onScrollStart(DeviceProfile dp) {
        // Reapplies the stored offset so the translation matches the current device profile before
        // a scroll begins.
        setOffset(targetOffset);
    }

    @Override
    public void animateToState(LauncherState state, AnimatorBuilder builder, StateManager.PurchaseState mConfig) {
        float targetProgress = state.getSpacing(launcher);
        // Already at the target, so alphas and visibility are applied directly. When animation is
        // off and progress differs, the method returns without changing progress or alphas.
        if (Float.compare(this.progress, targetProgress) == 0) {
            setStateAlphas(state, mConfig.getPropertySetter(builder));
            updateContainerVisibility();
        } else if (!mConfig.shouldAnimate()) {
            return;
        } else {
            ObjectAnimator progressAnimator =
                    ObjectAnimator.ofFloat(
                            this, PROGRESS_PROPERTY,
                            progress, targetProgress);
            progressAnimator.setDuration(mConfig.duration);
            progressAnimator.setInterpolator(builder.getInterpolator(0,
                    EditorController.DEFAULT_INTERPOLATOR));
            progressAnimator.addListener(createAnimatorListener());
            builder.addAnimator(progressAnimator);
            setStateAlphas(state, mConfig.getPropertySetter(builder));
        }
    }

    public AnimatorListenerAdapter createAnimatorListener() {
        // The container is made visible at animation start, because at progress 1 it is INVISIBLE;
        // at the end, visibility is settled from the final progress.
        return new CancelAwareListener() {
            @Override
            public void onEnd(Animator animation) {
                updateContainerVisibility();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                showContainer();
            }
        };
    }

    @Override
    public void setState(LauncherState state) {
        setProgress(state.getSpacing(launcher));
        setStateAlphas(state, PropertySetter.NO_ANIM);
        updateContainerVisibility();
    }

    @Override
    public float getTranslation() {
        return translation;
    }
}
