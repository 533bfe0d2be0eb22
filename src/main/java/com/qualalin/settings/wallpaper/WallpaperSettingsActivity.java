/*
 * Hosts the wallpaper screens in one container and drives them through a shared
 * WallpaperViewModel. onCreate reads the launch intent into three fields (request flag, lock id
 * and data URI), picks the first fragment from them, then hands the same fields to the view model
 * and starts the matching load. Two LiveData streams feed back: the loading flag toggles the
 * loading view and blocks back navigation, and a non-zero selected index is shown as a toast and
 * then cleared. Storage permission is requested at start and rechecked on every resume, and a
 * grant triggers loading the featured wallpapers.
 */
package com.qualalin.settings.wallpaper;

import app.analytics3.ScreenTracker;
import app.ui.BaseActivity;
import app.common.ActivityInitializer;
import app.settings.launcherprefs.StringRes;
import app.settings.launcherprefs.ViewIds;
import app.ui.AppUtils;
import app.ui.binding2.LoadingFrameBinding;
import app.viewmodel.WallpaperViewModel;
import app.wallpaper2.WallpaperFragment;
import app.wallpaper2.WallpaperListFragment;
import app.wallpaper2.WallpaperPreviewFragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.activity.SystemBarStyle;
import androidx.core.app.ActivityCompat;
import androidx.core.os.BundleKt;

