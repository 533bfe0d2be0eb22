/*
 * Shows wallpaper categories in a vertical list and turns taps into view-model requests.
 * onCreateView builds the views and binds a HomeAdapter to the items and visibleItems lists.
 * onViewCreated then creates the WallpaperViewModel, observes its categories and UI state on the
 * view lifecycle, and starts the featured-wallpaper load. Each category update refills both lists
 * in place and refreshes the adapter. Wallpaper, color and emoji picks update the view model and
 * then show an interstitial whose callback opens WallpaperFragment, while a picked photo returns
 * through an activity-result launcher registered in the constructor.
 */
package app.wallpaper2;

import app.wallpaper3.WallpaperCategory;
import app.wallpaper3.WallpaperItem;
import app.wallpaper3.WallpaperState;

import androidx.core.graphics.Insets;

import wallpaper.ui.adapter.AppEntry;
import wallpaper.ui.adapter.HomeAdapter;

import app.viewmodel.WallpaperViewModel;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.settings.launcherprefs.EventValues;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;

import app.core.AdManager;

import app.ui.AppUtils;

import app.util.ClassLookup;

import app.analytics3.ScreenTracker;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.os.BundleKt;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.common.wallpaper.model.WallpaperType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Function;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.TuplesKt;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperListFragment extends Fragment implements AppEntry, ScreenTracker {
    /**
     * Receives the photo-picker result and forwards it to handlePhotoPicked through
     * dispatchPhotoResult. Its delegate describes that same method reference on this fragment,
     * which is what equals and hashCode compare.
     */
    private final class PhotoResultCallback implements ActivityResultCallback, FunctionAdapter {

        @Override
        public final void onActivityResult(Object obj) {
            dispatch((ActivityResult) obj);
        }

        @Override
        public final Function<?> getFunctionDelegate() {
            // A new reference object is built on each call, so equals and hashCode depend on these
            // references comparing by receiver and method rather than by identity.
            return new FunctionReferenceImpl(
                    1, WallpaperListFragment.this, WallpaperListFragment.class,
                    "handlePhotoPicked", "handlePhotoPicked(Landroidx/activity/result/ActivityResult;)V", 0
            );
        }

        public final void dispatch(ActivityResult activityResult) {
            Intrinsics.checkNotNullParameter(activityResult, "p0");
            WallpaperListFragment.dispatchPhotoResult(WallpaperListFragment.this, activityResult);
        }

        @Override
        public final boolean equals(Object other) {
            if ((other instanceof ActivityResultCallback) && (other instanceof FunctionAdapter)) {
                return Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
            }
            return false;
        }

        @Override
        public final int hashCode() {
            return getFunctionDelegate().hashCode();
        }
    }

    /**
     * Set in setupRecyclerView. updateWallpaperLists throws if a category update arrives before it
     * is set.
     */
    private HomeAdapter adapter;
    /**
     * Used only by onPhotoClicked. Result launchers have to be registered before the fragment is
     * created, hence the constructor.
     */
    private final ActivityResultLauncher photoPickerLauncher;
    private WallpaperViewModel viewModel;
    /**
     * Holds every category that has at least one wallpaper. Both lists are handed to HomeAdapter
     * once and refilled in place, never replaced, so the adapter keeps seeing the current
     * contents.
     */
    private final ArrayList items = new ArrayList();
    private final ArrayList visibleItems = new ArrayList();
    public static final Companion companion = new Companion(null);

    public WallpaperListFragment() {
        // Registration pairs the generic start-for-result contract with PhotoResultCallback, so
        // any result of the launched activity reaches handlePhotoPicked.
        ActivityResultLauncher launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), new PhotoResultCallback());
        Intrinsics.checkNotNullExpressionValue(launcher, "registerForActivityResult(...)");
        this.photoPickerLauncher = launcher;
    }

    private final void applyWindowInsets(final RecyclerView recyclerView, View view, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(view, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        // Combines system bars and display cutout. Example: insets (left 0, top 80, right 0,
        // bottom 48) give the root padding (0, 80, 0, 0), and the list keeps its other paddings
        // with bottom 48, so its last rows can scroll above the navigation bar.
        Insets mInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(mInsets, "getInsets(...)");
        view.setPadding(mInsets.left, mInsets.top, mInsets.right, 0);
        Intrinsics.checkNotNull(recyclerView);
        recyclerView.setPadding(
                recyclerView.getPaddingLeft(),
                recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(),
                mInsets.bottom
        );
    }

    private final void handlePhotoPicked(ActivityResult result) {
        int code = result.getResultCode();
        Intent intent = result.getData();
        // -1 is Activity.RESULT_OK. Canceled picks and results without an intent or a URI are
        // ignored.
        if (code == -1 && intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                WallpaperViewModel mViewModel = this.viewModel;
                if (mViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    mViewModel = null;
                }
                // The image is handed to the view model before WallpaperFragment replaces this
                // screen.
                mViewModel.loadImageFromUri(data);
                AppUtils.replaceFragment$default(this, WallpaperFragment.class, 0, null, 6, null);
            }
        }
    }

    private final void handleRequestResult(final FragmentActivity activity, WallpaperState state) {
        // Only applied states count, and only while the activity is neither finishing nor
        // destroyed. In preview-setting mode the whole activity closes; otherwise the fragment
        // navigates back only when the state asks for no ad.
        if (state.isApplied() && !activity.isFinishing() && !activity.isDestroyed()) {
            WallpaperViewModel mViewModel = this.viewModel;
            if (mViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                mViewModel = null;
            }
            if (mViewModel.isSettingPreview()) {
                activity.finish();
            } else if (!state.shouldShowAd()) {
                AppUtils.navigateBack(this);
            }
        }
    }

    private final void onBackClicked(View view) {
        WallpaperViewModel mViewModel = this.viewModel;
        if (mViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            mViewModel = null;
        }
        // In preview-setting mode back closes the host activity, or does nothing if the fragment
        // is detached. Otherwise the fragment navigates back.
        if (mViewModel.isSettingPreview()) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                activity.finish();
                return;
            }
            return;
        }
        AppUtils.navigateBack(this);
    }

    private final void onBackPressedNavigate() {
        AppUtils.replaceFragment$default(this, WallpaperFragment.class, 0, null, 6, null);
    }

    private final void registerBackCallback() {
        // Shows the loaded interstitial for the current activity and passes onBackPressedNavigate
        // as its callback, which replaces this screen with WallpaperFragment. Each selection
        // handler calls this after updating the view model.
        AdManager.getInstance().getLoadInterstitial().show(getActivity(), this::onBackPressedNavigate);
    }

    private final void setupRecyclerView(View view) {
        View mRecyclerView = view.findViewById(ViewIds.recycler_view);
        Intrinsics.checkNotNullExpressionValue(mRecyclerView, "findViewById(...)");
        RecyclerView recyclerView = (RecyclerView) mRecyclerView;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter receives both lists plus this fragment as entry handler and screen tracker.
        // Later in-place refills then need only notifyDataSetChanged.
        final HomeAdapter homeAdapter = new HomeAdapter(this.items, this.visibleItems, this, this);
        this.adapter = homeAdapter;
        recyclerView.setAdapter(homeAdapter);
        view.findViewById(ViewIds.btn_back).setOnClickListener(this::onBackClicked);
    }

    private final void setupViewModel() {
        FragmentActivity activity = getActivity();
        // With no attached activity nothing is observed and viewModel stays unset, so later
        // handlers that read it throw.
        if (activity != null) {
            WallpaperViewModel created = WallpaperViewModel.Companion.create3(activity);
            this.viewModel = created;
            WallpaperViewModel mViewModel = null;
            if (created == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                created = null;
            }
            LiveData categories = created.getCategories();
            // Observing with the view lifecycle owner stops delivery once the view is destroyed. A
            // recreated view registers fresh observers.
            LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
            Function1 wallpaperLists = given -> updateWallpaperLists((List) given);
            categories.observe(viewLifecycleOwner, new LiveDataFunctionObserver(wallpaperLists));
            WallpaperViewModel uiState = this.viewModel;
            if (uiState == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                uiState = null;
            }
            LiveData ui = uiState.getUiState();
            LifecycleOwner viewLifecycleOwner2 = getViewLifecycleOwner();
            // Captures the activity fetched above, so every state is checked against that
            // instance.
            Function1 requestResult = state -> {
                handleRequestResult(activity, (WallpaperState) state);
                return Unit.INSTANCE;
            };
            ui.observe(viewLifecycleOwner2, new LiveDataFunctionObserver(requestResult));
            WallpaperViewModel current = this.viewModel;
            if (current == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            } else {
                mViewModel = current;
            }
            // Loading starts only after both observers are attached, so the results are delivered
            // to them.
            mViewModel.loadFeaturedWallpapers();
        }
    }

    /**
     * Example: A (2 wallpapers, name "A"), B (empty, type "image", name "B"), C (empty, other
     * type), D (1 wallpaper, null name). This gives items [A, D] and visibleItems [A, B]: C is
     * dropped as an empty non-image category, and D is dropped for its null name.
     */
    private final Unit updateWallpaperLists(List categories) {
        items.clear();
        // A null list throws here, with items already cleared.
        Intrinsics.checkNotNull(categories);
        Collection withWallpapers = new ArrayList();
        Iterator iterator = categories.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (!((WallpaperCategory) next).getWallpaperItems().isEmpty()) {
                withWallpapers.add(next);
            }
        }
        items.addAll(withWallpapers);
        visibleItems.clear();
        // empty categories are only shown for the "image" type
        ArrayList shown = new ArrayList();
        Iterator iterator1 = categories.iterator();
        while (iterator1.hasNext()) {
            Object next = iterator1.next();
            WallpaperCategory category = (WallpaperCategory) next;
            if (category.getWallpaperItems().isEmpty() && !Intrinsics.areEqual(category.getCategory(), "image")) {
                continue;
            }
            shown.add(next);
        }
        Collection named = new ArrayList();
        Iterator iterator2 = shown.iterator();
        while (iterator2.hasNext()) {
            Object next = iterator2.next();
            // Unnamed categories are dropped from the visible list only; items keeps them.
            if (((WallpaperCategory) next).getName() != null) {
                named.add(next);
            }
        }
        visibleItems.addAll(named);
        RecyclerView.Adapter mAdapter = this.adapter;
        if (mAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            mAdapter = null;
        }
        // A full refresh, since both lists may change in any way between updates.
        mAdapter.notifyDataSetChanged();
        return Unit.INSTANCE;
    }

    // activity result callback to handlePhotoPicked
    public static final void dispatchPhotoResult(WallpaperListFragment wallpaperListFragment, ActivityResult result) {
        wallpaperListFragment.handlePhotoPicked(result);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View view = inflater.inflate(LayoutIds.fragment_wallpaper_list, container, false);
        final RecyclerView mRecyclerView = (RecyclerView) view.findViewById(ViewIds.recycler_view);
        // Returning CONSUMED stops the insets from reaching child views, so they are not applied
        // twice.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            applyWindowInsets(mRecyclerView, v, insets);
            return WindowInsetsCompat.CONSUMED;
        });
        Intrinsics.checkNotNull(view);
        // Runs before onViewCreated calls setupViewModel, so the adapter exists when the first
        // category value arrives.
        setupRecyclerView(view);
        return view;
    }

    @Override
    public void openCategory(String category) {
        Intrinsics.checkNotNullParameter(category, "category");
        // Logs an "open" event whose value is built from "all_" plus the category. It then opens
        // AllWallpapersFragment with the category under "extra_category".
        logEvent("open", "all_" + EventValues.of(category.toString()));
        Pair[] args = {TuplesKt.to("extra_category", category)};
        AppUtils.replaceFragment$default(this, AllWallpapersFragment.class, 0, BundleKt.bundleOf(args), 2, null);
    }

    @Override
    public String getScreen() {
        return "wallpaper";
    }

    @Override
    public void onWallpaperClick(WallpaperItem wallpaper, int position) {
        Log.d("WallpaperListFragment", "wallpaperClick: " + wallpaper);
        // A null wallpaper is only logged. "emoji" and "colors" build generated wallpapers from
        // the item's own fields. Any other type, null included, is set as an image wallpaper named
        // by the item's name, with fixed remaining arguments.
        if (wallpaper != null) {
            String type = wallpaper.getType();
            if (Intrinsics.areEqual(type, "emoji")) {
                logEvent("open", EventValues.of("emoji"));
                WallpaperViewModel mViewModel = this.viewModel;
                if (mViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    mViewModel = null;
                }
                mViewModel.loadEmojiWallpaper(wallpaper.getEmojis(), wallpaper.getColor(), wallpaper.getAlpha(), wallpaper.getPosition());
            } else if (Intrinsics.areEqual(type, "colors")) {
                logEvent("open", EventValues.of("color"));
                WallpaperViewModel mViewModel2 = this.viewModel;
                if (mViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    mViewModel2 = null;
                }
                mViewModel2.applyColorWallpaper(wallpaper.getColor(), wallpaper.getAlpha(), wallpaper.getPosition());
            } else {
                logEvent("open", EventValues.of("photo"));
                WallpaperViewModel mViewModel3 = this.viewModel;
                if (mViewModel3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    mViewModel3 = null;
                }
                mViewModel3.updateHomeWallpaperPath(wallpaper.getName(), WallpaperType.IMAGE, CollectionsKt.emptyList(), "#079ecb", 177, 0, "");
            }
            // Reached only for non-null wallpapers, after the view model has been updated.
            registerBackCallback();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the interstitial's screen to "wallpaper" each time this fragment resumes, so it
        // reflects the screen now in front.
        AdManager.getInstance().getLoadInterstitial().setScreen(getScreen());
    }

    @Override
    public void onColorsClicked() {
        logEvent("open", EventValues.of("color"));
        WallpaperViewModel mViewModel = this.viewModel;
        WallpaperViewModel mViewModel2 = null;
        if (mViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            mViewModel = null;
        }
        // Defaults load before the selected type switches to COLOR. The interstitial flow then
        // continues as for list taps.
        mViewModel.loadColorDefaults();
        WallpaperViewModel mViewModel3 = this.viewModel;
        if (mViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        } else {
            mViewModel2 = mViewModel3;
        }
        mViewModel2.setSelectedType(WallpaperType.COLOR);
        registerBackCallback();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        setupViewModel();
    }

    @Override
    public void onEmojiClicked() {
        logEvent("open", EventValues.of("emoji"));
        WallpaperViewModel mViewModel = this.viewModel;
        WallpaperViewModel mViewModel2 = null;
        if (mViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            mViewModel = null;
        }
        // Same order as onColorsClicked, with emoji defaults and the EMOJI type.
        mViewModel.loadEmojiDefaults();
        WallpaperViewModel mViewModel3 = this.viewModel;
        if (mViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        } else {
            mViewModel2 = mViewModel3;
        }
        mViewModel2.setSelectedType(WallpaperType.EMOJI);
        registerBackCallback();
    }

    @Override
    public void onPhotoClicked() {
        logEvent("open", EventValues.of("photo"));
        try {
            // The picker activity is found by class name at runtime. If the lookup or the launch
            // throws, a toast is shown instead and no result arrives.
            this.photoPickerLauncher.launch(new Intent(getContext(), ClassLookup.findClass("com.android.launcher3.feature.photo.ChoosePhotoActivity")));
        } catch (Exception e) {
            Toast.makeText(getContext(), "Activity not found!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Has no members. The public constructor ignores its marker argument and delegates to the
     * private one.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        private Companion() {
        }

    }

}
