/*
 * Provides a full-screen, non-cancellable base dialog with a progress bar and a native ad or
 * banner, chosen by a remote flag. onCreate inflates the binding and builds an ObjectAnimator that
 * drives setProgress from 0 to 100 through ProgressProperty over the native show delay. It then
 * styles the window, calls the subclass hook bindContent and binds ads into the frame for the
 * launcher's orientation. loadAds binds again without a new load. onDetachedFromWindow cancels the
 * stored job and the animator, releases both native ads and gives the frame to the launcher-page
 * banner. getBinding and getObjectAnimator throw until onCreate has set them.
 */
package app.dialog2;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics3.ScreenTracker;
import app.core.AdManager;
import app.core.RemoteConfig;
import app.onboarding.AdStyleProvider;

import banner.BannerConfig;
import banner.BannerController;
import banner.BannerListener;
import banner.Orientation;

import com.android.launcher3.Launcher;
import com.android.launcher3.R;


import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

import ui.binding2.ProgressLayoutBinding;

import window.backpress.LayoutParamsCompat;

public abstract class BaseAdDialog extends InsetsDialog implements ScreenTracker {

    public ProgressLayoutBinding binding;
    /**
     * Last value written by setProgress, within the 0 to 100 range the animator covers;
     * ProgressProperty reads it back through getProgress.
     */
    private int progress;
    /**
     * Optional coroutine job that subclasses store through setJob; it is cancelled on detach if
     * present.
     */
    private Job job;
    protected ObjectAnimator objectAnimator;
    /**
     * Created on the first getLauncherState call by Kotlin's default synchronized lazy, so every
     * caller shares one IO-dispatcher scope.
     */
    private final Lazy launcherStateLazy = LazyKt.lazy(() -> createLauncherScope());

    public BaseAdDialog(Context context, int theme) {
        super(context, theme);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Picks the ad frame for the current orientation. Portrait uses nativeAdFrame with the
     * portrait divider, and landscape uses nativeAdFrameRight with the landscape divider. The
     * other frame and divider are set GONE (8), and the chosen divider is set VISIBLE (0).
     * includeBanner only matters on the cached path, where it starts a fresh load before the ad is
     * shown.
     */
    private final void bindAds(boolean includeBanner) {
        Launcher launcher = Launcher.getLauncher(getContext());
        FrameLayout targetFrame;
        if (!launcher.getDeviceProfile().isLandscape) {

            View nativeAdFrameRight = getBinding().nativeAdFrameRight;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrameRight, "nativeAdFrameRight");
            nativeAdFrameRight.setVisibility(8);
            View dividerLand = getBinding().dividerLand;
            Intrinsics.checkNotNullExpressionValue(dividerLand, "dividerLand");
            dividerLand.setVisibility(8);
            View dividerPortrait = getBinding().dividerPortrait;
            Intrinsics.checkNotNullExpressionValue(dividerPortrait, "dividerPortrait");
            dividerPortrait.setVisibility(0);
            targetFrame = getBinding().nativeAdFrame;
        } else {
            View nativeAdFrame = getBinding().nativeAdFrame;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrame, "nativeAdFrame");
            nativeAdFrame.setVisibility(8);
            View dividerLand = getBinding().dividerLand;
            Intrinsics.checkNotNullExpressionValue(dividerLand, "dividerLand");
            dividerLand.setVisibility(0);
            View dividerPortrait = getBinding().dividerPortrait;
            Intrinsics.checkNotNullExpressionValue(dividerPortrait, "dividerPortrait");
            dividerPortrait.setVisibility(8);
            targetFrame = getBinding().nativeAdFrameRight;
        }
        // Kotlin null check: throws NullPointerException if the binding has no frame for this
        // orientation.
        Intrinsics.checkNotNull(targetFrame);

