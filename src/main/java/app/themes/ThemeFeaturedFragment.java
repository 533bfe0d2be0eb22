/*
 * Shows a list of featured theme items and routes taps to detail screens. Its FeaturedViewModel is
 * created lazily and kept in the host activity's store, so fragments of this class in one activity
 * share an instance. A factory with one initializer builds the view model from the application
 * context. onItemClicked picks a target by item type. Category-like items open the category detail
 * screen with a fixed first number and an id and title taken from the item or from string
 * resources. Theme items open the theme preview with the theme id.
 */
package app.themes;

import app.home.model.HomeItem;
import app.home.model.SubItem;

import app.featured.FeaturedViewModel;

import app.res2.StringRes;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.qualalin.themes.phase2.activity.CategoryDetailActivity;
import com.qualalin.themes.theme_pack.activity.ThemePreviewActivity;

import app.itemlist.ItemListFragment;

import kotlin.Lazy;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ThemeFeaturedFragment extends ItemListFragment<HomeItem.ThemeItem2> {
    /**
     * Filled on the first getValue call; the producers below call requireActivity only then, so
     * the view model must not be read before the fragment is attached.
     */
    private final Lazy viewModel;

    /**
     * The builder has a single initializer, for FeaturedViewModel. A request for any other class
     * gets no initializer from this factory.
     */
    private static ViewModelProvider.Factory buildFactory(ThemeFeaturedFragment fragment) {
        InitializerViewModelFactoryBuilder builder = new InitializerViewModelFactoryBuilder();
        Function1 initializer = extras -> createFeaturedViewModel(fragment, (CreationExtras) extras);
        builder.addInitializer(Reflection.getOrCreateKotlinClass(FeaturedViewModel.class), initializer);
        return builder.build();
    }

    /**
     * The view model gets the application context, which outlives the activity that hosts the
     * fragment.
     */
    private static FeaturedViewModel createFeaturedViewModel(ThemeFeaturedFragment fragment, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(extras, "$this$initializer");
        Context applicationContext = fragment.requireContext().getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        return new FeaturedViewModel(applicationContext);
    }

    public ThemeFeaturedFragment() {
        ThemeFeaturedFragment fragment = this;
        Function0 storeProducer = new Function0() {
            @Override
            public final ViewModelStore invoke() {
                // Using the activity's store rather than the fragment's keeps the view model alive
                // across this fragment's recreation while the activity lives.
                return ThemeFeaturedFragment.this.requireActivity().getViewModelStore();
            }
        };
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(fragment, Reflection.getOrCreateKotlinClass(FeaturedViewModel.class), storeProducer, new Function0() {
            @Override
            public final CreationExtras invoke() {
                CreationExtras extras;
                Function0 extrasProducer = null;
                if (extrasProducer != null) {
                    extras = (CreationExtras) extrasProducer.invoke();
                    if (extras != null) {
                        return extras;
                    }
                }

                // Creation extras come from the activity, matching the activity-level store used
                // above.
                return ThemeFeaturedFragment.this.requireActivity().getDefaultViewModelCreationExtras();
            }
        }, new Function0() {
            @Override
            public final ViewModelProvider.Factory invoke() {
                return buildFactory(fragment);
            }
        });
    }

    @Override
    public FeaturedViewModel getViewModel() {
        // The first call creates the view model through the factory, or reuses the activity's
        // existing one.
        return (FeaturedViewModel) viewModel.getValue();
    }

    @Override
    public String getScreen() {
        return "theme_featured";
    }

    @Override
    public void onItemClicked(HomeItem item, View view) {
        Intrinsics.checkNotNullParameter(item, "item");
        Context context;
        if (item instanceof SubItem.AllThemesItem) {
            context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            String title = getString(StringRes.allThemesTitle);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");

            // Title comes from a string resource, not from the item.
            CategoryDetailActivity.Launcher2.start(context, -9, -2, title, null);
        } else if (item instanceof SubItem.FavoritesItem) {
            context = this.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
            String title = getString(StringRes.favoritesTitle);
            Intrinsics.checkNotNullExpressionValue(title, "getString(...)");

            CategoryDetailActivity.Launcher2.start(context, -9, -3, title, null);
        } else {
            String title;
            // Uses the parent category's id but the subcategory's own name as the title.
            if (item instanceof SubItem.SubCategoryItem) {
                context = this.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                SubItem.SubCategoryItem subCategory = (SubItem.SubCategoryItem) item;
                int categoryId = subCategory.getCategory().getId();
                String name = subCategory.getName();
                CategoryDetailActivity.Launcher2.start(context, -9, categoryId, name, null);
            } else if (item instanceof HomeItem.CategoryItem) {
                HomeItem.CategoryItem categoryItem = (HomeItem.CategoryItem) item;
                // The id is a nullable Integer. A null id matches neither check and falls to the
                // last branch.
                Integer cat = categoryItem.getCategory().getId();
                if (cat != null && cat == -1) {
                    context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    title = getString(StringRes.defaultCategoryTitle);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    CategoryDetailActivity.Launcher2.start(context, -9, -1, title, null);
                } else if (cat != null && cat == -2) {
                    context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    title = getString(StringRes.allThemesTitle);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    CategoryDetailActivity.Launcher2.start(context, -9, -2, title, null);
                } else {
                    context = this.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    // This branch passes the item's own id, not the category id read above, along
                    // with the category's name.
                    int id = item.getId();
                    String categoryName = categoryItem.getCategory().getName();
                    CategoryDetailActivity.Launcher2.start(context, -9, id, categoryName, null);
                }
            } else if (item instanceof HomeItem.ThemeItem2) {
                // Only the theme id is passed; nothing starts when getContext() returns null.
                Intent intent = new Intent(this.getContext(), ThemePreviewActivity.class);
                intent.putExtra("extra_theme_id", ((HomeItem.ThemeItem2) item).getId());
                context = this.getContext();
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        }
    }
}
