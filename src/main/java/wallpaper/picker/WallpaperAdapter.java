/*
 * Feeds a RecyclerView from a list of drawable resource ids so the list seems endless. It reports
 * a thousand times as many items as there are ids, and it maps each position back to an id with a
 * modulo. Each holder inflates an ImageCardBinding and has Glide load the resource into its image
 * with a cross-fade.
 */
package wallpaper.picker;

import androidx.recyclerview.widget.RecyclerView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.ui.binding3.ImageCardBinding;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WallpaperAdapter extends RecyclerView.Adapter {

    public static final Companion Companion = new Companion(null);

    public static final class WallpaperViewHolder extends RecyclerView.ViewHolder {

        private final ImageCardBinding binding;

        public WallpaperViewHolder(ImageCardBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Both the memory and disk caches are skipped, so each bind decodes the drawable again.
         */
        public final void loadImage(int resId) {

            Glide.with(binding.image)
                    .load(resId)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(binding.image);
        }
    }

    /**
     * The list is raw, but bindWallpaper casts each element to Integer, so it must hold resource
     * ids.
     */
    private final List wallpapers;

    public WallpaperAdapter(List resWallpapers) {

        super();
        Intrinsics.checkNotNullParameter(resWallpapers, "resWallpapers");

        wallpapers = resWallpapers;
    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Intrinsics.checkNotNullParameter(parent, "parent");

        // The parent is passed so layout params resolve, but the view is not attached;
        // RecyclerView attaches it itself.
        ImageCardBinding binding =
                ImageCardBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );

        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");

        return new WallpaperViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders for this
        // adapter.
        bindWallpaper((WallpaperViewHolder) holder, position);
    }

    public void bindWallpaper(WallpaperViewHolder holder, int position) {

        Intrinsics.checkNotNullParameter(holder, "holder");

        // With 8 ids, position 4003 gives 4003 % 8 = 3. An empty list would divide by zero, but
        // getItemCount is then 0, so no bind happens.
        int index = position % wallpapers.size();

        holder.loadImage((Integer) wallpapers.get(index));
    }

    @Override
    public int getItemCount() {
        // With 8 ids, this reports 8000 items.
        return wallpapers.size() * 1000;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {}
    }
}
