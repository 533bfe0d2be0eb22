/*
 * Shows the "remove_feedback" screen. It inflates RadioSettingsBinding, pads the root by the
 * system bar insets on every side but the bottom, and loads saved banners into the banner view. A
 * click on the divider pops the back stack or finishes the activity. A click on subtitleText
 * starts the system uninstall for this app's package. onDestroy releases two native ads.
 */
package app.feedback;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.ScreenTracker;
import app.core.AdManager;

import banner.BannerConfig;
import banner.BannerSize;

import com.qualalin.cross.views.CustomBanner;

import ui.binding2.RadioSettingsBinding;

import kotlin.jvm.internal.Intrinsics;

public final class RemoveLauncherFragment extends Fragment implements ScreenTracker {
    /**
     * Set in onCreateView; every access throws through Intrinsics while it is still null, so the
     * setup methods must run after onCreateView.
     */
    private RadioSettingsBinding binding;
    /**
     * A medium banner configuration with shimmer, built in the constructor.
     */
    private BannerConfig config;

    public RemoveLauncherFragment() {
        BannerConfig build = new BannerConfig.BannerConfigBuilder().withShowShimmer(true).withSize(BannerSize.MEDIUM).build();
        Intrinsics.checkNotNullExpressionValue(build, "build(...)");
        this.config = build;
    }

    private final void setupCloseButton() {
        RadioSettingsBinding radioSettingsBinding = this.binding;
        if (radioSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioSettingsBinding = null;
        }
        // Registered from onViewCreated, so the listener exists for each new view.
        radioSettingsBinding.divider.setOnClickListener(view -> setupCloseButton$lambda$1(this, view));
    }

    private static final void setupCloseButton$lambda$1(RemoveLauncherFragment this$0, View view) {
        try {
            FragmentActivity activity = this$0.getActivity();
            if (activity != null) {
                FragmentManager manager = activity.getSupportFragmentManager();
                // The feedback page is the activity's first fragment, so with nothing to pop the
                // close ends the screen.
                if (manager != null && manager.getBackStackEntryCount() > 0) {
                    manager.popBackStack();
                } else {
                    activity.finish();
                }
            }
        } catch (Exception unused) {
        }
    }

    private final void setupDeleteButton() {
        RadioSettingsBinding radioSettingsBinding = this.binding;
        RadioSettingsBinding radioSettingsBinding2 = null;
        if (radioSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioSettingsBinding = null;
        }
        CustomBanner customBanner = radioSettingsBinding.banner;
        if (customBanner != null) {
            customBanner.loadSavedBanners();
        }
        RadioSettingsBinding radioSettingsBinding3 = this.binding;
        if (radioSettingsBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            radioSettingsBinding2 = radioSettingsBinding3;
        }
        View textView = radioSettingsBinding2.subtitleText;
        if (textView != null) {
            textView.setOnClickListener(view -> setupDeleteButton$lambda$0(this, view));
        }
    }

    private static final void setupDeleteButton$lambda$0(RemoveLauncherFragment this$0, View view) {
        try {
            // ACTION_DELETE with a "package:" URI asks the system to uninstall that package, which
            // here is this app.
            Intent intent = new Intent("android.intent.action.DELETE");
            Context context = this$0.getActivity();
            intent.setData(Uri.parse("package:" + (context != null ? context.getPackageName() : null)));
            Context context2 = this$0.getActivity();
            // A null activity skips the launch, and any failure to start it is swallowed.
            if (context2 != null) {
                context2.startActivity(intent);
            }
        } catch (Exception unused) {
        }
    }

    private static final WindowInsetsCompat onViewCreated$lambda$0(RemoveLauncherFragment this$0, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        Intrinsics.checkNotNullExpressionValue(systemBars, "getInsets(...)");
        RadioSettingsBinding radioSettingsBinding = this$0.binding;
        if (radioSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioSettingsBinding = null;
        }
        View root = radioSettingsBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Bottom padding is 0, so content extends under the navigation bar; returning CONSUMED
        // keeps child views from receiving the insets.
        root.setPadding(systemBars.left, systemBars.top, systemBars.right, 0);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = RadioSettingsBinding.inflate(inflater, container, false);
        RadioSettingsBinding inflated = this.binding;
        if (inflated == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            inflated = null;
        }
        // The listener is attached to the root before it is returned, so insets take effect on the
        // first layout pass.
        ViewCompat.setOnApplyWindowInsetsListener(inflated.getRoot(), (view, windowInsets) -> onViewCreated$lambda$0(this, view, windowInsets));
        RadioSettingsBinding radioSettingsBinding = this.binding;
        if (radioSettingsBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            radioSettingsBinding = null;
        }
        ConstraintLayout root = radioSettingsBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases both native ads of this feedback flow under the "main" key whenever onDestroy runs.
        AdManager.getInstance().getNativeAd("remove-launcher-feedback-next").release();
        AdManager.getInstance().getNativeAd("remove-launcher-feedback").release();
    }

    @Override
    public String getScreen() {
        return "remove_feedback";
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Both setup methods read binding, which onCreateView has already set by this point.
        setupCloseButton();
        setupDeleteButton();
    }
}
