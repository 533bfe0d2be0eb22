/*
 * Holds an ItemBinding and hands its root view to RecyclerView as the row. It sets no data or
 * listeners of its own.
 */
package app.timer.ui;

import databinding.ItemBinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    private final ItemBinding binding;

    public BindingViewHolder(ItemBinding binding) {
        super((View)binding.getRoot());
        Intrinsics.checkNotNullParameter(binding, "binding");
        this.binding = binding;
    }
}
