/*
 * Supplies the CreationExtras used when a lazily created view model is built, as a zero-argument
 * function. It reads the owner only through the shared lazy, so the owner is resolved on first use
 * and the same owner is used by everything else holding that lazy.
 */
package app.themes.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CreationExtrasProvider extends Lambda implements Function0 {
  /**
   * ownerProvider may be null, in which case the lazy owner decides the extras.
   */
  final Function0<CreationExtras> ownerProvider; final Lazy<ViewModelStoreOwner> ownerLazy;
  public CreationExtrasProvider(Function0<CreationExtras>  ownerProvider, Lazy<ViewModelStoreOwner> ownerLazy) { super(0); this.ownerProvider = ownerProvider; this.ownerLazy = ownerLazy; }
  // Prefers the given extras, then the owner's default extras, then empty extras.
  @NonNull  public final  CreationExtras invoke() {
    Function0<CreationExtras> provider = ownerProvider;
    if (provider != null) {
      CreationExtras creationextras = provider.invoke();
      if (creationextras != null) return creationextras;
    }
    ViewModelStoreOwner owner = ((ViewModelStoreOwner) ownerLazy.getValue());
    HasDefaultViewModelProviderFactory factoryOwner = owner instanceof HasDefaultViewModelProviderFactory ? (HasDefaultViewModelProviderFactory) owner : null;
    if (factoryOwner != null) {
      return factoryOwner.getDefaultViewModelCreationExtras();
    }
    // An owner without a default factory gets empty extras rather than null.
    return CreationExtras.Empty.INSTANCE;
  }
}
