/*
 * Provides the shared base for gallery list adapters: a ListAdapter of GalleryItem whose diff
 * callback decides row identity and content, plus reusable holder types. Each row's view type is
 * read from the item itself, and onBindViewHolder passes the item at a position to the holder's
 * bind. Each holder here checks the item's subtype in bind and returns early when it doesn't
 * match.
 */
package app.albums;

import app.bindings.AlbumHeaderBinding;

import app.view.ViewExtensionsKt;

import app.res.Colors;
import app.res.Dimens;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import gallery.viewmodel.GalleryItem;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseListAdapter extends ListAdapter<GalleryItem, RecyclerView.ViewHolder> {

    public BaseListAdapter() {
        super(
            new DiffUtil.ItemCallback<GalleryItem>() {
                @Override
                public boolean areContentsTheSame(GalleryItem oldItem, GalleryItem newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // When isSameContent returns false for a row already judged the same item,
                    // DiffUtil rebinds that row in place.
                    return oldItem.isSameContent(newItem);
                }

                @Override
                public boolean areItemsTheSame(GalleryItem oldItem, GalleryItem newItem) {
                    Intrinsics.checkNotNullParameter(oldItem, "oldItem");
                    Intrinsics.checkNotNullParameter(newItem, "newItem");
                    // Two items count as the same row only when both view type and id match, so a
                    // header and a section that share an id are diffed as a removal plus an
                    // insertion.
                    if (oldItem.getViewType() != newItem.getViewType()) {
                        return false;
                    }
                    return oldItem.getId() == newItem.getId();
                }
            }
        );
    }

    public static final class DividerViewHolder extends BaseViewHolder {
        private final View view;

        public DividerViewHolder(View view) {
            super(view);
            this.view = view;
            // Width -1 is MATCH_PARENT and the height is the DIVIDER_HEIGHT dimension.
            // RecyclerView.LayoutParams extends MarginLayoutParams, which bind relies on when it
            // adjusts margins.
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.DIVIDER_HEIGHT)));
            view.setBackgroundColor(ViewExtensionsKt.getViewHolderContext(this).getColor(Colors.DIVIDER_COLOR));
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (!(item instanceof GalleryItem.Divider)) {
                return;
            }

            View dividerView = this.view;
            ViewGroup.LayoutParams layoutParams = this.view.getLayoutParams();
            ViewGroup.MarginLayoutParams params;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                params = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                params = null;
            }

            if (params != null) {
                // A full divider spans edge to edge; otherwise both start and end are inset by
                // MARGIN_EDGE pixels.
                params.setMarginStart(!((GalleryItem.Divider) item).getFull() ? ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.MARGIN_EDGE) : 0);
                params.setMarginEnd(!((GalleryItem.Divider) item).getFull() ? ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(Dimens.MARGIN_EDGE) : 0);
            }

            // Setting the params again makes the view request a layout, so the changed margins
            // take effect.
            dividerView.setLayoutParams(params);
        }
    }
    public static final class SpacerViewHolder extends BaseViewHolder {
        public SpacerViewHolder(View view) {
            super(view);
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
        }
    }
    /**
     * Common parent of all holders here; bind receives a non-null item and must check its subtype
     * itself.
     */
    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(GalleryItem item);
    }

    public static final class HeaderViewHolder extends BaseViewHolder {
        private final AlbumHeaderBinding binding;

        public HeaderViewHolder(AlbumHeaderBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        private static final void onSeeAllClick(View view) {
        }

        @Override
        public void bind(GalleryItem item) {
            Intrinsics.checkNotNullParameter(item, "item");
            if (item instanceof GalleryItem.Header) {
                TextView title = this.binding.title;
                GalleryItem.Header header = (GalleryItem.Header) item;
                title.setText(header.getTitleRes());
                View seeAll = this.binding.seeAll;
                Intrinsics.checkNotNullExpressionValue(seeAll, "seeAll");
                seeAll.setVisibility(header.getShowMore() ? View.VISIBLE : View.GONE);

                // The size is applied in pixels straight from a dimension resource, with
                // TITLE_SIZE_LARGE for the first header and TITLE_SIZE_SMALL for the rest.
                this.binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) ViewExtensionsKt.getViewHolderContext(this).getResources().getDimensionPixelSize(header.isFirst() ? Dimens.TITLE_SIZE_LARGE : Dimens.TITLE_SIZE_SMALL));
                if (header.getShowMore()) {
                    this.binding.seeAll.setOnClickListener(view -> onSeeAllClick(view));
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        GalleryItem item = (GalleryItem) getItem(position);
        // A missing item maps to view type 0, which AlbumListAdapter has no case for and so turns
        // into a spacer.
        return item != null ? item.getViewType() : 0;
    }

    public void bindItem(BaseViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        GalleryItem item = (GalleryItem) getItem(position);
        // Null items are skipped, so the holder keeps whatever it showed before.
        if (item != null) {
            holder.bind(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast requires every subclass's onCreateViewHolder to return BaseViewHolder
        // instances.
        this.bindItem((BaseListAdapter.BaseViewHolder) holder, position);
    }
}
