/*
 * Lays gallery items out in a fixed number of columns. getItemViewType negates the base type for
 * items shown large, and createItemViewHolder turns each type into a cell sized from the screen
 * width split into columns. getSpanSize tells the grid layout how many columns each position
 * takes. On bind, each holder loads the photo and marks it selected when its uri is in the
 * adapter's selected map. It also attaches the adapter's click listeners and shows the video
 * duration.
 */
package app.albums;

import media.MediaType;

import app.view.ViewExtensionsKt;

import app.gallery.UiUtilsKt;

import app.bindings.GridItemBinding;

import app.res.DimensionRes;

import gallery.viewmodel.AlbumFilter;

import gallery.viewmodel.GalleryItem;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid adapter for gallery items. Dated items span all columns, wide items span two
 * columns, other photos are single squares. Negative view types mark dated or wide
 * items that are shown in their larger form.
 *
 * Selection state is inherited from [PhotoSelectionAdapter].
 */
public final class GalleryGridAdapter extends PhotoSelectionAdapter {

    public static final Companion Companion = new Companion();
    /**
     * Column count; it must be above zero, since the item width divides by it.
     */
    private final int columns;

    public GalleryGridAdapter(FragmentActivity mOwner, Fragment mFragmentOwner, int columns, AlbumFilter filter) {
        super(mOwner, mFragmentOwner, filter);
        this.columns = columns;
    }

    /**
     * Example: a 1080 px screen, 16 px padding and 3 columns give (1080 - 32) / 3 = 349 px;
     * integer division drops the remainder.
     */
    private final int computeItemWidth(Context context) {
        Resources resources = context.getResources();
        return (resources.getDisplayMetrics().widthPixels - (resources.getDimensionPixelSize(DimensionRes.gridHorizontalPadding) * 2)) / this.columns;
    }

    @Override
    public int getItemViewType(int i) {
        int itemViewType;
        GalleryItem galleryItem = (GalleryItem) getItem(i);
        // Only a dated photo whose date is shown, or a wide item that is actually wide, is
        // negated. Any other item keeps the base type, including those same classes with the flag
        // off.
        if ((galleryItem instanceof GalleryItem.DatedPhoto) && ((GalleryItem.DatedPhoto) galleryItem).showDate()) {
            itemViewType = super.getItemViewType(i);
        } else {
            if (!(galleryItem instanceof GalleryItem.WideItem) || !((GalleryItem.WideItem) galleryItem).isWide()) {
                return super.getItemViewType(i);
            }
            itemViewType = super.getItemViewType(i);
        }
        // A base type t becomes -t, which createItemViewHolder matches against -8 and -10.
        return -itemViewType;
    }

