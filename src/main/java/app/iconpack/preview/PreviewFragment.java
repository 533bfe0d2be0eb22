/*
 * Fragment that exposes an IconsRemotePreviewViewModel, built lazily on the first getViewModel
 * call. The view model is kept in the host activity's store and uses the activity's default
 * extras. Its factory receives the application context and the "extra_id" integer from the
 * activity's intent.
 */
package app.iconpack.preview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelProvider;

import app.iconpreview.IconsRemotePreviewViewModel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class PreviewFragment extends BaseFragment {
    private final kotlin.Lazy viewModel;

    public PreviewFragment() {
        PreviewFragment previewFragment = this;
        // The factory is built only when the lazy value first resolves, so the fragment must be
        // attached by then.
        Function0 factoryProducer = () -> createViewModelFactory(previewFragment);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(previewFragment, Reflection.getOrCreateKotlinClass(IconsRemotePreviewViewModel.class), new OwnerStoreProvider(previewFragment), new CreationExtrasProvider(null, previewFragment), factoryProducer);
    }

    private static final ViewModelProvider.Factory createViewModelFactory(PreviewFragment previewFragment) {
        Context applicationContext = previewFragment.requireContext().getApplicationContext();
        Intrinsics.checkNotNull(applicationContext);
        Activity activity = previewFragment.getActivity();
        Intent intent = activity != null ? activity.getIntent() : null;
        // A missing activity, intent or extra all yield -1 as the id.
        return new IconsRemotePreviewViewModel.Factory(applicationContext, intent != null ? intent.getIntExtra("extra_id", -1) : -1);
    }

    @Override // preview.BaseFragment
    public IconsRemotePreviewViewModel getViewModel() {
        return (IconsRemotePreviewViewModel) this.viewModel.getValue();
    }
}
