/*
 * Backs a pager of full-screen pages, each an ImageView that shows one bitmap center-cropped to
 * fill it. The adapter keeps its own list of the bitmaps it is given and binds them by position.
 */
package adapter;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Pages of the lock-screen editor's pager: one full-size image per rendered wallpaper bitmap. */
public final class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.PageHolder> {
    private final List<Bitmap> items = new ArrayList<>();

    static final class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(ImageView view) {
            super(view);
        }
    }

    /** Replaces the pages; the caller refreshes the pager. */
    public void setItems(List<Bitmap> bitmaps) {
        // The elements are copied into this list, so later edits to the caller's list don't change
        // the pages. A null argument leaves the list empty.
        items.clear();
        if (bitmaps != null) items.addAll(bitmaps);
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PageHolder(image);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
