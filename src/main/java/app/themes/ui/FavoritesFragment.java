/*
 * Shows the user's favorited themes, icon packs and wallpapers as a grid. The "index" fragment
 * argument picks the ThemeFavoriteType, and that type feeds a FavoriteViewModel2 built by an
 * initializer factory and kept in this fragment's own ViewModelStore. Every click callback opens a
 * preview or detail activity through one shared result launcher. When such an activity returns OK
 * and flags that theme data changed, the adapter is refreshed. The column count is computed once
 * from isCompact, which onCreate sets, and from the largeScreen resource. getItemSpan then splits
 * those columns among the item kinds.
 */
package app.themes.ui;

import app.favorite.FavoriteViewModel2;
import app.iconpack.preview.RemotePreviewAdapter;
import app.res2.BoolRes;
import app.res2.StringRes;
import app.themelist.ThemeItemHolder;
import app.ui.list.MyFavoriteAdapter;
import app.view.ViewExtensionsKt;
import app.wallpaper.ui2.BaseItemAdapter;
import app.wallpaper.ui2.BaseItemViewHolder;
import app.wallpaper.ui2.BaseWallpaperFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.qualalin.themes.icon_studio.activity.LorveVexPreviewActivity;
import com.qualalin.themes.theme_pack.activity.ThemeBannerActivity;
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity;
import com.qualalin.themes.theme_pack.data.model.MyFavoriteItem;
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType;
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperApi;
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperDetailActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.icons.ThemeApi;
import app.di2.AppDependencies;
import com.qualalin.themes.wallpaper_pack.model.repository.WallpaperRepository;
import themes.wallpaper.holder.ThemeItemViewHolder;

public final class FavoritesFragment extends BaseWallpaperFragment<ThemeFavoriteType, MyFavoriteItem, BaseItemViewHolder> implements ThemeItemHolder.ThemeClickListener, ThemeItemViewHolder.WallpaperSelectListener, RemotePreviewAdapter.IconClickListener {
    /**
     * Holds the total grid columns, computed on first read and cached after that. The computation
     * reads isCompact, so the first read must come after onCreate has set that flag, or phone
     * columns stick.
     */
    private final Lazy columnCount;
    private boolean isCompact;
    /**
     * One launcher serves every screen opened from here, so a result from any of them can trigger
     * handleActivityResult.
     */
    private final ActivityResultLauncher launcher;
    private final Lazy viewModel;

