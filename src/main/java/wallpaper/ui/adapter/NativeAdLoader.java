/*
 * Adapter for one strip of wallpaper thumbnails. Each row is a plain ImageView built in code. It
 * shows the item's bitmap when there is one and otherwise has Glide load an image. A tap reports
 * the item and its current position to the AppEntry callbacks.
 */
package wallpaper.ui.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.wallpaper3.WallpaperItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of one studio category: a thumbnail per wallpaper (its rendered bitmap, or its image
 * URL); a tap opens it through the list's callbacks.
 */
public final class NativeAdLoader extends RecyclerView.Adapter<NativeAdLoader.ThumbHolder> {
    private final AppEntry callbacks;
    private final List<WallpaperItem> items;

    public NativeAdLoader(AppEntry callbacks, List<WallpaperItem> items) {
        this.callbacks = callbacks;
        // A null list becomes an empty one, so getItemCount gives 0 instead of failing; a given
        // list is kept as is, so later changes to it need a notify call.
        this.items = items != null ? items : new ArrayList<>();
    }

    static final class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView view) {
            super(view);
        }
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // Rows are 90dp wide and twice as tall; at density 2 that is 180 by 360 pixels, with an
        // end margin of 18.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, parent.getResources().getDisplayMetrics());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(width, width * 2);
        params.setMarginEnd(width / 10);
        image.setLayoutParams(params);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        WallpaperItem item = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        if (item.getBitmap() != null) {
            image.setImageBitmap(item.getBitmap());
        } else {
            // When the thumbnail URL is empty, the item's name is given to Glide as the image
            // source.
            Glide.with(image).load(item.getThumbnail().isEmpty() ? item.getName() : item.getThumbnail()).into(image);
        }
        // The position is read when the click happens, because the row may have moved since it was
        // bound.
        image.setOnClickListener(v -> callbacks.onWallpaperClick(item, holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
