/*
 * Shows media in equal square cells, plus an ad row and a summary row. createItemViewHolder maps
 * type 17 to the inherited ad holder, 18 to a summary of photo and video counts, 2 to a video cell
 * and anything else to an image cell. Image and video cells show the selectable icon whenever the
 * adapter is in selection mode. They mark themselves selected when the item's uri string is in the
 * selected set, and they take click listeners from the adapter.
 */
package app.albums;

import app.gallery.UiUtilsKt;

import app.bindings.SummaryBinding;
import app.bindings.ImageItemBinding;

import app.view.ViewExtensionsKt;

import app.res.DimensionRes;
import app.res.StringRes;

import gallery.viewmodel.AlbumFilter;
import gallery.viewmodel.GalleryItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Square-cell variant of [GalleryGridAdapter] for image and video items, with a
 * summary row for view type 18. Video cells always show their duration.
 */
public final class GalleryListAdapter extends PhotoSelectionAdapter {

    /**
     * Column count; it must be above zero because the cell width divides by it.
     */
    private final int columns;

    public GalleryListAdapter(FragmentActivity mOwner, Fragment mFragmentOwner, int columns, AlbumFilter filter) {
        super(mOwner, mFragmentOwner, filter);
        this.columns = columns;
    }

    @Override
    public BaseListAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 17) {
            return super.createItemViewHolder(parent, viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 18) {
            SummaryBinding summaryBinding = SummaryBinding.inflate(inflater, parent, false);
            return new SummaryHolder(summaryBinding);
        }
        ImageItemBinding binding = ImageItemBinding.inflate(inflater, parent, false);
        // With a 1080 px screen, 16 px padding and 4 columns, the width is (1080 - 32) / 4 = 262
        // px, and the cell is that tall as well.
        int i2 = (parent.getContext().getResources().getDisplayMetrics().widthPixels
                - parent.getContext().getResources().getDimensionPixelSize(DimensionRes.gridHorizontalPadding) * 2) / this.columns;
        binding.getRoot().setLayoutParams(new RecyclerView.LayoutParams(i2, i2));
        // Only type 2 gets a video cell; every other type that is not an ad or a summary becomes
        // an image cell.
        return viewType == 2 ? new VideoItemHolder(binding) : new ImageItemHolder(binding);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createItemViewHolder(parent, i);
    }

    public abstract class GridItemHolder extends PhotoSelectionAdapter.PhotoViewHolder {
        private final ImageItemBinding binding;

        public GridItemHolder(ImageItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public ImageView getImageView() {
            ImageView image = this.binding.image;
            return image;
        }

        /**
         * 0 is View.VISIBLE and 8 is View.GONE; the checkbox and the overlay change together.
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

        public final ImageItemBinding getBinding() {
            return this.binding;
        }
    }

    /**
     * Summary row; its bind ignores anything but GalleryItem.Summary.
     */
    public static final class SummaryHolder extends BaseListAdapter.BaseViewHolder {
        private final SummaryBinding binding;

        public SummaryHolder(SummaryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @Override
        public void bind(GalleryItem item) {
            if (item instanceof GalleryItem.Summary) {
                TextView textView = this.binding.summaryText;
                GalleryItem.Summary summary = (GalleryItem.Summary) item;
                // Zero videos picks the photo-only text, even when there are also zero photos.
                // Zero photos with some videos picks the video-only text, and otherwise both
                // counts are shown. For example, 12 photos and 3 videos use the two-count string,
                // while 0 and 0 use the photo-only string with 0.
                String string = summary.getVideoCount() == 0
                        ? ViewExtensionsKt.getViewHolderContext(this).getString(StringRes.summaryFirstCount, Integer.valueOf(summary.getPhotoCount()))
                        : summary.getPhotoCount() == 0
                        ? ViewExtensionsKt.getViewHolderContext(this).getString(StringRes.summarySecondCount, Integer.valueOf(summary.getVideoCount()))
                        : ViewExtensionsKt.getViewHolderContext(this).getString(StringRes.summaryBothCounts, Integer.valueOf(summary.getPhotoCount()), Integer.valueOf(summary.getVideoCount()));
                textView.setText(string);
            }
        }
    }

    public final class ImageItemHolder extends GridItemHolder {

        public ImageItemHolder(ImageItemBinding binding) {
            super(binding);
        }

        @Override
        public void bind(GalleryItem item) {
            if (item instanceof GalleryItem.Photo) {
                GalleryItem.Photo imageItem = (GalleryItem.Photo) item;
                // The icon follows the adapter's selection mode, not any flag on the item.
                if (GalleryListAdapter.this.isSelectionMode()) {
                    getBinding().selectableIcon.setVisibility(0);
                } else {
                    getBinding().selectableIcon.setVisibility(8);
                }
                bind(imageItem.getItem());
                // Selected state is keyed by the uri's string form, so entries in the set must use
                // the same string.
                setSelected(GalleryListAdapter.this.getSelectedSet().containsKey(imageItem.getItem().getUri().toString()));
                GalleryListAdapter.this.bindClickListeners(this, imageItem.getItem());
            }
        }
    }

    public final class VideoItemHolder extends GridItemHolder {

        public VideoItemHolder(ImageItemBinding binding) {
            super(binding);
            // Every video cell shows its duration, so visibility is set once here and bind only
            // changes the text.
            View videoDuration = binding.videoDuration;
            videoDuration.setVisibility(0);
        }

        @Override
        public void bind(GalleryItem item) {
            // Only GalleryItem.Video is bound; other items leave the cell as it was.
            if (item instanceof GalleryItem.Video) {
                GalleryItem.Video videoItem = (GalleryItem.Video) item;
                if (GalleryListAdapter.this.isSelectionMode()) {
                    getBinding().selectableIcon.setVisibility(0);
                } else {
                    getBinding().selectableIcon.setVisibility(8);
                }
                bind(videoItem.getItem());
                setSelected(GalleryListAdapter.this.getSelectedSet().containsKey(videoItem.getItem().getUri().toString()));
                GalleryListAdapter.this.bindClickListeners(this, videoItem.getItem());
                // The duration text is rewritten on each bind, so a recycled cell shows the
                // current video's length.
                getBinding().videoDuration.setText(UiUtilsKt.formatDuration(videoItem.getItem().getDuration()));
            }
        }
    }
}
