package app.iconpack.preview;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import yc.a_2;

import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements a_2 {
    final a_2 $extrasProducer;
    final Fragment $this_viewModels;

    public CreationExtrasProvider(a_2 extrasProducer, Fragment fragment) {
        super(0);
        this.$extrasProducer = extrasProducer;
        this.$this_viewModels = fragment;
    }

    @Override
    public final CreationExtras c() {
        CreationExtras creationExtras;
        a_2 extrasProducer = this.$extrasProducer;
        // Falls back to the activity's default extras when there is no producer or the producer returns
        // null.
        if (extrasProducer == null || (creationExtras = (CreationExtras) extrasProducer.c()) == null) {
            creationExtras = this.$this_viewModels.requireActivity().getDefaultViewModelCreationExtras();
        }
        return creationExtras;
    }
}
