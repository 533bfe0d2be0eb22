/*
 * Supplies CreationExtras for a view model lookup: the producer's extras when a producer exists
 * and returns non-null, otherwise the host activity's defaults.
 */
package app.group;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.internal.Lambda;

public final class ViewModelCreationExtrasProvider extends Lambda implements kotlin.jvm.functions.Function0 {
    final kotlin.jvm.functions.Function0 extrasProducer;
    final Fragment fragment;

    public ViewModelCreationExtrasProvider(kotlin.jvm.functions.Function0 function0, Fragment fragment) {
        super(0);
        this.extrasProducer = function0;
        this.fragment = fragment;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        kotlin.jvm.functions.Function0 function0 = this.extrasProducer;
        // GroupFragment passes a null producer, so it gets the activity's extras; requireActivity
        // throws if the fragment is not attached.
        return (function0 == null || (extras = (CreationExtras) function0.invoke()) == null) ? this.fragment.requireActivity().getDefaultViewModelCreationExtras() : extras;
    }
}
