/*
 * Shows a grid of wallpapers for the category key passed in the arguments under "extra_category",
 * and applies the one the user taps. When the wallpaper view model's category list arrives, the
 * matching category's name becomes the header title, and the category view model is asked to load
 * that category's wallpapers. Its groups are then pushed into the grid adapter. Tapping an item
 * hands it to the wallpaper view model according to its type, shows an interstitial, and then
 * opens WallpaperFragment. If the wallpaper view model's UI state reports the wallpaper as
 * applied, the fragment navigates back instead.
 */
package app.wallpaper2;

import app.analytics3.ScreenTracker;
import app.core.AdManager;
import app.settings.launcherprefs.AdPlacements;
import app.settings.launcherprefs.BoolRes;
import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import app.ui.AppUtils;
import app.viewmodel.WallpaperCategoryViewModel;
import app.viewmodel.WallpaperViewModel;
import app.wallpaper3.WallpaperCategory;
import app.wallpaper3.WallpaperItem;
import com.qualalin.common.wallpaper.model.WallpaperType;
import kotlin.collections.CollectionsKt;
import app.wallpaper3.WallpaperState;
import wallpaper.ui.adapter.WallpaperGridAdapter;
import app.view.ViewExtensionsKt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AllWallpapersFragment extends Fragment implements ScreenTracker {
    private WallpaperGridAdapter adapter;

    /**
     * Both view models are lazy, so they are created on first use after attachment;
     * createWallpaperViewModel calls requireActivity, which would throw if run in the constructor.
     */
    private final Lazy categoryViewModelHolder;
    private final Lazy wallpaperViewModelHolder;
    /**
     * Defaults to 3 and is set in onCreate to 5 on tablets. The adapter receives it, and the span
     * lookup reads it through getSpanCount.
     */
    private int spanCount;

    public AllWallpapersFragment() {
        AllWallpapersFragment fragment = this;
        categoryViewModelHolder = LazyKt.lazy(() -> createCategoryViewModel(fragment));
        wallpaperViewModelHolder = LazyKt.lazy(() -> createWallpaperViewModel(fragment));
        spanCount = 3;
    }

    /**
     * Pads the root by the system-bar and display-cutout insets on the left, top and right. The
     * bottom inset goes to the list instead, as bottom padding plus 8dp, so the last row can
     * scroll clear of the navigation bar. Returning CONSUMED stops child views from applying the
     * same insets again.
     */
    private static final WindowInsetsCompat applyWindowInsets(RecyclerView recyclerView, AllWallpapersFragment this$0, View v, WindowInsetsCompat insets) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(insets, "insets");
        Insets systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        Intrinsics.checkNotNullExpressionValue(systemInsets, "getInsets(...)");

        // The bottom is left at 0 because the list takes the bottom inset itself; padding both
        // would count it twice.
        v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, 0);
        Intrinsics.checkNotNull(recyclerView);
        int bottomInset = systemInsets.bottom;
        Context context = this$0.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");

        // Keeps the list's own left, top and right padding and replaces only the bottom, so
        // repeated inset passes don't add up.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), bottomInset + ViewExtensionsKt.dpToPxInt(8, context));
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Replaces the adapter's contents with each groups emission. The adapter is built in onCreate,
     * before any observer is registered, so the null check only matters if that ordering changes.
     */
    private static final Unit updateItems(AllWallpapersFragment this$0, List list) {
        WallpaperGridAdapter wallpaperGridAdapter = this$0.adapter;
        if (wallpaperGridAdapter != null) {
            Intrinsics.checkNotNull(list);
            wallpaperGridAdapter.setWallpapers(list);
        }
        return Unit.INSTANCE;
    }

    private static final void onCardClick(AllWallpapersFragment this$0, View view) {
        AppUtils.navigateBack(this$0);
    }

    /**
     * Searches the categories for the first one whose key equals getCategory(). The title becomes
     * that category's name, or an empty string if there is no match or the name is null. Every
     * emission of the list triggers loadWallpapers again, with the category key and the full list.
     */
    private static final Unit updateTitle(TextView titleText, AllWallpapersFragment this$0, List list) {
        Object obj;
        Intrinsics.checkNotNull(list);
        Iterator it = list.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            WallpaperCategory wallpaperCategory = (WallpaperCategory) obj;
            String category = this$0.getCategory();
            if (Intrinsics.areEqual(wallpaperCategory.getCategory(), category)) {
                break;
            }
        }
        WallpaperCategory found = (WallpaperCategory) obj;
        String name = "";
        if (found != null) {
            String name2 = found.getName();
            if (name2 != null) {
                name = name2;
            }
        }
        titleText.setText(name);
        this$0.getCategoryViewModel().loadWallpapers(this$0.getCategory(), list);
        return Unit.INSTANCE;
    }

    /**
     * Only an applied state acts here, by leaving the screen; other states are ignored.
     */
    private static final Unit onLoadingChanged(AllWallpapersFragment this$0, WallpaperState state) {
        if (state.isApplied()) {
            AppUtils.navigateBack(this$0);
        }
        return Unit.INSTANCE;
    }

    private static final WallpaperCategoryViewModel createCategoryViewModel(AllWallpapersFragment fragment) {
        return WallpaperCategoryViewModel.Factory.get(fragment);
    }

    private static final WallpaperViewModel createWallpaperViewModel(AllWallpapersFragment fragment) {
        WallpaperViewModel.Companion companion = WallpaperViewModel.Companion;
        FragmentActivity activity = fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");

        return companion.create3(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requireContext();
        getResources().getBoolean(BoolRes.isLandscape);
        // A tablet gets 5 columns and anything else gets 3; this value is passed to the adapter on
        // the next line.
        spanCount = getResources().getBoolean(BoolRes.isTablet) ? 5 : 3;
        this.adapter = new WallpaperGridAdapter(item -> onItemSelected(this, (WallpaperItem) item), this, this.spanCount);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned view itself.
        View inflate = inflater.inflate(LayoutIds.allWallpapers, container, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(ViewIds.recyclerView);
        AllWallpapersFragment fragment = this;
        // The listener captures the RecyclerView found here, so the inset handler can pad it
        // without searching again.
        ViewCompat.setOnApplyWindowInsetsListener(inflate, (v, insets) -> {
            return applyWindowInsets(recyclerView, fragment, v, insets);
        });
        Intrinsics.checkNotNull(inflate);
        return inflate;
    }

    @Override
    public String getScreen() {
        return "all_wallpapers";
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preloads an interstitial for this screen on every resume, so one can be ready when
        // onItemSelected shows it.
        AdManager.getInstance().getLoadInterstitial().preload(getScreen());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerView);
        Context context = getContext();
        // Without a context the method returns before the header, grid and observers are set up,
        // which leaves the screen empty.
        if (context == null) {
            return;
        }
        CardView cardView = (CardView) view.findViewById(ViewIds.headerCard);
        cardView.setOnClickListener(v -> onCardClick(this, v));

        TextView titleText = (TextView) view.findViewById(ViewIds.titleText);
        getResources().getBoolean(BoolRes.isLandscape);
        // Recomputes the column count from the same resource as onCreate, so it matches spanCount.
        int i = getResources().getBoolean(BoolRes.isTablet) ? 5 : 3;
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, i);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                // Only the item at the position equal to the column count spans the whole row, and
                // only while AdPlacements.nativeHidden is false. With 3 columns, position 3, the
                // first item of the second row, takes all 3 columns; every other item takes 1.
                return (position != getSpanCount(AllWallpapersFragment.this) || AdPlacements.nativeHidden) ? 1 : getSpanCount(AllWallpapersFragment.this);
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(this.adapter);

        // All three observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed. A categories emission triggers loadWallpapers, which in turn feeds the groups
        // observer on the last line.
        getWallpaperViewModel().getCategories().observe(getViewLifecycleOwner(), new FunctionObserver(list -> updateTitle(titleText, this, (List) list)));
        getWallpaperViewModel().getUiState().observe(getViewLifecycleOwner(), new FunctionObserver(wallpaperState -> onLoadingChanged(this, (WallpaperState) wallpaperState)));
        getCategoryViewModel().getGroups().observe(getViewLifecycleOwner(), new FunctionObserver(it -> updateItems(this, (List) it)));
    }

    /**
     * Dispatches on the item type: "emoji" and "colors" pass the item's colour, alpha and position
     * to their own view-model calls, and any other type is set as an image wallpaper by its name
     * with fixed extra arguments. The interstitial is shown in every case, and WallpaperFragment
     * opens only from its completion callback.
     */
    private static final Unit onItemSelected(AllWallpapersFragment fragment, WallpaperItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        String type = item.getType();
        if (Intrinsics.areEqual(type, "emoji")) {
            fragment.getWallpaperViewModel().loadEmojiWallpaper(
                    item.getEmojis(),
                    item.getColor(),
                    item.getAlpha(),
                    item.getPosition()
            );
        } else if (Intrinsics.areEqual(type, "colors")) {
            fragment.getWallpaperViewModel().applyColorWallpaper(item.getColor(), item.getAlpha(), item.getPosition());
        } else {
            fragment.getWallpaperViewModel().updateHomeWallpaperPath(item.getName(), WallpaperType.IMAGE, CollectionsKt.emptyList(), "#079ecb", 177, 0, "");
        }
        AdManager.getInstance().getLoadInterstitial().show(fragment.getActivity(), () -> openNextScreen(fragment));
        return Unit.INSTANCE;
    }

    private static final void openNextScreen(AllWallpapersFragment fragment) {
        AppUtils.replaceFragment$default(fragment, WallpaperFragment.class, 0, null, 6, null);
    }

    /**
     * Public static so the anonymous SpanSizeLookup can read the private field.
     */
    public static final int getSpanCount(AllWallpapersFragment fragment) {
        return fragment.spanCount;
    }

    /**
     * Returns an empty string rather than null when there are no arguments or the key is absent.
     */
    private final String getCategory() {
        Bundle arguments = getArguments();
        String string = arguments != null ? arguments.getString("extra_category") : null;
        return string == null ? "" : string;
    }

    /**
     * The first call creates the view model through the lazy holder; later calls return the same
     * instance.
     */
    private final WallpaperCategoryViewModel getCategoryViewModel() {
        return (WallpaperCategoryViewModel) this.categoryViewModelHolder.getValue();
    }

    private final WallpaperViewModel getWallpaperViewModel() {
        return (WallpaperViewModel) this.wallpaperViewModelHolder.getValue();
    }
}