        Intrinsics.checkNotNull(launcher);
        BannerConfig config = buildAdConfig(launcher);
        // The remote flag native_install_app_use_cache selects the install_app native ad.
        // Otherwise the launcher-page banner is used, with a different call depending on whether
        // it is still loading.
        if (useCachedInstallAd()) {
            BannerListener nativeAd = AdManager.getInstance().getNativeAd("install_app");
            nativeAd.setScreen(getScreen());
            if (includeBanner) {
                // showBanner is called right after this line, not from this empty callback, so it
                // does not wait for the load.
                nativeAd.loadWithOrientation(Orientation.ALL, () -> doNothing());
            }
            nativeAd.showBanner(targetFrame, config);
        } else {
            BannerController banner = AdManager.getInstance().getBanner("launcher-page");
            if (banner.isLoading()) {
                banner.hideWithConfig(targetFrame, config);
            } else {
                banner.renderEmpty(targetFrame, config);
            }
        }
    }

    /**
     * Empty completion callback passed to loadWithOrientation.
     */
    private static final void doNothing() {

    }


    /**
     * Factory for launcherStateLazy; the scope runs on Dispatchers.IO rather than the main thread,
     * so view updates from it need to switch threads.
     */
    private static final CoroutineScope createLauncherScope() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getIO());
    }

    protected final void setObjectAnimator(ObjectAnimator objectAnimator) {
        Intrinsics.checkNotNullParameter(objectAnimator, "<set-?>");
        this.objectAnimator = objectAnimator;
    }

    /**
     * Called by ProgressProperty on each animator frame; for example, a value of 42 sets the bar
     * to 42 and the label to 42%.
     */
    protected final void setProgress(int value) {
        this.progress = value;
        getBinding().progressBar.setProgress(value);
        getBinding().tertiaryLabel.setText(value + "%");
    }

    /**
     * Each getWindow result is null-checked on its own. The window is stretched to fill the screen
     * (-1 is MATCH_PARENT) and painted in native_ad_bg, and the same color goes to both system
     * bars.
     */
    public final void setupWindow() {
        int color = getContext().getColor(R.color.native_ad_bg);
        Window window = getWindow();
        Intrinsics.checkNotNull(window);
        // Without this flag, the status and navigation bar colors set below are not drawn.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        Window window2 = getWindow();
        Intrinsics.checkNotNull(window2);
        window2.setLayout(-1, -1);
        Window window3 = getWindow();
        Intrinsics.checkNotNull(window3);
        window3.setBackgroundDrawable(new ColorDrawable(color));
        Window window4 = getWindow();
        Intrinsics.checkNotNull(window4);
        window4.setNavigationBarColor(color);
        Window window5 = getWindow();
        Intrinsics.checkNotNull(window5);
        window5.setStatusBarColor(color);
        Window window6 = getWindow();
        Intrinsics.checkNotNull(window6);
        window6.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The layout mode on the window attributes is applied only on API 28 and above.
        if (Build.VERSION.SDK_INT >= 28) {
            Window window7 = getWindow();
            Intrinsics.checkNotNull(window7);
            LayoutParamsCompat.setLayoutMode(window7.getAttributes(), 1);
        }
    }

    @Override
    public void loadAds(com.android.launcher3.DeviceProfile dp) {
        // Both native ads are marked with status main before binding; bindAds(false) reuses what
        // is already loaded instead of starting a new load.
        AdManager.getInstance().getNativeAd("install_app").onStatus("main");
        AdManager.getInstance().getNativeAd("open_app_ready").onStatus("main");
        bindAds(false);
    }

    @Override
    public void applyInsets(Rect insets) {
        // Pads the root view by each side of insets; getBinding throws if this runs before
        // onCreate.
        Intrinsics.checkNotNullParameter(insets, "insets");

        View view = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must be set first, because getBinding, used by every later step here, throws
        // while it is unset.
        setBinding(ProgressLayoutBinding.inflate(getLayoutInflater()));
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        setContentView(root);
        // Back presses and outside touches do not dismiss the dialog.
        setCancelable(false);
        setupInsets();

        // Animates the progress property from 0 to 100; ProgressProperty forwards each frame's
        // value to setProgress on this dialog.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(
                BaseAdDialog.this,
                new ProgressProperty(Integer.TYPE),
                0, 100
        );
        // The bar takes as long to fill as the native show delay.
        objectAnimator.setDuration(getNativeShowDelay());
        float f;
        float f2;
        // One of three progress curves is picked at random
        switch (RangesKt.random(new IntRange(0, 2), Random.Default)) {
            case 0:
                f = 0.71f;
                f2 = 0.23f;
                objectAnimator.setInterpolator(new PathInterpolator(f, f2, 0.3f, 0.8f));
                setObjectAnimator(objectAnimator);
                setupWindow();
                bindContent();
                bindAds(true);
                break;
            case 1:
                f = 0.81f;
                f2 = 0.9f;
                objectAnimator.setInterpolator(new PathInterpolator(f, f2, 0.93f, 0.23f));
                setObjectAnimator(objectAnimator);
                setupWindow();
                bindContent();
                bindAds(true);
                break;
            default:
                objectAnimator.setInterpolator(new PathInterpolator(0.02f, 0.69f, 0.89f, 0.31f));
                setObjectAnimator(objectAnimator);
                setupWindow();
                bindContent();
                bindAds(true);
                break;
        }
    }

    /**
     * Subclass hook called from onCreate after the window is styled and before ads are bound;
     * binding is already set when it runs.
     */
    public abstract void bindContent();

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Job job = this.job;
        if (job != null) {
            // A null cause cancels the job with the default cancellation exception.
            job.cancel((java.util.concurrent.CancellationException) null);
        }
        if (getObjectAnimator().isRunning()) {
            getObjectAnimator().cancel();
        }
        AdManager.getInstance().getNativeAd("install_app").release();
        AdManager.getInstance().getNativeAd("open_app_ready").release();
        FrameLayout targetFrame;
        // Same orientation choice as bindAds, but only the opposite frame is hidden, and the
        // dividers keep their state.
        if (!Launcher.getLauncher(getContext()).getDeviceProfile().isLandscape) {
            View nativeAdFrameRight = getBinding().nativeAdFrameRight;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrameRight, "nativeAdFrameRight");
            nativeAdFrameRight.setVisibility(8);
            targetFrame = getBinding().nativeAdFrame;
        } else {
            View nativeAdFrame = getBinding().nativeAdFrame;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrame, "nativeAdFrame");
            nativeAdFrame.setVisibility(8);
            targetFrame = getBinding().nativeAdFrameRight;
        }
        Intrinsics.checkNotNull(targetFrame);

        AdManager.getInstance().getBanner("launcher-page").attach(targetFrame);
    }

    /**
     * Lateinit-style accessor: throwUninitializedPropertyAccessException always throws, so the
     * trailing return null is never reached.
     */
    public final ProgressLayoutBinding getBinding() {
        ProgressLayoutBinding progressLayoutBinding = this.binding;
        if (progressLayoutBinding != null) {
            return progressLayoutBinding;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        return null;
    }

    public final Job getJob() {
        return this.job;
    }

    /**
     * Starts from AdStyleProvider's builder for the activity and fills it with three colors read
     * from this dialog's context.
     */
    protected final BannerConfig buildAdConfig(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "<this>");
        int color = getContext().getColor(R.color.native_ad_progress);
        BannerConfig build = AdStyleProvider.builderFor(activity)
                .withStrokeWidth(color)
                .withBackgroundColor(getContext().getColor(R.color.ad_container_background))
                .withBorderColor(getContext().getColor(R.color.native_ad_border))
                .build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        return build;
    }

    /**
     * Throws until setObjectAnimator has run, which onCreate does in every branch.
     */
    protected final ObjectAnimator getObjectAnimator() {
        ObjectAnimator objectAnimator = this.objectAnimator;
        if (objectAnimator != null) {
            return objectAnimator;
        }
        Intrinsics.throwUninitializedPropertyAccessException("objectAnimator");
        return null;
    }

    protected final int getProgress() {
        return this.progress;
    }

    public final CoroutineScope getLauncherState() {
        return (CoroutineScope) this.launcherStateLazy.getValue();
    }

    /**
     * Read from RemoteConfig on each call, so a changed flag takes effect at the next bindAds.
     */
    protected final boolean useCachedInstallAd() {
        return RemoteConfig.getInstance().getBoolean("native_install_app_use_cache");
    }

    public final void setBinding(ProgressLayoutBinding progressLayoutBinding) {
        Intrinsics.checkNotNullParameter(progressLayoutBinding, "<set-?>");
        this.binding = progressLayoutBinding;
    }

    public final void setJob(Job job) {
        this.job = job;
    }
}
