/*
 * Holds a label binding for view type -14. bind ignores its item and callback, so the label keeps
 * what its layout sets.
 */
package ui.adapter;

import app.binding.LabelBinding;

import kotlin.jvm.functions.Function2;

import app.home.model.HomeItem;

public final class TextViewHolder extends BaseViewHolder {
    private final LabelBinding binding;

    public TextViewHolder(LabelBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    @Override
    public void bind(HomeItem item, Function2 onItemClick) {
    }
}
