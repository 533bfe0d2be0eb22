/*
 * Shows a dialog with an app's icon and name above an install_app native ad, and reports its
 * screen as uninstall_app. onCreate fills the binding and makes the dialog non-cancellable. It
 * then posts showDelayedControls to the main looper after the native show delay. Finally it
 * requests an ad load and shows the ad at once in the frame that matches the launcher's
 * orientation. When the delay fires, the subtitle and animation are hidden and valueText and
 * thumbnailView appear; a tap on thumbnailView dismisses the dialog, which becomes cancellable.
 * loadAds repeats the frame choice and shows the ad again without a new load.
 */
package app.dialog2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.analytics3.ScreenTracker;
import app.core.AdManager;
import app.core.RemoteConfig;

import banner.BannerConfig;
import banner.BannerListener;
import banner.BannerSize;
import banner.Orientation;

import com.android.launcher3.Launcher;
import com.android.launcher3.DeviceProfile;
import com.android.launcher3.R;

import kotlin.jvm.internal.Intrinsics;

import ui.binding2.LottieLayoutBinding;

public final class LaunchNativeAdDialog extends InsetsDialog implements ScreenTracker {
    private final String appName;
    private final Bitmap appIcon;
    /**
     * Set only in onCreate; every access is guarded and throws
     * UninitializedPropertyAccessException before then.
     */
    private LottieLayoutBinding binding;

