/*
 * Binds one recent-search entry to a row made of a label and an icon. Each bind sets the text and
 * replaces the debounced click listeners on both views, and both listeners forward the same
 * RecentSearchItem.
 */
package ui.adapter;

import app.binding.IconTextBinding;

import app.view.ViewExtensionsKt;
import util.ViewVisibilityKt;

import app.home.model.HomeItem;

import android.view.View;

import androidx.annotation.NonNull;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class RemovableTextViewHolder extends BaseViewHolder {
    private final IconTextBinding binding;

    public RemovableTextViewHolder(@NonNull IconTextBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(@NotNull HomeItem item, @NotNull Function2<? super HomeItem, ? super View, Unit> onItemClick) {
        HomeItem.RecentSearchItem recentSearchItem = item instanceof HomeItem.RecentSearchItem ? (HomeItem.RecentSearchItem) item : null;
        // Other item types keep the row's earlier text and listeners.
        if (recentSearchItem == null) return;

        binding.label.setText(recentSearchItem.getText());

        // Both the text and the remove button report the same item; the receiver tells them apart by view
        ViewExtensionsKt.setDebouncedClickListener(binding.label, 1000L, view -> {
            onItemClick.invoke(recentSearchItem, view);
            return Unit.INSTANCE;
        });
        ViewExtensionsKt.setDebouncedClickListener(binding.icon, 1000L, view -> {
            onItemClick.invoke(recentSearchItem, view);
            return Unit.INSTANCE;
        });
    }
}
