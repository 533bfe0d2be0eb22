/*
 * Returns the ViewModelStore of the owner held by a shared lazy; the first call resolves the owner
 * and later calls reuse it, so the store and the creation extras come from one owner.
 */
package app.themes.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class StoreProvider extends Lambda implements Function0 {
  final Lazy<ViewModelStoreOwner> ownerLazy;
  public StoreProvider(Lazy<ViewModelStoreOwner> ownerLazy) { super(0); this.ownerLazy = ownerLazy; }
  @NonNull public final ViewModelStore invoke() { return ((ViewModelStoreOwner) ownerLazy.getValue()).getViewModelStore(); }
}
