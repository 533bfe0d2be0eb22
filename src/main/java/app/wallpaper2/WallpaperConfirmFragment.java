/*
 * Non-cancelable dialog that shows the selected wallpaper bitmap in two image views over a blurred
 * backdrop, with a done button and a home button. onCreateView inflates the binding and sets the
 * blur tint. onViewCreated wires the buttons and then observes the activity's WallpaperViewModel,
 * refreshing both images on each config change. Once that observation is registered, the
 * listener's onReady is called. onResume sizes the window and anchors it to the bottom of the
 * screen.
 */
package app.wallpaper2;

import com.qualalin.common.wallpaper.model.HomeWallpaperType;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.os.BundleKt;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.ScreenTracker;
import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.BoolRes;
import app.settings.launcherprefs.EventValues;
import app.settings.launcherprefs.IntRes;
import app.settings.launcherprefs.ViewIds;
import app.ui.AppUtils;
import app.ui.binding2.BlurInfoBinding;
import app.util.ViewUtils;
import app.viewmodel.WallpaperViewModel;
import app.wallpaper3.WallpaperData;

import com.qualalin.common.blur.OneShotBlurConstraintLayout;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperConfirmFragment extends DialogFragment implements ScreenTracker {
    public static final Companion Companion = new Companion(null);
    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private BlurInfoBinding binding;
    /**
     * Optional callback, set by setListener and cleared in onDestroy so it is not held after
     * destruction.
     */
    private ConfirmListener listener;
    /**
     * Assigned only in observeViewModel when an activity is present; the done button reads it and
     * would throw if it was never assigned.
     */
    private WallpaperViewModel viewModel;

    public interface ConfirmListener {
        void onReady();
    }

    /**
     * Does nothing when there is no activity, in which case no config is observed and onReady is
     * never called. The observer is registered before onReady, so a listener reacting to onReady
     * sees a live observation and an existing binding.
     */
    private final void observeViewModel() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.viewModel = WallpaperViewModel.Companion.create3(activity);
            WallpaperViewModel wallpaperViewModel = this.viewModel;
            if (wallpaperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel = null;
            }
            wallpaperViewModel.getWallpaperConfig().observe(getViewLifecycleOwner(), new ConfirmFunctionObserver(data -> observeViewModel$lambda$6(this, (WallpaperData) data)));
            ConfirmListener confirmListener = this.listener;
            if (confirmListener != null) {
                confirmListener.onReady();
            }
        }
    }

    /**
     * Puts the same selected bitmap into both the second and the first image view on every config
     * emission.
     */
    private static final Unit observeViewModel$lambda$6(WallpaperConfirmFragment this$0, WallpaperData data) {
        BlurInfoBinding blurInfoBinding = null;
        BlurInfoBinding blurInfoBinding2 = this$0.binding;
        if (blurInfoBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            blurInfoBinding2 = null;
        }
        blurInfoBinding2.imageSecond.setImageBitmap(data.getSelectedBitmap());
        BlurInfoBinding blurInfoBinding3 = this$0.binding;
        if (blurInfoBinding3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        } else {
            blurInfoBinding = blurInfoBinding3;
        }
        blurInfoBinding.imageFirst.setImageBitmap(data.getSelectedBitmap());
        return Unit.INSTANCE;
    }

    private final void setupClickListeners(View view) {
        view.findViewById(ViewIds.doneButton).setOnClickListener(v -> setupClickListeners$lambda$0(this, v));
        view.findViewById(ViewIds.homeButton).setOnClickListener(v -> setupClickListeners$lambda$1(this, v));
    }

    private static final void setupClickListeners$lambda$0(WallpaperConfirmFragment this$0, View view) {
        this$0.logEvent("click", "done");
        WallpaperViewModel wallpaperViewModel = this$0.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // Sets the home wallpaper with the PAIR type, a fixed colour string, null for the other
        // object arguments and false, then dismisses the dialog.
        wallpaperViewModel.setHomeWallpaper(null, HomeWallpaperType.PAIR, null, "#079ecb", false);
        this$0.dismiss();
    }

    private static final void setupClickListeners$lambda$1(WallpaperConfirmFragment this$0, View view) {
        this$0.logEvent("click", EventValues.of("home"));
        // Opens WallpaperHomeFragment with "extra_lock_id" set to 0 as a Long, and dismisses the
        // dialog only after the replacement is requested.
        AppUtils.replaceFragment$default(this$0, WallpaperHomeFragment.class, 0, BundleKt.bundleOf(new Pair[]{TuplesKt.to("extra_lock_id", 0L)}), 2, null);
        this$0.dismiss();
    }

    public final void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Has no effect until onCreateView has created the binding; after that it captures the blur
     * from the given view into the blur layout.
     */
    public final void setBlurView(View blurView) {
        Intrinsics.checkNotNullParameter(blurView, "blurView");
        BlurInfoBinding blurInfoBinding = this.binding;
        if (blurInfoBinding != null) {
            if (blurInfoBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                blurInfoBinding = null;
            }
            blurInfoBinding.blurLayout.captureBlur(blurView);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireContext();
    }

    @Override // androidx.fragment.app.DialogFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.binding = BlurInfoBinding.inflate(inflater, container, false);
        BlurInfoBinding blurInfoBinding = this.binding;
        if (blurInfoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            blurInfoBinding = null;
        }
        // The blur tint is the scrimColor resource composited over a fixed ARGB colour value.
        blurInfoBinding.blurLayout.setBlurColor(androidx.core.graphics.ColorUtils.compositeColors(requireContext().getColor(AttrRes.scrimColor), 855638016));
        BlurInfoBinding blurInfoBinding2 = this.binding;
        if (blurInfoBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            blurInfoBinding2 = null;
        }
        OneShotBlurConstraintLayout root = blurInfoBinding2.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        return root;
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener here means a destroyed dialog can't call back into its host.
        this.listener = null;
    }

    @Override // app.analytics3.ScreenTracker
    public String getScreen() {
        return "wallpaper_confirm";
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                if (attributes != null) {
                    // Width is the screen width times the dialogWidthPercent resource, divided by
                    // 100. For example, 1080 px at 90 gives 972 px.
                    int screenWidth = ViewUtils.getScreenWidth(getContext());
                    int screenHeight = ViewUtils.getScreenHeight(getContext());
                    Context context = getContext();
                    if (context != null) {
                        int integer = context.getResources().getInteger(IntRes.dialogWidthPercent);
                        attributes.width = (screenWidth * integer) / 100;
                        // Tablets get a height set by the same percentage of the screen height;
                        // other devices use -2, WRAP_CONTENT, so the height follows the content.
                        if (getResources().getBoolean(BoolRes.isTablet)) {
                            attributes.height = (screenHeight * integer) / 100;
                        } else {
                            attributes.height = -2;
                        }
                    }
                    // Gravity 80 is Gravity.BOTTOM. It and the attributes are applied even when
                    // there is no context, in which case only the width and height are left
                    // unchanged.
                    attributes.gravity = 80;
                    window.setAttributes(attributes);
                }
                // A transparent window background lets the rounded blur layout show. Flag 2,
                // FLAG_DIM_BEHIND, together with a 0.5 dim amount darkens the screen behind the
                // dialog.
                window.setBackgroundDrawable(new ColorDrawable(0));
                window.addFlags(2);
                window.setDimAmount(0.5f);

            }
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onStart() {
        super.onStart();
    }

    @Override // androidx.fragment.app.DialogFragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Back presses and outside touches can't close the dialog; only the two buttons dismiss
        // it.
        setCancelable(false);
        setupClickListeners(view);
        observeViewModel();
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }

}
