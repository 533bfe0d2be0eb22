/*
 * Shows a swipeable preview of featured lock screens and lets the user make one the default, open
 * it, open its home, or jump to the full list. When the view model reports false, permission
 * prompts replace the preview. onCreateView inflates and binds the views, wires the pager and
 * click handlers, then observes the view model. It may also attach a native ad. Each new
 * featured-items list goes into the adapter, followed by a posted sync that moves the pager to a
 * pending lock id. The view model's lockId is the shared hand-off: navigation handlers set it
 * before replacing this fragment, and the sync reads it and clears it.
 */
package app.wallpaper2;

import androidx.core.graphics.Insets;

import wallpaper.ui.adapter.LockScreenAdapter;

import app.viewmodel.WallpaperViewModel;

import androidx.core.os.BundleKt;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import app.settings.launcherprefs.AdPlacements;
import app.settings.launcherprefs.AttrRes;
import app.settings.launcherprefs.BoolRes;
import app.settings.launcherprefs.DimenRes;
import app.settings.launcherprefs.EventValues;
import app.settings.launcherprefs.IconRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.StringRes;
import app.settings.launcherprefs.ViewIds;

import app.analytics3.ScreenTracker;

import app.core.AdManager;
import app.core.RemoteConfig;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.ui.AppUtils;

import banner.BannerConfig;
import banner.BannerSize;
import banner.LifecycleBannerListener;
import banner.Visibility;

import policy.AdPolicy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.qualalin.common.wallpaper.model.LockScreenItem;
import com.qualalin.common.wallpaper.util.WallpaperUtilKt;
import com.qualalin.settings.custom.TextCustomFont;
import com.qualalin.settings.wallpaper.view.CustomPageIndicator;

