/*
 * Lists ItemAppFunction entries as image cards with a center-cropped icon, and launches each
 * entry's activity by class name when the card is tapped. ImageDiffCallback drives the diffing of
 * submitted lists. onBindViewHolder forwards to bindItem, which looks up the item and binds it to
 * the holder.
 */
package app.ui2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.ImageCardBinding;

import app.appitem.ItemAppFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ImageAdapter extends ListAdapter {

    public ImageAdapter() {
        super(new ImageDiffCallback());
    }

    public void bindItem(ImageViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemAppFunction item = (ItemAppFunction) getItem(position);
        // A null entry in the submitted list fails this not-null check.
        Intrinsics.checkNotNull(item);
        holder.bind(item);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with parent for layout params but not attached; RecyclerView adds the view
        // itself.
        ImageCardBinding binding = ImageCardBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ImageViewHolder(binding);
    }

    public final class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageCardBinding binding;

        public ImageViewHolder(ImageCardBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(ItemAppFunction item) {
            Intrinsics.checkNotNullParameter(item, "item");
            // Set on every bind, so whatever scale type the icon view had is replaced with center
            // crop.
            binding.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            binding.icon.setImageResource(item.getAppIcon());
            binding.title.setText(item.getAppName());
            binding.subtitle.setText(item.getDescription());
            // Replaced on every bind so a recycled card launches its current item. Exceptions from
            // launching are logged.
            binding.getRoot().setOnClickListener(v -> {
                try {
                    Context ctx = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
                    // Unlike ActivityAdapter, launch errors here are logged under the ImageAdapter
                    // tag.
                    ActivityLauncher.launch(ctx, item.getClassName());
                } catch (Exception e) {
                    Log.w("ImageAdapter", "Failed to launch " + item.getClassName(), e);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders only come from onCreateViewHolder, so the cast to ImageViewHolder holds.
        bindItem((ImageViewHolder) holder, position);
    }
}
