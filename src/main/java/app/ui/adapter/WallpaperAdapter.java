/*
 * Adapts BaseItemAdapter to show wallpaper images: each row inflates a ViewImageBinding into a
 * WallpaperItemHolder.WallpaperViewHolder, and binding runs through bindItem back to the base
 * adapter's onBindViewHolder. The adapter also keeps the RecyclerView it is attached to, from
 * attach until detach.
 */
package app.ui.adapter;

import app.wallpaper.ui2.BaseItemAdapter;
import app.wallpaper.ui2.BaseItemViewHolder;
import app.binding.ViewImageBinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import themes.wallpaper.holder.WallpaperItemHolder;

import java.util.Set;

import kotlin.collections.SetsKt;

import org.jetbrains.annotations.NotNull;

public final class WallpaperAdapter extends BaseItemAdapter {

    private RecyclerView recyclerView;

    private Set selectedItems = SetsKt.emptySet();

    @Override
    public WallpaperItemHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new WallpaperItemHolder.WallpaperViewHolder(
                ViewImageBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                )
        );
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        // Cleared on detach so the adapter holds no reference to a list it no longer serves.
        this.recyclerView = null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // The cast assumes every holder came from onCreateViewHolder here; any other
        // BaseItemViewHolder would throw ClassCastException.
        bindItem((WallpaperItemHolder) holder, position);
    }

    public void bindItem(WallpaperItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
    }

}