    public FavoritesFragment() {
        // The factory runs only when the view model is first requested, so the fragment arguments
        // are read at that point, not during construction.
        Function0 factory = () -> createFactory(this);
        Function0 ownerProducer = () -> this;
        // The view model is scoped to this fragment's own store
        Lazy ownerLazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, new Function0() {
            @Override
            public final ViewModelStoreOwner invoke() {
                return (ViewModelStoreOwner) ownerProducer.invoke();
            }
        });
        Function0 extrasProducer = null;
        // The view model is created lazily on the first getDataSource call. Because extrasProducer
        // is null, the extras always come from the owner's default creation extras, or are empty
        // if the owner offers none.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(FavoriteViewModel2.class), () -> ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore(), new Function0() {
            @Override
            public final CreationExtras invoke() {
                if (extrasProducer != null) {
                    CreationExtras extras = (CreationExtras) extrasProducer.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }
                ViewModelStoreOwner owner = ((ViewModelStoreOwner) ownerLazy.getValue());
                HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
                if (factoryOwner != null) {
                    return factoryOwner.getDefaultViewModelCreationExtras();
                }
                return CreationExtras.Empty.INSTANCE;
            }
        }, factory);
        this.columnCount = LazyKt.lazy(() -> computeSpanCount(this));
        // The launcher is registered in the constructor because AndroidX requires result launchers
        // to be registered before the fragment is created.
        ActivityResultLauncher resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> handleActivityResult(this, (ActivityResult) result));
        Intrinsics.checkNotNullExpressionValue(resultLauncher, "registerForActivityResult(...)");
        this.launcher = resultLauncher;
    }

    /**
     * requireActivity throws when the fragment is detached, so the first view-model access must
     * happen while it is attached. A null num, meaning no arguments, falls back to THEME.
     * getFavoriteType never returns null, so otherwise num selects the enum constant at that
     * position.
     */
    private static final FavoriteViewModel2 createViewModel(FavoritesFragment favoritesFragment, Integer num, CreationExtras extras) {
        ThemeFavoriteType type;
        Intrinsics.checkNotNullParameter(extras, "$this$initializer");
        FragmentActivity activity = favoritesFragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity(...)");
        WallpaperApi wallpaperApi = WallpaperApi.Companion.getApi();
        ThemeApi themeApi = AppDependencies.INSTANCE.getDownloadManager();
        if (num == null || (type = favoritesFragment.getFavoriteType(num.intValue())) == null) {
            type = ThemeFavoriteType.THEME;
        }
        return new FavoriteViewModel2(activity, wallpaperApi, themeApi, type, new WallpaperRepository(activity, wallpaperApi));
    }

    private static final int computeSpanCount(FavoritesFragment favoritesFragment) {
        // Compact or large screens get 20 columns and others get 6. getItemSpan divides these, for
        // example 20 / 4 gives 5 wallpapers per row.
        return (favoritesFragment.isCompact || favoritesFragment.getResources().getBoolean(BoolRes.largeScreen)) ? 20 : 6;
    }

    private static final void handleActivityResult(FavoritesFragment favoritesFragment, ActivityResult result) {
        Intent data;
        Intrinsics.checkNotNullParameter(result, "result");
        // -1 is RESULT_OK. The refresh happens only when the child activity set the changed flag,
        // and a missing extra counts as false.
        if (result.getResultCode() == -1 && (data = result.getData()) != null && data.getBooleanExtra("extra_theme_data_changed", false)) {
            favoritesFragment.getAdapter().refresh();
        }
    }

    private static final ViewModelProvider.Factory createFactory(FavoritesFragment favoritesFragment) {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        Bundle arguments = favoritesFragment.getArguments();
        // Bundle.getInt returns 0 for a missing key, so arguments without "index" select the first
        // ThemeFavoriteType. Absent arguments give null instead, which createViewModel maps to
        // THEME.
        Integer index = arguments != null ? Integer.valueOf(arguments.getInt("index")) : null;
        Function1 initializer = extras -> createViewModel(favoritesFragment, index, (CreationExtras) extras);
        builder.addInitializer(Reflection.getOrCreateKotlinClass(FavoriteViewModel2.class), initializer);
        return builder.build();
    }

    @Override
    public BaseItemAdapter createAdapter() {
        // This fragment serves as all three click listeners the adapter needs.
        return new MyFavoriteAdapter(this, this, this);
    }

    @Override
    public void onIconClicked(int iconId, boolean isFromServer) {
        Intent intent = new Intent(getContext(), LorveVexPreviewActivity.class);
        intent.putExtra("extra_id", iconId);
        intent.putExtra("extra_is_from_server", isFromServer);
        // The activity is launched through the shared launcher so that its result can refresh the
        // list.
        this.launcher.launch(intent);
    }

    @Override
    protected void openBanner() {
        Intent intent = new Intent(getContext(), ThemeBannerActivity.class);
        // The type is passed as an enum ordinal, so the receiving screen depends on
        // ThemeFavoriteType keeping its declaration order.
        intent.putExtra("type", getFavoriteType(getIndex()).ordinal());
        this.launcher.launch(intent);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // isCompact must be set before super.onCreate and before the first columnCount read,
        // because the span count caches whatever value it sees first.
        this.isCompact = ViewExtensionsKt.isTablet(getContext());
        super.onCreate(bundle);
    }

    @Override
    public void onWallpaperSelected(int wallpaperId) {
        Intent intent = new Intent(requireContext(), WallpaperDetailActivity.class);
        intent.putExtra("extra_wallpaper_id", wallpaperId);
        this.launcher.launch(intent);
    }

    public ThemeFavoriteType getFavoriteType(int index) {
        // Any index below 0 or past the last constant throws ArrayIndexOutOfBoundsException. This
        // method never returns null.
        return ThemeFavoriteType.values()[index];
    }

    @Override
    public String getScreen() {
        Bundle arguments = getArguments();
        // Without arguments the concatenation yields "my_favorite_frag_null".
        return "my_favorite_frag_" + (arguments != null ? Integer.valueOf(arguments.getInt("index")) : null);
    }

    @Override
    protected String getScreenTitle() {
        // Any type other than THEME or ICON_PACK, including a null flow value, falls through to
        // the wallpapers title.
        if (getDataSource().typeFlow().getValue() == ThemeFavoriteType.THEME) {
            String title = getString(StringRes.favoriteThemes);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            return title;
        }
        if (getDataSource().typeFlow().getValue() == ThemeFavoriteType.ICON_PACK) {
            String title = getString(StringRes.favoriteIconPacks);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
            return title;
        }
        String title = getString(StringRes.favoriteWallpapers);
        Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
        return title;
    }

    @Override
    protected int getSpanCount() {
        // The first call triggers computeSpanCount, and later calls return the cached number.
        return ((Number) this.columnCount.getValue()).intValue();
    }

    // Wallpapers, themes and icons take a fixed number of columns, other items the full row
    @Override
    public int getItemSpan(int position) {
        // The argument is compared with the type codes of fresh item instances, so it works as an
        // item type code. With 6 columns, a span of 2 gives 3 wallpapers or themes per row and a
        // span of 3 gives 2 icons per row.
        if (!this.isCompact && !getResources().getBoolean(BoolRes.largeScreen)) {
            if (position != new MyFavoriteItem.Wallpaper().getType() && position != new MyFavoriteItem.Theme().getType()) {
                return position == new MyFavoriteItem.Icon().getType() ? 3 : getSpanCount();
            }
            return 2;
        }
        // With 20 columns, a span of 4 gives 5 wallpapers or themes per row and a span of 5 gives
        // 4 icons per row. Every other type fills the whole row.
        if (position != new MyFavoriteItem.Wallpaper().getType() && position != new MyFavoriteItem.Theme().getType()) {
            return position == new MyFavoriteItem.Icon().getType() ? 5 : getSpanCount();
        }
        return 4;
    }

    @Override
    protected FavoriteViewModel2 getDataSource() {
        // The first call builds the view model through createFactory and createViewModel. Later
        // calls return the same instance from the fragment's store.
        return (FavoriteViewModel2) this.viewModel.getValue();
    }

    @Override
    public void onThemeSelected(Context context, int theme) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, ThemePreviewActivity.class);
        intent.putExtra("extra_theme_id", theme);
        // The theme id travels as "extra_theme_id", and the result comes back through the shared
        // launcher.
        this.launcher.launch(intent);
    }
}
