/*
 * Fills a horizontal strip with the theme preview's screenshots. setThumbs replaces the list and
 * redraws every row. Each row is a bare ImageView that fills the strip's height, and Glide loads
 * its thumbnail's image into it when the row is bound.
 */
package app.preview;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.qualalin.themes.theme_pack.data.model.ThumbPreview;

import java.util.ArrayList;
import java.util.List;

/** The theme preview's strip of screenshots: one image per thumbnail, full height of the row. */
public final class HeaderBinding extends RecyclerView.Adapter<HeaderBinding.ThumbHolder> {
    /**
     * Owned by the adapter; setThumbs copies into it, so later changes to the caller's list don't
     * reach the strip.
     */
    private final List<ThumbPreview> thumbs = new ArrayList<>();

    /**
     * A null list empties the strip, as an empty one does.
     */
    public void setThumbs(List<ThumbPreview> urls) {
        thumbs.clear();
        if (urls != null) thumbs.addAll(urls);
        // Redraws every row, since the whole list may have changed.
        notifyDataSetChanged();
    }

    @Override
    public ThumbHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // The height follows the strip and the width wraps the image.
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Lets the view's width follow the image's aspect ratio at the strip's height, so a tall
        // screenshot makes a narrow row.
        image.setAdjustViewBounds(true);
        return new ThumbHolder(image);
    }

    @Override
    public void onBindViewHolder(ThumbHolder holder, int position) {
        // Glide ties the load to the row's view, so when a recycled row is bound again its earlier
        // load is replaced.
        Glide.with(holder.itemView).load(thumbs.get(position).getImage()).into((ImageView) holder.itemView);
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    /**
     * Holds only the ImageView, which is the row's itemView.
     */
    static final class ThumbHolder extends RecyclerView.ViewHolder {
        ThumbHolder(ImageView image) {
            super(image);
        }
    }
}
