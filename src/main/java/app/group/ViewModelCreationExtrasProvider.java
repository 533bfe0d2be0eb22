package app.group;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtrasProvider extends Lambda implements yc.a_2 {
    final yc.a_2 extrasProducer;
    final Fragment fragment;

    public ViewModelCreationExtrasProvider(yc.a_2 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras c() {
        CreationExtras extras;
        yc.a_2 function0 = this.extrasProducer;
        // Uses the producer's extras when a producer exists and returns non-null. Otherwise it
        // falls back to the activity's default extras.
        return (function0 == null || (extras = (CreationExtras) function0.c()) == null) ? this.fragment.requireActivity().getDefaultViewModelCreationExtras() : extras;
    }
}