    @Override
    public BaseListAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Ad rows go to the inherited ad holder before any sizing work.
        if (viewType == 17) {
            return super.createItemViewHolder(parent, viewType);
        }
        Context context = parent.getContext();
        int itemWidth = computeItemWidth(context);
        GridItemBinding binding = GridItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        if (viewType == -10 || viewType == 10) {
            // Wide cells are two widths tall, and only the negated type is also two widths wide.
            // With 349 px cells, -10 gives 698 x 698 and 10 gives 349 x 698.
            binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(viewType == -10 ? itemWidth * 2 : itemWidth, itemWidth * 2));
            return new WideItemViewHolder(binding);
        }
        if (viewType == -8 || viewType == 8) {
            View root = binding.getRoot();
            // Dated cells span all columns, and their height uses half the column count on
            // tablets. Four 250 px columns on a tablet give 1000 x 500; three 349 px columns on a
            // phone give 1047 x 1047. An odd column count rounds down when halved, so 5 becomes 2.
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(this.columns * itemWidth, itemWidth * (ViewExtensionsKt.isTablet(context) ? this.columns / 2 : this.columns));
            if (viewType == -8) {
                // Only the negated form, whose date is shown, gets the extra top margin.
                params.topMargin = context.getResources().getDimensionPixelSize(DimensionRes.dateHeaderTopMargin);
            }
            root.setLayoutParams(params);
            return new DatedPhotoViewHolder(binding);
        }
        // Every other type, including any other negated type, falls back to a square cell.
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemWidth));
        return new PlainItemViewHolder(binding);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }

    /**
     * Span ignores showDate: every dated photo and every spacer takes the full row, and wide items
     * take 2 only when isWide. All other items take 1, so with 3 columns a wide item fills two of
     * the three.
     */
    public final int getSpanSize(int i) {
        int i2;
        GalleryItem galleryItem = (GalleryItem) getItem(i);
        if (galleryItem instanceof GalleryItem.DatedPhoto) {
            i2 = this.columns;
        } else if (galleryItem instanceof GalleryItem.WideItem) {
            i2 = ((GalleryItem.WideItem) galleryItem).isWide() ? 2 : 1;
        } else {
            if (!(galleryItem instanceof GalleryItem.Spacer)) {
                return 1;
            }
            i2 = this.columns;
        }
        return i2;
    }

    public static final class Companion {
        private Companion() {
        }
    }

    /**
     * Base for the three grid cells. It exposes the image view used by the inherited photo loading
     * and draws selection with the checkbox and the overlay.
     */
    public abstract class GridItemHolder extends PhotoSelectionAdapter.PhotoViewHolder {
        private final GridItemBinding binding;

        public GridItemHolder(GridItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public ImageView getImageView() {
            ImageView image = this.binding.image;
            return image;
        }

        /**
         * 0 is View.VISIBLE and 8 is View.GONE; the checkbox and the overlay always change
         * together.
         */
        @Override
        public void setSelected(boolean z) {
            View checkbox = this.binding.checkbox;
            checkbox.setVisibility(z ? 0 : 8);
            View selectionOverlay = this.binding.selectionOverlay;
            selectionOverlay.setVisibility(z ? 0 : 8);
        }

        @Override
        public void refreshOverlay() {
            View checkbox = this.binding.checkbox;
            checkbox.setVisibility(8);
            View selectionOverlay = this.binding.selectionOverlay;
            selectionOverlay.setVisibility(8);
        }

        public final GridItemBinding getBinding() {
            return this.binding;
        }
    }

    private final class DatedPhotoViewHolder extends GridItemHolder {

        public DatedPhotoViewHolder(GridItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            if (item instanceof GalleryItem.DatedPhoto) {
                TextView tvDate = getBinding().dateText;
                GalleryItem.DatedPhoto datedPhoto = (GalleryItem.DatedPhoto) item;
                // The date text is cleared when the date is not shown, so a recycled holder never
                // keeps an older date.
                tvDate.setText(datedPhoto.showDate() ? UiUtilsKt.formatRelativeDate(ViewExtensionsKt.getViewHolderContext(this), datedPhoto.getPhoto().getDateTaken()) : "");
                if (datedPhoto.getPhoto().isSelectable()) {
                    getBinding().selectableIcon.setVisibility(0);
                } else {
                    getBinding().selectableIcon.setVisibility(8);
                }
                loadPhoto(datedPhoto.getPhoto());
                // Selection is looked up by the photo's uri in the adapter's selected map, so the
                // mark is restored on every rebind or recycle.
                setSelected(GalleryGridAdapter.this.getSelected().containsKey(datedPhoto.getPhoto().getUri()));
                GalleryGridAdapter.this.bindClickListeners(this, datedPhoto.getPhoto());
                if (datedPhoto.getPhoto().getMediaType() == MediaType.VIDEO) {
                    getBinding().videoDuration.setText(UiUtilsKt.formatDuration(datedPhoto.getPhoto().getDuration()));
                    View videoDuration = getBinding().videoDuration;
                    videoDuration.setVisibility(0);
                } else {
                    View videoDuration2 = getBinding().videoDuration;
                    videoDuration2.setVisibility(8);
                }
                // Extra-count badge: a count of 5 shows "+ 5", and zero or less hides the badge.
                if (datedPhoto.getMoreCount() > 0) {
                    getBinding().moreText.setText("+ " + datedPhoto.getMoreCount());
                    View moreText = getBinding().moreText;
                    moreText.setVisibility(0);
                    return;
                }
                View moreText2 = getBinding().moreText;
                moreText2.setVisibility(8);
            }
        }
    }

    private final class WideItemViewHolder extends GridItemHolder {

        public WideItemViewHolder(GridItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            // Items of another class leave the holder as it was last bound.
            if (item instanceof GalleryItem.WideItem) {
                GalleryItem.WideItem wideItem = (GalleryItem.WideItem) item;
                if (wideItem.getPhoto().isSelectable()) {
                    getBinding().selectableIcon.setVisibility(0);
                } else {
                    getBinding().selectableIcon.setVisibility(8);
                }
                loadPhoto(wideItem.getPhoto());
                setSelected(GalleryGridAdapter.this.getSelected().containsKey(wideItem.getPhoto().getUri()));
                // Click handling comes from the adapter, which receives both the holder and the
                // photo.
                GalleryGridAdapter.this.bindClickListeners(this, wideItem.getPhoto());
                if (wideItem.getPhoto().getMediaType() == MediaType.VIDEO) {
                    getBinding().videoDuration.setText(UiUtilsKt.formatDuration(wideItem.getPhoto().getDuration()));
                    View videoDuration = getBinding().videoDuration;
                    videoDuration.setVisibility(0);
                    return;
                }
                View videoDuration2 = getBinding().videoDuration;
                videoDuration2.setVisibility(8);
            }
        }
    }

    private final class PlainItemViewHolder extends GridItemHolder {

        public PlainItemViewHolder(GridItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            if (item instanceof GalleryItem.Photo) {
                GalleryItem.Photo photo = (GalleryItem.Photo) item;
                if (photo.getPhoto().isSelectable()) {
                    getBinding().selectableIcon.setVisibility(0);
                } else {
                    getBinding().selectableIcon.setVisibility(8);
                }
                loadPhoto(photo.getPhoto());
                setSelected(GalleryGridAdapter.this.getSelected().containsKey(photo.getPhoto().getUri()));
                GalleryGridAdapter.this.bindClickListeners(this, photo.getPhoto());
                if (photo.getPhoto().getMediaType() == MediaType.VIDEO) {
                    getBinding().videoDuration.setText(UiUtilsKt.formatDuration(photo.getPhoto().getDuration()));
                    View videoDuration = getBinding().videoDuration;
                    videoDuration.setVisibility(0);
                } else {
                    View videoDuration2 = getBinding().videoDuration;
                    videoDuration2.setVisibility(8);
                }
                if (photo.getMoreCount() > 0) {
                    getBinding().moreText.setText("+ " + photo.getMoreCount());
                    View moreText = getBinding().moreText;
                    moreText.setVisibility(0);
                    return;
                }
                View moreText2 = getBinding().moreText;
                moreText2.setVisibility(8);
            }
        }
    }
}
