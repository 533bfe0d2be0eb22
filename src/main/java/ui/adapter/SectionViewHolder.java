/*
 * Wraps a list binding whose title is set once from a string resource and whose list gets a nested
 * ItemAdapter with the shared click callback. bind ignores its item, so nothing in the holder
 * changes per position.
 */
package ui.adapter;

import app.binding.RecyclerListBinding;

import kotlin.jvm.functions.Function2;

import app.home.model.HomeItem;

import app.res2.StringRes;

import app.view.ViewExtensionsKt;

public final class SectionViewHolder extends BaseViewHolder {
    private final RecyclerListBinding binding;
    private final ItemAdapter adapter;

    public SectionViewHolder(RecyclerListBinding binding, Function2 onItemClick) {
        super(binding.getRoot());
        this.binding = binding;
        this.adapter = new ItemAdapter(null, onItemClick, 1, null);
        binding.titleText.setText(ViewExtensionsKt.getViewHolderContext(this).getString(StringRes.sectionTitle));
        binding.recyclerView.setAdapter(this.adapter);
    }

    @Override
    public void bind(HomeItem item, Function2 onItemClick) {
    }
}
