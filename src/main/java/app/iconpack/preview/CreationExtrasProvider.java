/*
 * Supplies the CreationExtras for a fragment's lazily built view model, preferring a caller-given
 * producer and otherwise using the host activity's defaults. It runs only when invoked, so the
 * fragment must be attached at that moment, since requireActivity throws otherwise.
 */
package app.iconpack.preview;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
    /**
     * Optional producer; null means the activity's defaults are always used.
     */
    final Function0 $extrasProducer;
    final Fragment $this_viewModels;

    public CreationExtrasProvider(Function0 extrasProducer, Fragment fragment) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$this_viewModels = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras creationExtras;
        Function0 extrasProducer = this.$extrasProducer;
        // Falls back to the activity's default extras when there is no producer or the producer returns
        // null.
        if (extrasProducer == null || (creationExtras = (CreationExtras) extrasProducer.invoke()) == null) {
            creationExtras = this.$this_viewModels.requireActivity().getDefaultViewModelCreationExtras();
        }
        return creationExtras;
    }
}