    /**
     * Each argument throws if null; the icon and the name are shown unchanged in onCreate.
     */
    public LaunchNativeAdDialog(Context context, String appName, Bitmap appIcon) {
        super(context, 2132083007);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appIcon, "appIcon");
        this.appName = appName;
        this.appIcon = appIcon;
    }

    /**
     * Runs on the main thread from the handler posted in onCreate, so binding is already set. Each
     * step re-reads the field and repeats the same guard. GONE is 8 and VISIBLE is 0.
     */
    private static final void showDelayedControls(LaunchNativeAdDialog dialog) {
        LottieLayoutBinding lottieLayoutBinding = dialog.binding;
        if (lottieLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding = null;
        }
        lottieLayoutBinding.subtitleText.setVisibility(8);

        LottieLayoutBinding lottieLayoutBinding2 = dialog.binding;
        if (lottieLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding2 = null;
        }
        lottieLayoutBinding2.animationView.setVisibility(8);

        LottieLayoutBinding lottieLayoutBinding3 = dialog.binding;
        if (lottieLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding3 = null;
        }
        lottieLayoutBinding3.valueText.setVisibility(0);

        LottieLayoutBinding lottieLayoutBinding4 = dialog.binding;
        if (lottieLayoutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding4 = null;
        }
        lottieLayoutBinding4.thumbnailView.setVisibility(0);

        LottieLayoutBinding lottieLayoutBinding5 = dialog.binding;
        if (lottieLayoutBinding5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding5 = null;
        }
        // Tapping the thumbnail dismisses the dialog through onCloseClicked.
        lottieLayoutBinding5.thumbnailView.setOnClickListener(v -> onCloseClicked(dialog, v));

        // Only from here on do back presses and outside touches close the dialog.
        dialog.setCancelable(true);
    }

    private static final void onCloseClicked(LaunchNativeAdDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Empty completion callback for loadWithOrientation.
     */
    private static final void doNothing() {

    }

    @Override
    public void loadAds(DeviceProfile dp) {
        boolean isLandscape = Launcher.getLauncher(getContext()).getDeviceProfile().isLandscape;

        FrameLayout targetFrame;
        if (!isLandscape) {
            LottieLayoutBinding lottieLayoutBinding = this.binding;
            LottieLayoutBinding lottieLayoutBinding2 = null;
            if (lottieLayoutBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                lottieLayoutBinding = null;
            }
            View nativeAdFrameRight = lottieLayoutBinding.nativeAdFrameRight;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrameRight, "nativeAdFrameRight");
            nativeAdFrameRight.setVisibility(8);
            LottieLayoutBinding lottieLayoutBinding3 = this.binding;
            if (lottieLayoutBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                lottieLayoutBinding2 = lottieLayoutBinding3;
            }
            targetFrame = lottieLayoutBinding2.nativeAdFrame;
        } else {
            LottieLayoutBinding lottieLayoutBinding4 = this.binding;
            LottieLayoutBinding lottieLayoutBinding5 = null;
            if (lottieLayoutBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                lottieLayoutBinding4 = null;
            }
            View nativeAdFrame = lottieLayoutBinding4.nativeAdFrame;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrame, "nativeAdFrame");
            nativeAdFrame.setVisibility(8);
            LottieLayoutBinding lottieLayoutBinding6 = this.binding;
            if (lottieLayoutBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                lottieLayoutBinding5 = lottieLayoutBinding6;
            }
            targetFrame = lottieLayoutBinding5.nativeAdFrameRight;
        }
        // Kotlin null check on the chosen frame; throws NullPointerException if the binding lacks
        // it.
        Intrinsics.checkNotNull(targetFrame);

        // Fetched from AdManager by the install_app key, the same key onCreate uses.
        BannerListener nativeAd = AdManager.getInstance().getNativeAd("install_app");
        nativeAd.onStatus("main");
        nativeAd.setScreen(getScreen());

        // Medium size, a corner radius in pixels from ad_container_corner_radius, and clickability
        // from the remote flag show_stroke_native_scan; onCreate builds the same config.
        nativeAd.showBanner(targetFrame, new BannerConfig.BannerConfigBuilder()
                .withSize(BannerSize.MEDIUM)
                .withCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.ad_container_corner_radius))
                .withClickable(RemoteConfig.getInstance().getBoolean("show_stroke_native_scan"))
                .build());

    }

    @Override
    public void applyInsets(Rect insets) {
        Intrinsics.checkNotNullParameter(insets, "insets");

        LottieLayoutBinding lottieLayoutBinding = this.binding;
        if (lottieLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding = null;
        }

        View view = lottieLayoutBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(view, "getRoot(...)");
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
    }

    @Override
    public String getScreen() {
        // Fixed screen name, passed to the native ad through setScreen in both onCreate and
        // loadAds.
        return "uninstall_app";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated before any other step, since every later access to binding goes through the
        // null guard.
        this.binding = LottieLayoutBinding.inflate(getLayoutInflater());
        ConstraintLayout root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        setContentView(root);
        // Stays non-cancellable until showDelayedControls runs.
        setCancelable(false);
        setupInsets();

        LottieLayoutBinding lottieLayoutBinding = this.binding;
        if (lottieLayoutBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding = null;
        }
        lottieLayoutBinding.imageView.setImageBitmap(this.appIcon);

        LottieLayoutBinding lottieLayoutBinding2 = this.binding;
        if (lottieLayoutBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding2 = null;
        }
        lottieLayoutBinding2.titleText.setText(this.appName);

        LottieLayoutBinding lottieLayoutBinding3 = this.binding;
        if (lottieLayoutBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding3 = null;
        }
        // labelText and iconView stay hidden for the life of this dialog; the delayed step leaves
        // them unchanged.
        lottieLayoutBinding3.labelText.setVisibility(8);

        LottieLayoutBinding lottieLayoutBinding4 = this.binding;
        if (lottieLayoutBinding4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            lottieLayoutBinding4 = null;
        }
        lottieLayoutBinding4.iconView.setVisibility(8);

        // The close control only appears once the delay has passed
        new Handler(Looper.getMainLooper()).postDelayed(() -> showDelayedControls(LaunchNativeAdDialog.this), getNativeShowDelay());
        // Orientation comes from the launcher's current device profile, the same check that
        // loadAds makes.
        boolean isLandscape = Launcher.getLauncher(getContext()).getDeviceProfile().isLandscape;

        FrameLayout targetFrame;
        if (!isLandscape) {
            LottieLayoutBinding lottieLayoutBinding5 = this.binding;
            LottieLayoutBinding lottieLayoutBinding6 = null;
            if (lottieLayoutBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                lottieLayoutBinding5 = null;
            }
            View nativeAdFrameRight = lottieLayoutBinding5.nativeAdFrameRight;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrameRight, "nativeAdFrameRight");
            nativeAdFrameRight.setVisibility(8);
            LottieLayoutBinding lottieLayoutBinding7 = this.binding;
            if (lottieLayoutBinding7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                lottieLayoutBinding6 = lottieLayoutBinding7;
            }
            targetFrame = lottieLayoutBinding6.nativeAdFrame;
        } else {
            LottieLayoutBinding lottieLayoutBinding8 = this.binding;
            LottieLayoutBinding lottieLayoutBinding9 = null;
            if (lottieLayoutBinding8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                lottieLayoutBinding8 = null;
            }
            View nativeAdFrame = lottieLayoutBinding8.nativeAdFrame;
            Intrinsics.checkNotNullExpressionValue(nativeAdFrame, "nativeAdFrame");
            nativeAdFrame.setVisibility(8);
            LottieLayoutBinding lottieLayoutBinding10 = this.binding;
            if (lottieLayoutBinding10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            } else {
                lottieLayoutBinding9 = lottieLayoutBinding10;
            }
            targetFrame = lottieLayoutBinding9.nativeAdFrameRight;
        }

        Intrinsics.checkNotNull(targetFrame);

        BannerListener nativeAd = AdManager.getInstance().getNativeAd("install_app");
        nativeAd.setScreen(getScreen());
        // Orientation.LANDSCAPE is passed in both orientations. showBanner is called right after,
        // not from the empty callback, so it does not wait for the load to finish.
        nativeAd.loadWithOrientation(Orientation.LANDSCAPE, () -> doNothing());
        // Same config as in loadAds.
        nativeAd.showBanner(targetFrame, new BannerConfig.BannerConfigBuilder()
                .withSize(BannerSize.MEDIUM)
                .withCornerRadius(getContext().getResources().getDimensionPixelSize(R.dimen.ad_container_corner_radius))
                .withClickable(RemoteConfig.getInstance().getBoolean("show_stroke_native_scan"))
                .build());
    }

}
