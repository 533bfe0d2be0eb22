/*
 * Builds view holders for a list of MyFavoriteItem entries. It matches the view type against the
 * type of a fresh Wallpaper, Native, Theme or Icon instance, in that order. Wallpaper, ad and
 * theme rows reuse shared holders inside MappedViewHolder, whose lambda converts the favorite
 * entry into the HomeItem or ThemeItem model those holders bind. Icon rows use
 * FavoriteIconViewHolder, which fills badges, thumbnail and name and opens the icon through a
 * launch check and an optional interstitial step. Unmatched types either throw or get an empty
 * MyFavoritePlaceholderHolder.
 */
package app.ui.list;

import app.res2.DrawableRes;

import app.themelist.ThemeItemHolder;

import app.icon.ThemeUtilsKt;

import app.view.ViewExtensionsKt;

import app.wallpaper.ui2.BaseItemAdapter;
import app.wallpaper.ui2.BaseItemViewHolder;
import app.wallpaper.ui2.MappedViewHolder;

import app.binding.CardImageBinding;
import app.binding.LottieCardBinding;
import app.binding.ProfileCardBinding;

import home.HomeItem;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.qualalin.themes.base.model.BaseItem;
import com.qualalin.themes.theme_pack.data.model.MyFavoriteItem;
import com.qualalin.themes.theme_pack.data.model.ThemeItem;

import app.core.AdManager;

import app.icon.AppLaunchState;
import app.icon.IconPackExtensionsKt;

import app.lorvevex.ProductBadges;

import app.iconpack.preview.RemotePreviewAdapter.IconClickListener;

import app.analytics3.Analytics;

import themes.wallpaper.holder.ThemeItemViewHolder;

import app.interstitial.InterstitialAd;
import org.jetbrains.annotations.NotNull;

public final class MyFavoriteAdapter extends BaseItemAdapter {

    @NotNull
    private final ThemeItemHolder.ThemeClickListener themeClickListener;
    @NotNull
    private final ThemeItemViewHolder.WallpaperSelectListener wallpaperClickListener;
    @NotNull
    private final IconClickListener iconClickListener;

    public MyFavoriteAdapter(@NotNull ThemeItemHolder.ThemeClickListener onThemeItemClick,
                             @NotNull ThemeItemViewHolder.WallpaperSelectListener onWallpaperItemClick,
                             @NotNull IconClickListener onIconItemClickListener) {
        themeClickListener = onThemeItemClick;
        wallpaperClickListener = onWallpaperItemClick;
        iconClickListener = onIconItemClickListener;
    }

    /**
     * The mappers return null for an entry of another subclass, so a wrapped holder handed the
     * wrong kind gets a null model from its lambda.
     */
    private static final HomeItem toNativeModel(MyFavoriteItem item) {
        if (item instanceof MyFavoriteItem.Native) {
            MyFavoriteItem.Native nat = (MyFavoriteItem.Native) item;
            return new HomeItem.NativeAdItem(nat.getCachedKey(), nat.getNativeType());
        }
        return null;
    }

    /**
     * Favorite wallpapers, and themes below, always get false in the position where
     * MyBannerAdapter passes the entry's isPremium().
     */
    private static final HomeItem toWallpaperModel(MyFavoriteItem item) {
        if (item instanceof MyFavoriteItem.Wallpaper) {
            return new HomeItem.WallpaperItem(((MyFavoriteItem.Wallpaper) item).getWallpaper(), false, 2, null);
        }
        return null;
    }

    private static final ThemeItem toThemeItem(MyFavoriteItem item) {
        if (item instanceof MyFavoriteItem.Theme) {
            return new ThemeItem.MyTheme(((MyFavoriteItem.Theme) item).getTheme(), false, -1);
        }
        return null;
    }

    @NotNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // The first matching type wins; each check creates a throwaway instance just to read its
        // type.
        if (viewType == new MyFavoriteItem.Wallpaper().getType()) {
            CardImageBinding binde = CardImageBinding.inflate(inflater, parent, false);
            // Horizontal padding is replaced with the value dpToPxInt gives for 6 in this context,
            // while the layout's top and bottom padding stay as inflated.
            final int p = IconPackExtensionsKt.dpToPxInt(6, parent.getContext());
            binde.getRoot().setPadding(p, binde.getRoot().getPaddingTop(), p, binde.getRoot().getPaddingBottom());
            ThemeItemViewHolder.WallpaperViewHolder h = new ThemeItemViewHolder.WallpaperViewHolder(
                    binde,
                    wallpaperClickListener);
            return new MappedViewHolder(h, (item) -> toWallpaperModel((MyFavoriteItem) item));
        }

        if (viewType == new MyFavoriteItem.Native().getType()) {
            Context context = parent.getContext();
            // The ad holder is rooted in a FrameLayout made in code, and it is labelled with the
            // "my_favorite" string instead of the banner screen's.
            FrameLayout container = new FrameLayout(context);
            ThemeItemViewHolder.AdViewHolder h = new ThemeItemViewHolder.AdViewHolder(
                    container,
                    true,
                    "my_favorite");
            return new MappedViewHolder(h, (item) -> toNativeModel((MyFavoriteItem) item));
        }

