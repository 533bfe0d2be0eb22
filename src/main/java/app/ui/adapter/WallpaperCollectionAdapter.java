/*
 * Shows wallpaper collections as cards in a RecyclerView, sized as a fraction of the screen width.
 * setItems replaces the list, onCreateViewHolder inflates a CardFrameBinding into a
 * CollectionViewHolder, and onBindViewHolder does all binding itself through the holder's binding:
 * width, title, preview image, click handling and a gradient background built from the item's
 * colour strings. Clicking opens WallpaperCollectionActivity for the collection, tagged with a
 * source label. The holder acts as ScreenTracker so clicks are logged under its screen name.
 */
package app.ui.adapter;

import app.analytics3.Analytics;
import app.analytics3.ScreenTracker;
import app.binding.CardFrameBinding;
import app.icon.ThemeUtilsKt;
import util.ResponseUtils;
import app.res2.BoolRes;
import app.res2.StringRes;
import app.view.ViewExtensionsKt;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperCollectionDto;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto;
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperCollectionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class WallpaperCollectionAdapter extends RecyclerView.Adapter {

    /**
     * Holds a CardFrameBinding for the adapter to fill; its getContext comes from itemView and
     * feeds intents, resources and logging.
     */
    private final static class CollectionViewHolder extends RecyclerView.ViewHolder implements ScreenTracker {

        @Override
        public @NotNull Context getContext() {
            final Context context = itemView.getContext();

            return context;
        }

        @Override
        public @NotNull String getScreen() {
            return "open_wallpaper_collection";
        }

        private final CardFrameBinding binding;

        public CollectionViewHolder(CardFrameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public CardFrameBinding getBinding() {
            return binding;
        }

    }

    /**
     * Starts empty so getItemCount is 0 before setItems; the list passed in is stored as is and
     * must not be null.
     */
    private List items = CollectionsKt.emptyList();

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List list) {
        items = list;
        // Every row rebinds after a replacement, since no finer change events are sent.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CollectionViewHolder) {
            WallpaperCollectionDto item;

            // getOrNull gives null for a position outside the list, and then the row is left
            // untouched.
            item = (WallpaperCollectionDto) CollectionsKt.getOrNull(items, position);

            if (item != null) {
                CollectionViewHolder viewHolder = (CollectionViewHolder) holder;

                // Width: a fraction of the screen width, smaller on larger screens

                boolean isLandscape = viewHolder.getContext().getResources().getBoolean(BoolRes.isLandscape);
                // Landscape divides by 6, portrait tablets by 4, portrait phones by 2.8; a
                // 1080-pixel-wide phone in portrait gets 1080 / 2.8 = 385.7.
                float divSize = isLandscape ? 6.0f : ViewExtensionsKt.isTablet(viewHolder.getContext()) ? 4.0f : 2.8f;
                float widthDIP = viewHolder.getContext().getResources().getDisplayMetrics().widthPixels / divSize;
                // Truncated to whole pixels, 385 in that example, and written into the layout
                // params the inflated root already carries.
                holder.itemView.getLayoutParams().width = (int) widthDIP;

                // Title

                viewHolder.getBinding().contentText.setText(item.getLocalName());

                // Preview

                RequestManager requestManager = Glide.with(viewHolder.getBinding().contentImage);
                // Without a previewImage the first wallpaper's thumb is used; a null or empty
                // wallpapers list leaves thumbUrl null, which is still passed to Glide.
                String thumbUrl = item.getPreviewImage();

                if (thumbUrl == null) {
                    List<WallpaperDto> wallpapers = item.getWallpapers();
                    WallpaperDto firstWallpaper = wallpapers != null ? (WallpaperDto) CollectionsKt.firstOrNull(wallpapers) : null;
                    thumbUrl = firstWallpaper != null ? firstWallpaper.getThumb() : null;
                }

                RequestBuilder requestBuilder = requestManager.load(thumbUrl);

                ThemeUtilsKt.withCrossFade(requestBuilder).into(viewHolder.getBinding().contentImage);
                viewHolder.getBinding().getRoot().setOnClickListener((view) -> {
                    final Intent intent;

                    // Unlike the featured tiles, no collection type is sent; extra_from carries
                    // the sourceLabel string instead.
                    intent = new Intent(viewHolder.getContext(), WallpaperCollectionActivity.class);
                    intent.putExtra("extra_collection_id", item.getId());
                    intent.putExtra("extra_collection_name", item.getLocalName());
                    intent.putExtra("extra_collection_landscape", item.getLandscapeImage());
                    intent.putExtra("extra_from", viewHolder.getContext().getString(StringRes.sourceLabel));

                    // With analytics enabled and a host activity started with
                    // ACTION_PICK_WALLPAPER, the intent keeps that action and goes through
                    // ResponseUtils' launcher, returning before logging or startActivity; a
                    // non-AppCompatActivity host launches nothing.
                    if (Analytics.getInstance().isEnabled()) {
                        final Context context = viewHolder.getContext();
                        final Activity activity = context instanceof Activity ? (Activity) context : null;

                        if (activity != null && Intrinsics.areEqual(activity.getIntent().getAction(), "ACTION_PICK_WALLPAPER")) {
                            intent.setAction("ACTION_PICK_WALLPAPER");

                            Context context2 = viewHolder.getContext();
                            AppCompatActivity appCompatActivity = context2 instanceof AppCompatActivity ? (AppCompatActivity) context2 : null;

                            if (appCompatActivity == null) {
                                return;
                            } else {
                                ResponseUtils.INSTANCE.launcherFor(appCompatActivity).launch(intent);
                                return;
                            }
                        }
                    }

                    // Logs a label built from the id, so id 7 gives open_collection_7, then opens
                    // the collection screen.
                    viewHolder.logEvent("click", "open_collection_" + item.getId());
                    viewHolder.getContext().startActivity(intent);
                });

                // Background

                viewHolder.getBinding().contentFrame.setBackgroundResource(com.android.launcher3.R.color.divider);
                // Resetting both backgrounds first keeps a recycled card from showing an earlier
                // item's gradient when this item returns early below.
                viewHolder.getBinding().contentImage.setBackgroundColor(Color.TRANSPARENT);

                if (item.getGradientColors() == null || item.getGradientColors().isEmpty()) {
                    return;
                }

                Iterable<String> gradientColorsToParse = item.getGradientColors();
                Collection destination = new ArrayList();

                // Strings that Color.parseColor rejects are dropped, so ["#00FF00", "x"] yields
                // one colour.
                for (String element : gradientColorsToParse) {
                    Integer color = null;

                    try {
                        color = Color.parseColor(element);
                    } catch (Exception ignored) {
                    }

                    if (color != null) {
                        destination.add(color);
                    }
                }

                int[] colors = CollectionsKt.toIntArray(destination);

                // If nothing parsed, the neutral backgrounds set above remain.
                if (colors.length == 0) {
                    return;
                }
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

                // The gradient runs top to bottom with its centre raised to 40% of the height.
                gradientDrawable.setGradientCenter(0.5f, 0.4f);

                viewHolder.getBinding().contentFrame.setBackground(gradientDrawable);

                // The first parsed colour is the top of the gradient, so the image background
                // matches it.
                int colorAccent = ArraysKt.first(colors);

                viewHolder.getBinding().contentImage.setBackgroundColor(colorAccent);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        CardFrameBinding binding = CardFrameBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        CollectionViewHolder holder = new CollectionViewHolder(binding);

        return holder;
    }

}
