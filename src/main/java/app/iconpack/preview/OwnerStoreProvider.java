/*
 * Returns the host activity's ViewModelStore, so view models created through it live as long as
 * that activity rather than the fragment; it fails if the fragment is unattached.
 */
package app.iconpack.preview;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class OwnerStoreProvider extends Lambda implements Function0 {
    final Fragment $this_viewModels;

    public OwnerStoreProvider(Fragment fragment) {
        super(0);
        this.$this_viewModels = fragment;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.$this_viewModels.requireActivity().getViewModelStore();
    }
}