import com.qualalin.settings.common.LoadingView;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperSettingsActivity extends BaseActivity implements ScreenTracker {

    public static final Companion companion = new Companion(null);
    private WallpaperViewModel viewModel;
    private LoadingView loadingView;
    /**
     * -1 means no lock id was supplied; the fragment choice in onCreate compares against it.
     */
    private long lockId = -1;
    /**
     * True when the activity was opened to update a wallpaper or to attach shared image data,
     * rather than browsed normally.
     */
    private boolean hasWallpaperRequest;
    private String dataUri;
    private LoadingFrameBinding binding;


    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    private boolean isPermissionGranted() {
        // A result of 0 is PackageManager.PERMISSION_GRANTED.
        return androidx.core.content.ContextCompat.checkSelfPermission(this, AppUtils.getStoragePermission()) == 0;
    }

    private void readLaunchIntent() {
        Intent intent = getIntent();
        // The update action carries an optional bundle holding the lock id. A missing bundle or
        // key leaves lockId at -1, which onCreate reads as a request without a target. Any shared
        // URI is discarded on this path.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "ACTION_UPDATE_WALLPAPER")) {
            hasWallpaperRequest = true;
            Intent intent2 = getIntent();
            Bundle extra = intent2 != null ? intent2.getBundleExtra("extra_lock") : null;
            long extraLockId = -1L;
            if (extra != null) {
                extraLockId = extra.getLong("extra_lock_id", -1L);
            }
            lockId = extraLockId;
            dataUri = null;
            return;
        }
        // Shared data counts as a request only when a URI is present. Without one the method
        // returns, and the fields keep their current values.
        if (Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.ATTACH_DATA")) {
            Uri data = getIntent().getData();
            if (data != null) {
                hasWallpaperRequest = true;
                dataUri = data.toString();
                lockId = -1;
                return;
            }
            return;

        }
        // Any other action is a normal visit: no request, no lock id and no URI.
        hasWallpaperRequest = false;
        lockId = -1;
        dataUri = null;
    }

    /**
     * Must run after readLaunchIntent and after setContentView. It copies the parsed launch fields
     * into the view model and reads binding.loading.
     */
    private void setupViewModel() {
        WallpaperViewModel wallpaperViewModel = WallpaperViewModel.Companion.create3(this);
        viewModel = wallpaperViewModel;
        WallpaperViewModel wallpaperViewModel2 = null;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        wallpaperViewModel.getSelectedIndex().observe(this, new WallpaperLiveDataObserver(new Function1() {
            @Override
            public final Object invoke(Object value) {
                return onSelectedIndexChanged(WallpaperSettingsActivity.this, (Integer) value);
            }
        }));
        // loadingView is assigned after the observers are registered, but before any value can
        // reach onLoadingChanged. Lifecycle-bound LiveData only delivers once the activity has
        // started.
        LoadingView findViewById = binding.loading;
        this.loadingView = findViewById;
        WallpaperViewModel wallpaperViewModel3 = this.viewModel;
        if (wallpaperViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel3 = null;
        }
        wallpaperViewModel3.getLoading().observe(this, new WallpaperLiveDataObserver(new Function1() {
            @Override
            public final Object invoke(Object value) {
                return onLoadingChanged(WallpaperSettingsActivity.this, (Boolean) value);
            }
        }));
        WallpaperViewModel wallpaperViewModel4 = this.viewModel;
        if (wallpaperViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel4 = null;
        }
        // Lock id, preview flag and path are all set before either load call below.
        wallpaperViewModel4.setLockId(this.lockId);
        WallpaperViewModel wallpaperViewModel5 = this.viewModel;
        if (wallpaperViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel5 = null;
        }
        wallpaperViewModel5.setSettingPreview(this.hasWallpaperRequest);
        WallpaperViewModel wallpaperViewModel6 = this.viewModel;
        if (wallpaperViewModel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel6 = null;
        }
        wallpaperViewModel6.setCurrentPath(this.dataUri);
        // Chooses which load starts. A normal visit loads featured wallpapers, and a request with
        // a URI loads that image. A request with only a lock id starts no load here. For example,
        // ATTACH_DATA with a content URI leads to loadImageFromPath with that URI string.
        if (!this.hasWallpaperRequest) {
            WallpaperViewModel wallpaperViewModel7 = this.viewModel;
            if (wallpaperViewModel7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            } else {
                wallpaperViewModel2 = wallpaperViewModel7;
            }
            wallpaperViewModel2.loadFeaturedWallpapers();
            return;
        }
        if (this.dataUri != null) {
            WallpaperViewModel wallpaperViewModel8 = this.viewModel;
            if (wallpaperViewModel8 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            } else {
                wallpaperViewModel2 = wallpaperViewModel8;
            }
            String uri = this.dataUri;
            Intrinsics.checkNotNull(uri);
            wallpaperViewModel2.loadImageFromPath(uri);
        }
    }

    /**
     * A zero index means there is nothing to report. Any other value is passed to Toast as a
     * string resource id and shown briefly. The view model's index is then cleared.
     */
    private static final Unit onSelectedIndexChanged(WallpaperSettingsActivity activity, Integer num) {
        if (num == null || num.intValue() != 0) {
            Toast.makeText(activity, (int) num.intValue(), 0).show();
            WallpaperViewModel wallpaperViewModel = activity.viewModel;
            if (wallpaperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel = null;
            }
            wallpaperViewModel.clearSelectedIndex();
        }
        return Unit.INSTANCE;
    }

    private static final Unit onLoadingChanged(WallpaperSettingsActivity activity, Boolean loading) {
        View view = activity.loadingView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            view = null;
        }
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden loading view takes no layout space.
        view.setVisibility(loading.booleanValue() ? 0 : 8);
        return Unit.INSTANCE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActivityInitializer.init(this);
        binding = LoadingFrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initInsets();
        readLaunchIntent();
        // Pick the start screen from the launch request
        if (savedInstanceState == null && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            // Runs only on a fresh start with an empty back stack; after recreation the fragment
            // manager restores the shown fragment itself. No request gives
            // WallpaperPreviewFragment. A request with lockId -1 and no URI gives
            // WallpaperListFragment, and anything else gives WallpaperFragment. extra_from_preview
            // is true only for a request with a lock id; for example, lock 42 gives
            // WallpaperFragment with true.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(
                            binding.container.getId(),
                            hasWallpaperRequest ? (lockId == -1L && dataUri == null ? WallpaperListFragment.class : WallpaperFragment.class) : WallpaperPreviewFragment.class,
                            BundleKt.bundleOf(TuplesKt.to("extra_from_preview", hasWallpaperRequest && lockId != -1L))
                    )
                    .setReorderingAllowed(true)
                    .commit();

        }
        setupViewModel();
        if (!isPermissionGranted()) {
            // Request code 1 marks the storage request in onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]{AppUtils.getStoragePermission()}, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // Rechecked on every resume, so a permission granted from system settings while the
        // activity was in the background is reflected.
        wallpaperViewModel.setSavingState(this.isPermissionGranted());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on setupViewModel having assigned loadingView; stopping here keeps its animation
        // from running past the screen's lifetime.
        View view = this.loadingView;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingView");
            view = null;
        }
        ((LoadingView) view).stopAnimation();
    }

    @Override
    public String getScreen() {
        return "wallpaper";
    }

    @Override
    public void setupSystemBars() {

        // Both bars get the light style with scrim colour 0, which is transparent, for light and
        // dark mode.
        SystemBarStyle.Companion palette = SystemBarStyle.Companion;
        EdgeToEdge.enable(this, palette.light(0, 0), palette.light(0, 0));


    }

    @Override
    public void applyInsets(View view) {
        // Insets are not applied to the view; only the non-null check runs.
        Intrinsics.checkNotNullParameter(view, "view");
    }

    @Override
    public Context getContext() {
        return this;
    }


    @Override
    public void onBackPressed() {
        WallpaperViewModel wallpaperViewModel = this.viewModel;
        if (wallpaperViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            wallpaperViewModel = null;
        }
        // Back is ignored while loading is exactly TRUE. A false or not-yet-set value lets back
        // proceed.
        if (!Intrinsics.areEqual((Boolean) wallpaperViewModel.getLoading().getValue(), Boolean.TRUE)) {
            super.onBackPressed();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 2 handles a calendar permission result, where a denial or a missing entry
        // shows a toast. Codes other than 1 and 2 are ignored.
        if (requestCode != 1) {
            if (requestCode != 2) {
                return;
            }
            int i1 = ArraysKt.indexOf(permissions, "android.permission.READ_CALENDAR");
            if (i1 >= 0 && grantResults[i1] == 0) {
                return;
            }
            Toast.makeText(this, StringRes.calendar_permission_denied, 0).show();
            return;
        }
        // For the storage request, a grant found in the results is logged and starts loading
        // featured wallpapers.
        int i2 = ArraysKt.indexOf(permissions, AppUtils.getStoragePermission());
        if (i2 >= 0 && grantResults[i2] == 0) {
            logEvent("click", "grant");
            WallpaperViewModel wallpaperViewModel = this.viewModel;
            if (wallpaperViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                wallpaperViewModel = null;
            }
            wallpaperViewModel.loadFeaturedWallpapers();
            return;
        }

        // A denial is logged as deny only when shouldShowRequestPermissionRationale returns false.
        // A denial for which a rationale would still be shown logs nothing.
        if (!shouldShowRequestPermissionRationale(AppUtils.getStoragePermission())) {
            logEvent("click", "deny");
        }
    }
}
