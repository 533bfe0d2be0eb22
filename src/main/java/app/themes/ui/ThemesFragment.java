/*
 * Lists either the user's own themes or their favorite themes, chosen by the "index" fragment
 * argument. An index of 0 means MINE and any other value means FAVORITE. The fragment builds a
 * ThemeCollectionViewModel through an initializer factory and keeps it in the fragment's own
 * ViewModelStore. The adapter is tied to the view lifecycle and flagged differently for non-MINE
 * collections. Taps open theme previews with plain startActivity, so no result flows back here. In
 * the grid, MyTheme items take one column each and every other item spans the full row.
 */
package app.themes.ui;

import app.favorite.ThemeCollectionViewModel;
import app.themelist.ThemeItemHolder;
import app.ui.list.LifecycleItemAdapter;
import app.di2.AppDependencies;
import app.wallpaper.ui2.BaseItemAdapter;
import app.wallpaper.ui2.BaseWallpaperFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import com.qualalin.themes.base.model.CollectionType;
import com.qualalin.themes.theme_pack.activity.ThemeBannerActivity;
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity;
import com.qualalin.themes.theme_pack.data.model.ThemeFavoriteType;
import com.qualalin.themes.theme_pack.data.model.ThemeItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import app.wallpaper.ThemeRepository;
public final class ThemesFragment extends BaseWallpaperFragment<CollectionType, ThemeItem, ThemeItemHolder> implements ThemeItemHolder.ThemeClickListener {
    private final Lazy viewModel;

    public ThemesFragment() {
        // The factory runs on the first view-model access, which is when the "index" argument is
        // read.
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
        // extrasProducer is null, so the creation extras always fall back to the owner's defaults,
        // or to empty extras.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(ThemeCollectionViewModel.class), () -> ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore(), new Function0() {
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
    }

    /**
     * requireContext throws when the fragment is detached. A null num, meaning no arguments, gives
     * MINE. getCollectionType never returns null, so otherwise the index decides the collection.
     */
    private static final ThemeCollectionViewModel createViewModel(ThemesFragment themesFragment, Integer num, CreationExtras extras) {
        CollectionType collectionType;
        Intrinsics.checkNotNullParameter(extras, "$this$initializer");
        Context context = themesFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
        app.icons.ThemeApi themeRepository = AppDependencies.INSTANCE.getDownloadManager();
        if (num == null || (collectionType = themesFragment.getCollectionType(num.intValue())) == null) {
            collectionType = CollectionType.MINE;
        }
        return new ThemeCollectionViewModel(context, themeRepository, collectionType);
    }

    private static final ViewModelProvider.Factory createFactory(ThemesFragment themesFragment) {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        Bundle arguments = themesFragment.getArguments();
        Integer index = arguments != null ? Integer.valueOf(arguments.getInt("index")) : null;
        Function1 initializer = extras -> createViewModel(themesFragment, index, (CreationExtras) extras);
        builder.addInitializer(Reflection.getOrCreateKotlinClass(ThemeCollectionViewModel.class), initializer);
        return builder.build();
    }

    @Override
    public BaseItemAdapter createAdapter() {
        // getViewLifecycleOwner throws while the fragment has no view, so createAdapter must only
        // be called once the view exists.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner, "getViewLifecycleOwner(...)");
        Bundle arguments = getArguments();
        // The second flag is true for every non-MINE case. Index 0 gives false and index 1 gives
        // true. Absent arguments give null, which differs from MINE, so the flag is true. A
        // missing key reads as 0, giving MINE and false.
        return new LifecycleItemAdapter(true, (arguments != null ? getCollectionType(arguments.getInt("index")) : null) != CollectionType.MINE, lifecycleOwner, this);
    }

    @Override
    protected void openBanner() {
        Intent intent = new Intent(getContext(), ThemeBannerActivity.class);
        intent.putExtra("type", ThemeFavoriteType.THEME.ordinal());
        // The banner always opens with THEME's ordinal, whatever the index is, and no result is
        // awaited.
        startActivity(intent);
    }

    public CollectionType getCollectionType(int index) {
        // Only 0 maps to MINE, and every other value, negatives included, maps to FAVORITE.
        return index == 0 ? CollectionType.MINE : CollectionType.FAVORITE;
    }

    @Override
    public String getScreen() {
        Bundle arguments = getArguments();
        // Without arguments this yields "my_theme_frag_null".
        return "my_theme_frag_" + (arguments != null ? Integer.valueOf(arguments.getInt("index")) : null);
    }

    @Override
    public int getItemSpan(int position) {
        // The argument is compared with MyTheme's type code, so it acts as a view type. Matching
        // items take one column each and all others take the full span.
        return position == new ThemeItem.MyTheme().getType() ? 1 : getSpanCount();
    }

    @Override
    protected ThemeCollectionViewModel getDataSource() {
        return (ThemeCollectionViewModel) this.viewModel.getValue();
    }

    @Override
    public void onThemeSelected(Context context, int theme) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = new Intent(context, ThemePreviewActivity.class);
        intent.putExtra("extra_theme_id", theme);
        // Unlike the favorites screen, there is no result launcher here, so returning from the
        // preview never triggers a refresh.
        startActivity(intent);
    }
}
