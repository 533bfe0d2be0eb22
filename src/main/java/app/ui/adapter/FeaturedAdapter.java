/*
 * Shows featured wallpaper collections as image-and-text tiles in a RecyclerView. setItems
 * replaces the whole list and redraws it. onCreateViewHolder inflates a FrameImageTextBinding for
 * each row, and onBindViewHolder hands the WallpaperFeaturedDto at that position to
 * FeaturedViewHolder.bind. bind loads a preview, sets the name, wires a click that opens
 * WallpaperCollectionActivity for that collection, and paints a gradient background from the
 * item's colour strings.
 */
package app.ui.adapter;

import app.analytics3.Analytics;
import app.analytics3.ScreenTracker;
import app.binding.FrameImageTextBinding;
import app.icon.ThemeUtilsKt;
import util.ResponseUtils;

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
import com.qualalin.themes.base.model.CollectionType;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperDto;
import com.qualalin.themes.wallpaper_pack.model.dto.WallpaperFeaturedDto;
import com.qualalin.themes.wallpaper_pack.view.activity.WallpaperCollectionActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class FeaturedAdapter extends RecyclerView.Adapter {

    /**
     * Row holder that also implements ScreenTracker's getContext and getScreen, so logEvent can be
     * called straight from the click listener.
     */
    private final static class FeaturedViewHolder extends RecyclerView.ViewHolder implements ScreenTracker {

        @Override
        public @NotNull Context getContext() {
            // The row's own view context; the click handler uses it to start activities and to
            // check whether it is an Activity.
            final Context context = binding.getRoot().getContext();

            return context;
        }

        @Override
        public @NotNull String getScreen() {
            return "open_wallpaper_featured";
        }

        private final FrameImageTextBinding binding;

        public FeaturedViewHolder(FrameImageTextBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Every part of the row is set again on each call, because RecyclerView reuses holders
         * across positions and old values would otherwise remain.
         */
        public void bind(WallpaperFeaturedDto item) {
            RequestManager requestManager = Glide.with(binding.itemImage);
            String thumbUrl = item.getPreviewImage();

            // Without a previewImage the first wallpaper's thumb is used; a null or empty
            // wallpapers list leaves thumbUrl null, and that is still passed to Glide.
            if (thumbUrl == null) {
                List<WallpaperDto> wallpapers = item.getWallpapers();
                WallpaperDto firstWallpaper = wallpapers != null ? (WallpaperDto) CollectionsKt.firstOrNull(wallpapers) : null;
                thumbUrl = firstWallpaper != null ? firstWallpaper.getThumb() : null;
            }

            RequestBuilder requestBuilder = requestManager.load(thumbUrl);

            ThemeUtilsKt.withCrossFade(requestBuilder).into(binding.itemImage);
            binding.itemText.setText(item.getLocalName());
            binding.getRoot().setOnClickListener((view) -> {
                final Intent intent;

                intent = new Intent(getContext(), WallpaperCollectionActivity.class);
                // The type is sent as the enum ordinal, so reading it back depends on
                // CollectionType keeping the same constant order.
                intent.putExtra("extra_collection_type", CollectionType.FEATURED.ordinal());
                intent.putExtra("extra_collection_id", item.getId());
                intent.putExtra("extra_collection_name", item.getLocalName());
                intent.putExtra("extra_collection_landscape", item.getLandscapeImage());

                // With analytics enabled and a host activity started with ACTION_PICK_WALLPAPER,
                // the intent keeps that action and goes through ResponseUtils' launcher, returning
                // before logging or startActivity; a non-AppCompatActivity host launches nothing.
                if (Analytics.getInstance().isEnabled()) {
                    final Context context = getContext();
                    final Activity activity = context instanceof Activity ? (Activity) context : null;

                    if (activity != null && Intrinsics.areEqual(activity.getIntent().getAction(), "ACTION_PICK_WALLPAPER")) {
                        intent.setAction("ACTION_PICK_WALLPAPER");

                        Context context2 = getContext();
                        AppCompatActivity appCompatActivity = context2 instanceof AppCompatActivity ? (AppCompatActivity) context2 : null;

                        if (appCompatActivity == null) {
                            return;
                        } else {
                            ResponseUtils.INSTANCE.launcherFor(appCompatActivity).launch(intent);
                            return;
                        }
                    }
                }

                // Logs a label built from the id, so id 42 gives open_featured_42, then opens the
                // collection screen.
                logEvent("click", "open_featured_" + item.getId());
                getContext().startActivity(intent);
            });

            // Background

            binding.itemFrame.setBackgroundResource(com.android.launcher3.R.color.divider);
            // Backgrounds are reset first because recycled holders may carry a previous gradient,
            // and items without usable colours return early below.
            binding.itemImage.setBackgroundColor(Color.TRANSPARENT);

            if (item.getGradientColors() == null || item.getGradientColors().isEmpty()) {
                return;
            }

            Iterable<String> gradientColorsToParse = item.getGradientColors();
            Collection destination = new ArrayList();

            // Strings that Color.parseColor rejects are dropped: ["#FF0000", "oops", "#0000FF"]
            // yields two colours, red then blue.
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

            // If no string parsed, the neutral backgrounds set above stay.
            if (colors.length == 0) {
                return;
            }

            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);

            // The gradient runs top to bottom with its centre raised to 40% of the height.
            gradientDrawable.setGradientCenter(0.5f, 0.4f);

            binding.itemFrame.setBackground(gradientDrawable);

            // The first colour (red in the example) is the top of the gradient, so the image
            // background matches it.
            int colorAccent = ArraysKt.first(colors);

            binding.itemImage.setBackgroundColor(colorAccent);
        }
    }

    /**
     * Starts empty so getItemCount is 0 before setItems; setItems stores the given list itself and
     * expects it non-null, since getItemCount calls size on it.
     */
    private List items = CollectionsKt.emptyList();

    @SuppressLint("NotifyDataSetChanged")
    public void setItems(List list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List entries are cast to WallpaperFeaturedDto, so the list must hold only that type;
        // other holder types are left unbound.
        if (holder instanceof FeaturedViewHolder) {
            ((FeaturedViewHolder) holder).bind((WallpaperFeaturedDto) items.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is ignored.
        FrameImageTextBinding binding = FrameImageTextBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );

        FeaturedViewHolder holder = new FeaturedViewHolder(binding);

        return holder;
    }

}
