/*
 * Shows paged ThemePreviewItem entries, with BaseItemDiffCallback deciding which rows changed
 * between data sets. The view type comes from each item's type, and
 * ThemePreviewViewHolder.Companion.create builds the holders. Binding hands the item and the
 * onItemClick callback to the holder. Attach and detach run the superclass handling first, then
 * the holder's onAttach or onDetach.
 */
package app.ui.list;

import androidx.paging.PagingDataAdapter;

import app.themelist.ThemePreviewViewHolder;

import home.BaseItemDiffCallback;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.themes.theme_pack.data.model.ThemePreviewItem;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.functions.Function2;

public final class ThemePreviewAdapter extends PagingDataAdapter<ThemePreviewItem, RecyclerView.ViewHolder> {

    @NotNull
    private final Function2 onItemClick;

    public ThemePreviewAdapter(@NotNull Function2<Integer, Boolean, kotlin.Unit> onItemClick) {
        super(new BaseItemDiffCallback());
        this.onItemClick = onItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        ThemePreviewItem item = (ThemePreviewItem) getItem(position);
        // getItem returns null for a position whose data has not loaded yet. Such rows get type 0,
        // and bindPreview passes the null on to the holder.
        return item != null ? item.getType() : 0;
    }

    public void bindPreview(@NotNull ThemePreviewViewHolder holder, int position) {
        holder.bind((ThemePreviewItem) getItem(position), onItemClick);
    }

    @Override
    @NotNull
    public ThemePreviewViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return ThemePreviewViewHolder.Companion.create(parent, viewType);
    }

    public void attachPreview(@NotNull ThemePreviewViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        holder.onAttach();
    }

    public void detachPreview(@NotNull ThemePreviewViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.onDetach();
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        // This cast and the two below rely on onCreateViewHolder producing only
        // ThemePreviewViewHolder.
        bindPreview((ThemePreviewViewHolder) holder, position);
    }

    @Override
    public void onViewAttachedToWindow(@NotNull RecyclerView.ViewHolder holder) {
        attachPreview((ThemePreviewViewHolder) holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NotNull RecyclerView.ViewHolder holder) {
        detachPreview((ThemePreviewViewHolder) holder);
    }
}
