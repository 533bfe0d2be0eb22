/*
 * Forwards to another zero-argument function and casts its result to a ViewModelStoreOwner, so
 * that function can be passed to a lazy that yields the owner.
 */
package app.themes.ui;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerStoreProvider extends Lambda implements Function0 {
  final Function0<ViewModelStoreOwner> provider;
  public OwnerStoreProvider(Function0<ViewModelStoreOwner> provider) { super(0); this.provider = provider; }
  @NonNull public final ViewModelStoreOwner invoke() { return (ViewModelStoreOwner)provider.invoke(); }
}
