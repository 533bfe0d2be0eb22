/*
 * Shows a list of ItemAppFunction entries as image cards that open an activity by class name when
 * tapped. The ListAdapter diffs each submitted list with ActivityDiffCallback. onCreateViewHolder
 * inflates one card per holder, and onBindViewHolder routes to bindItem, which looks up the item
 * and hands it to the holder. A tap passes the item's class name to ActivityLauncher.
 */
package app.ui2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding2.ImageCardAltBinding;

import app.appitem.ItemAppFunction;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityAdapter extends ListAdapter {


    public ActivityAdapter() {
        // Items are matched by app name, so two entries with the same name are treated as one row
        // when lists are diffed.
        super(new ActivityDiffCallback());
    }

    public void bindItem(ActivityViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        ItemAppFunction item = (ItemAppFunction) getItem(position);
        // A null entry in the submitted list fails here with an exception.
        Intrinsics.checkNotNull(item);
        holder.bind(item);
    }

    @Override
    public ActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false uses parent for layout params without attaching; RecyclerView adds the
        // view itself.
        ImageCardAltBinding binding = ImageCardAltBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(...)");
        return new ActivityViewHolder(binding);
    }

    public final class ActivityViewHolder extends RecyclerView.ViewHolder {
        private final ImageCardAltBinding binding;

        public ActivityViewHolder(ImageCardAltBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final void bind(ItemAppFunction item) {
            Intrinsics.checkNotNullParameter(item, "item");
            binding.icon.setImageResource(item.getAppIcon());
            binding.title.setText(item.getAppName());
            binding.subtitle.setText(item.getDescription());
            // The listener is set again on every bind, so a recycled card launches the item it now
            // shows.
            binding.getRoot().setOnClickListener(v -> {
                // Any exception from launching is logged and otherwise dropped, so a failed tap shows nothing beyond
                // what launch itself reports.
                try {
                    Context ctx = binding.getRoot().getContext();
                    Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
                    ActivityLauncher.launch(ctx, item.getClassName());
                } catch (Exception e) {
                    Log.w("ActivityAdapter", "Could not launch " + item.getClassName(), e);
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ActivityViewHolder.
        bindItem((ActivityViewHolder) holder, position);
    }
}