        if (viewType == new MyFavoriteItem.Theme().getType()) {
            LottieCardBinding binding = LottieCardBinding.inflate(inflater, parent, false);
            final int p = IconPackExtensionsKt.dpToPxInt(6, parent.getContext());
            binding.getRoot().setPadding(p, binding.getRoot().getPaddingTop(), p, binding.getRoot().getPaddingBottom());
            ThemeItemHolder.MyThemeItemHolder h = new ThemeItemHolder.MyThemeItemHolder(
                    binding,
                    true,
                    themeClickListener);
            return new MappedViewHolder(h, (item) -> toThemeItem((MyFavoriteItem) item));
        }

        if (viewType == new MyFavoriteItem.Icon().getType()) {
            ProfileCardBinding binding = ProfileCardBinding.inflate(inflater, parent, false);
            // Icon rows bind MyFavoriteItem directly, without a MappedViewHolder.
            return new FavoriteIconViewHolder(binding, iconClickListener);
        }

        // Unknown view types fall back to an empty holder only when allowed.
        if (!Analytics.getInstance().isActive()) {
            // Thrown only when the Analytics instance is not active; while it is active, unmatched
            // types get the empty placeholder below.
            throw new IllegalArgumentException("Invalid view type: " + viewType);
        }

        Context context = parent.getContext();
        FrameLayout container = new FrameLayout(context);
        return new MyFavoritePlaceholderHolder(container);
    }

    /**
     * Holder for favorite icon rows. After the launch checks pass, a click hands the icon id, with
     * true, to the listener.
     */
    private static final class FavoriteIconViewHolder extends BaseItemViewHolder {

        @NotNull
        private final ProfileCardBinding binding;
        @NotNull
        private final IconClickListener listener;

        public FavoriteIconViewHolder(@NotNull ProfileCardBinding binding,
                                      @NotNull IconClickListener listener) {
            super(binding.getRoot());
            this.binding = binding;
            this.listener = listener;
        }

        // Opens the icon, going through the interstitial flow first when needed.
        private static final void onIconClick(
                FavoriteIconViewHolder holder,
                MyFavoriteItem item,
                View v) {

            // When acquire() returns false, the click ends here and no icon opens.
            if (!AppLaunchState.INSTANCE.acquire()) return;

            // If isAvailable() is false, opening is deferred: openIcon goes to runNextAction as
            // its action, along with the interstitial manager and the holder's context if it is an
            // Activity, else null. If it is true, openIcon runs directly.
            if (!AppLaunchState.INSTANCE.isAvailable()) {
                InterstitialAd interLoadManager =
                        AdManager.getInstance().getInterLoadManager();

                Context context = ViewExtensionsKt.getViewHolderContext(holder);
                Activity activity = context instanceof Activity
                        ? (Activity) context
                        : null;

                IconPackExtensionsKt.runNextAction(
                        interLoadManager,
                        activity,
                        () -> openIcon(holder, item)
                );
            } else {
                openIcon(holder, item);
            }
        }

        private static final void openIcon(FavoriteIconViewHolder holder, MyFavoriteItem item) {
            // Safe to cast only because bindIcon attaches the click listener after confirming an
            // Icon entry.
            holder.listener.onIconClicked(
                    ((MyFavoriteItem.Icon) item).getIconModel().getId(),
                    true
            );
        }

        @Override
        public void bind(@NotNull BaseItem item) {
            // Any BaseItem that is not a MyFavoriteItem throws ClassCastException here.
            bindIcon((MyFavoriteItem) item);
        }

        public void bindIcon(MyFavoriteItem item) {

            // Other entry kinds leave the row untouched, including any click listener from an
            // earlier bind.
            if (!(item instanceof MyFavoriteItem.Icon)) return;

            MyFavoriteItem.Icon icon = (MyFavoriteItem.Icon) item;

            ProductBadges.bindBadges(
                    binding,
                    icon.getCredit(),
                    icon.getDiscount(),
                    icon.isNew(),
                    icon.isPremium()
            );

            // The catch covers only exceptions raised while building or starting the Glide
            // request, and it shows the ERROR drawable. PLACEHOLDER is shown until the thumbnail
            // loads.
            try {
                ThemeUtilsKt.withCrossFade(
                        Glide.with(binding.cardImage)
                                .load(((MyFavoriteItem.Icon) item).getIconModel().getThumbUrl())
                                .placeholder(DrawableRes.PLACEHOLDER)
                ).into(binding.cardImage);
            } catch (Exception e) {
                binding.cardImage.setImageResource(DrawableRes.ERROR);
            }

            CharSequence name = icon.getIconModel().getName();
            // Falls back to "No Name" only for a name of length 0; whitespace-only names are shown
            // unchanged.
            binding.nameText.setText(
                    name.length() == 0
                            ? "No Name"
                            : name
            );

            // Replaced on each bind so a recycled view opens the entry it now shows.
            itemView.setOnClickListener(v -> onIconClick(this, item, v));
        }
    }
}
