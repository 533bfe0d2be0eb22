/*
 * Group screen fragment whose IconPackViewModel is created lazily from the host activity's
 * ViewModelStore, factory and default creation extras, so the view model is scoped to the activity
 * rather than to this fragment.
 */
package app.group;

import androidx.core.os.BundleKt;

import android.os.Bundle;

import androidx.fragment.app.FragmentViewModelLazyKt;

import app.jalrovik.IconPackViewModel;

import app.picker.IconGroup;

import kotlin.Lazy;
import kotlin.TuplesKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class GroupFragment extends BaseGroupFragment {
    private final Lazy viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(IconPackViewModel.class),
            new ViewModelStoreProvider(this),
            new ViewModelCreationExtrasProvider(null, this),
            new ViewModelFactoryProvider(this)
    );

    @Override
    public Bundle createArguments(IconGroup group) {
        Intrinsics.checkNotNullParameter(group, "group");
        // Arguments carry group.ordinal() under extra_group and extra_is_from_server set to true;
        // a null group fails the Kotlin null check first.
        return BundleKt.bundleOf(
                TuplesKt.to("extra_group", group.ordinal()),
                TuplesKt.to("extra_is_from_server", Boolean.TRUE)
        );
    }

    @Override
    public IconPackViewModel getViewModel() {
        return (IconPackViewModel) viewModel.getValue();
    }
}