import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class WallpaperPreviewFragment extends Fragment implements ScreenTracker {

    public static final Companion companion = new Companion(null);
    private View setNewButton;
    private View permissionLabel;
    private View permissionMessage;
    private TextCustomFont setDefaultButton;
    private CustomPageIndicator indicator;
    private ViewPager2 previewPager;

    private WallpaperViewModel viewModel;
    /**
     * Created once per fragment instance rather than per view, so it is reattached in bindViews
     * whenever the view is rebuilt. The first callback routes a lock id to openLockHome and the
     * second to openLockFromPreview.
     */
    private final LockScreenAdapter lockAdapter = new LockScreenAdapter(lockId -> openLockHome(this, (Long) lockId), lockId -> openLockFromPreview(this, (Long) lockId));

    /**
     * Used to defer the pager sync to a later main-thread message, after the adapter has received
     * its new items.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WallpaperPreviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.wallpaperPreview, container, false);
        // Pads the root view by the system-bar and display-cutout insets; see applyWindowInsets.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> applyWindowInsets(v, insets));
        bindViews(view);
        observeViewModel();
        // Ads appear only when the ad policy is not disabled and the remote flag is on.
        if (!AdPolicy.INSTANCE.isDisabled() && RemoteConfig.getInstance().getBoolean("enable_ads_in_wallpaper_system")) {
            // When the boolean resource is false, space is reserved at 36% of the screen height
            // with the banner INVISIBLE. For example, 2400 px gives 864 px. Otherwise the banner
            // is GONE and takes no space.
            boolean reserveSpace = !getResources().getBoolean(BoolRes.flag);
            LifecycleBannerListener nativeAds = AdManager.getInstance().getNativeAds();
            FrameLayout adContainer = (FrameLayout) view.findViewById(ViewIds.adContainer);
            BannerConfig.BannerConfigBuilder builder = new BannerConfig.BannerConfigBuilder().withLabel(AdPlacements.wallpaper).withSize(BannerSize.SMALL);
            if (reserveSpace) {
                builder.withHeight((int) ((float) getResources().getDisplayMetrics().heightPixels * 0.36f));
                builder.withVisibility(Visibility.INVISIBLE);
            } else {
                builder.withVisibility(Visibility.GONE);
            }
            nativeAds.showWithLifecycle(this, this, adContainer, builder.build());
        }
        return view;
    }

    /**
     * Does nothing if no activity is attached. Both observers are tied to the view lifecycle, so
     * they stop when the view is destroyed.
     */
    private final void observeViewModel() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            viewModel = WallpaperViewModel.Companion.create3(activity);
            // The Boolean drives updateButtonVisibility: true shows the preview, false shows the
            // permission prompts.
            viewModel.getSaving().observe(getViewLifecycleOwner(), new FunctionObserver(value -> updateButtonVisibility(this, (Boolean) value)));
            viewModel.getFeaturedItems().observe(getViewLifecycleOwner(), new FunctionObserver(value -> onLocksChanged(this, (List) value)));
        }
    }

    private void bindViews(View view) {
        setNewButton = view.findViewById(ViewIds.setNewButton);
        permissionLabel = view.findViewById(ViewIds.permissionLabel);
        permissionMessage = view.findViewById(ViewIds.permissionMessage);
        setDefaultButton = (TextCustomFont) view.findViewById(ViewIds.setDefaultButton);
        indicator = (CustomPageIndicator) view.findViewById(ViewIds.indicator);
        previewPager = (ViewPager2) view.findViewById(ViewIds.previewPager);

        previewPager.setAdapter(lockAdapter);
        // Scrolling passes the fractional offset to the indicator so its dot moves smoothly.
        // Selecting a page restyles the default button for that page.
        previewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.setPagePosition(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                WallpaperPreviewFragment.this.updateDefaultButton(position);
            }
        });

        setDefaultButton.setOnClickListener(v -> onSetDefaultClicked(this, v));

        View closeButton = view.findViewById(ViewIds.close);
        closeButton.setOnClickListener(v -> onCloseClicked(this));

        setNewButton.setOnClickListener(v -> onListClicked(this, v));
        permissionLabel.setOnClickListener(v -> onPermissionLabelClicked(this, v));
        permissionMessage.setOnClickListener(v -> onPermissionMessageClicked(this, v));
    }

    /**
     * Restyles the button depending on whether the page's lock id equals the stored default lock
     * id. It does nothing if the adapter has no item at that position or no context is attached.
     * Text size unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension pixel sizes are used as-is.
     */
    private void updateDefaultButton(int position) {
        LockScreenItem lockScreenItem = lockAdapter.getItem(position);
        if (lockScreenItem != null) {
            Context localContext = getContext();
            if (localContext != null) {
                long lockId = lockScreenItem.getLockId();
                long defaultLockId = WallpaperUtilKt.getDefaultLockId(localContext);
                if (lockId == defaultLockId) {
                    setDefaultButton.setBackgroundColor(0);
                    setDefaultButton.setText(StringRes.defaultLabel);
                    setDefaultButton.setAllCaps(true);
                    setDefaultButton.setTextColor(ContextCompat.getColor(localContext, AttrRes.defaultStateTextColor));
                    setDefaultButton.setFont(0);
                    setDefaultButton.setTextSize(0, localContext.getResources().getDimensionPixelSize(DimenRes.defaultStateTextSize));
                } else {
                    setDefaultButton.setBackgroundResource(IconRes.buttonBackground);
                    setDefaultButton.setText(StringRes.setDefaultLabel);
                    setDefaultButton.setTextColor(ContextCompat.getColor(localContext, AttrRes.normalTextColor));
                    setDefaultButton.setAllCaps(false);
                    setDefaultButton.setFont(6);
                    setDefaultButton.setTextSize(0, localContext.getResources().getDimensionPixelSize(DimenRes.normalTextSize));
                }
            }
        }
    }

    /**
     * Screen name this fragment reports through ScreenTracker.
     */
    @Override
    public String getScreen() {
        return "wallpaper";
    }

    /**
     * Records the chosen lock in the view model, resets its state and loads the item before
     * replacing this fragment. WallpaperFragment receives extra_from_preview=true so it knows
     * where it was opened from.
     */
    private static final Unit openLockFromPreview(WallpaperPreviewFragment fragment, long lockId) {
        fragment.logEvent("click", EventValues.of("lock"));
        fragment.viewModel.setLockId(lockId);
        fragment.viewModel.resetState();
        fragment.viewModel.loadLockItem(lockId, true);
        AppUtils.replaceFragment$default(fragment, WallpaperFragment.class, 0, BundleKt.bundleOf(new Pair[]{TuplesKt.to("extra_from_preview", Boolean.TRUE)}), 2, null);
        return Unit.INSTANCE;
    }

    /**
     * Unlike openLockFromPreview, this does not load the item here. The lock id is passed to
     * WallpaperHomeFragment as extra_lock_id, in addition to being set on the view model.
     */
    private static final Unit openLockHome(WallpaperPreviewFragment fragment, long lockId) {
        fragment.logEvent("click", EventValues.of("home"));
        fragment.viewModel.setLockId(lockId);
        fragment.viewModel.resetState();
        AppUtils.replaceFragment$default(fragment, WallpaperHomeFragment.class, 0, BundleKt.bundleOf(new Pair[]{TuplesKt.to("extra_lock_id", lockId)}), 2, null);
        return Unit.INSTANCE;
    }

    /**
     * With true, the set-new button, pager, default button and indicator are shown and the
     * permission views are hidden. With false, the permission label and message appear. The pager,
     * default button and indicator become INVISIBLE rather than GONE, so they keep their layout
     * space.
     */
    private static final Unit updateButtonVisibility(WallpaperPreviewFragment fragment, Boolean granted) {
        if (granted) {
            fragment.setNewButton.setVisibility(View.VISIBLE);
            fragment.permissionLabel.setVisibility(View.GONE);
            fragment.permissionMessage.setVisibility(View.GONE);
            fragment.previewPager.setVisibility(View.VISIBLE);
            fragment.setDefaultButton.setVisibility(View.VISIBLE);
            fragment.indicator.setVisibility(View.VISIBLE);
        } else {
            fragment.setNewButton.setVisibility(View.GONE);
            fragment.permissionLabel.setVisibility(View.VISIBLE);
            fragment.permissionMessage.setVisibility(View.VISIBLE);
            fragment.previewPager.setVisibility(View.INVISIBLE);
            fragment.setDefaultButton.setVisibility(View.INVISIBLE);
            fragment.indicator.setVisibility(View.INVISIBLE);
        }
        return Unit.INSTANCE;
    }

    /**
     * Fills the adapter first, then posts the sync so the pager is moved only after the new items
     * are set.
     */
    private static final Unit onLocksChanged(WallpaperPreviewFragment fragment, List items) {
        Log.d("WallpaperPreviewFrag", "initViewModel: observed");
        LockScreenAdapter lockScreenAdapter = fragment.lockAdapter;
        lockScreenAdapter.setItems(items);
        fragment.mainHandler.post(() -> syncPagerToDefaultLock(fragment, items));
        return Unit.INSTANCE;
    }

    // Moves the pager to the selected lock, or to the default lock when none is selected.
    private static final void syncPagerToDefaultLock(WallpaperPreviewFragment fragment, List items) {
        // A null list gives the indicator zero pages.
        fragment.indicator.setItemsCount(items != null ? items.size() : 0);
        fragment.indicator.invalidate();
        // Stays null when there is no context or no list; in that case the pager is left where it
        // is.
        Integer indexToSlide = null;
        Context context = fragment.getContext();
        if (context != null) {
            // A nonzero pending lockId wins. Otherwise the stored default is used. For example,
            // with lockId 0 and a default of 42, the pager targets the item whose lock id is 42.
            long targetLockId = fragment.viewModel.getLockId() == 0L ? WallpaperUtilKt.getDefaultLockId(context) : fragment.viewModel.getLockId();
            // Clearing the lock id means a pending selection is applied once only; later list
            // updates fall back to the default.
            fragment.viewModel.setLockId(0L);
            if (items != null) {
                // Linear search for the first item with the target id. The index is -1 when no
                // item matches.
                Iterator iterator = items.iterator();
                int index = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        index = -1;
                        break;
                    }
                    LockScreenItem item = (LockScreenItem) iterator.next();
                    if (item.getLockId() == targetLockId) {
                        break;
                    }
                    index++;
                }
                indexToSlide = Integer.valueOf(index);
            }
        }
        if (indexToSlide != null) {
            // Setting the page the pager already shows does not fire onPageSelected, so in that
            // case the button is restyled directly.
            if (fragment.previewPager.getCurrentItem() != indexToSlide) {
                fragment.previewPager.setCurrentItem(indexToSlide, false);
            } else {
                fragment.updateDefaultButton(indexToSlide.intValue());
            }
        }
    }

    /**
     * The permission message and permission label both lead to the same request.
     */
    private static final void onPermissionMessageClicked(WallpaperPreviewFragment fragment, View v) {
        fragment.requestPermission();
    }

    private static final void onPermissionLabelClicked(WallpaperPreviewFragment fragment, View v) {
        fragment.requestPermission();
    }

    /**
     * Closes the whole host activity, not just this fragment.
     */
    private static final void onCloseClicked(WallpaperPreviewFragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Takes the current page's lock id from the view model's featured items rather than from the
     * adapter. The id is 0 when the list is missing, the page index is out of range or the item is
     * null. It then resets the view model and opens the list fragment with no arguments.
     */
    private static final void onListClicked(WallpaperPreviewFragment fragment, View v) {
        fragment.logEvent("open", "list");
        List items = (List) fragment.viewModel.getFeaturedItems().getValue();
        long lockId = 0L;
        if (items != null && fragment.previewPager.getCurrentItem() < items.size()) {
            LockScreenItem lockScreenItem = (LockScreenItem) items.get(fragment.previewPager.getCurrentItem());
            if (lockScreenItem != null) {
                lockId = lockScreenItem.getLockId();
            }
        }
        fragment.viewModel.setLockId(lockId);
        fragment.viewModel.resetState();
        fragment.viewModel.resetCurrentItem();
        AppUtils.replaceFragment$default(fragment, WallpaperListFragment.class, 0, null, 6, null);
    }

    /**
     * Runs after the view model applies the lock wallpaper; it restyles the button for whichever
     * page is current at that time.
     */
    private static final Unit onDefaultLockApplied(WallpaperPreviewFragment fragment) {
        fragment.updateDefaultButton(fragment.previewPager.getCurrentItem());
        return Unit.INSTANCE;
    }

    /**
     * Returns early if the current page is already the default. When no context is attached, that
     * check is skipped and the wallpaper is still set. Nothing happens if the adapter has no item
     * at the current page.
     */
    private static final void onSetDefaultClicked(WallpaperPreviewFragment fragment, View v) {
        fragment.logEvent("select", "default");
        LockScreenItem lockScreenItem = fragment.lockAdapter.getItem(fragment.previewPager.getCurrentItem());
        if (lockScreenItem != null) {
            Context localContext = fragment.getContext();
            if (localContext != null && lockScreenItem.getLockId() == WallpaperUtilKt.getDefaultLockId(localContext)) {
                return;
            }
            fragment.viewModel.setLockWallpaper(lockScreenItem.getLockId(), () -> onDefaultLockApplied(fragment));
        }
    }

    /**
     * Returning CONSUMED stops these insets from reaching child views, because the padding on the
     * root already accounts for them.
     */
    private static final WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets((WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout()));
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Tells the resume-ad manager to skip its next resume ad before leaving for the permission
     * dialog or the settings screen.
     */
    private void requestPermission() {
        logEvent("click", "request_permission");
        FragmentActivity activity = getActivity();
        if (activity != null) {
            AdManager.getInstance().getResumeAdsManager().skipNextResumeAd();
            FragmentActivity fragmentActivity = activity;
            // shouldShowRequestPermissionRationale is true after an earlier denial. In that case
            // the user is sent to this app's details page in system settings instead of seeing the
            // dialog again. Otherwise the storage permission is requested with request code 1.
            if (activity.shouldShowRequestPermissionRationale(AppUtils.getStoragePermission())) {
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(localIntent);
            } else {
                ActivityCompat.requestPermissions((Activity) fragmentActivity, new String[]{AppUtils.getStoragePermission()}, 1);
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
