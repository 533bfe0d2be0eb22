// Stand-in: androidx.fragment's view-model lazy (FragmentViewModelLazyKt) under the renamed name its
// callers use; b() is createViewModelLazy.
package androidx.fragment.app;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

public final class X_2 {
  private X_2() {}

  @SuppressWarnings({"unchecked", "rawtypes"})
  public static Lazy b(
      Fragment fragment,
      KClass viewModelClass,
      Function0 storeProducer,
      Function0 extrasProducer,
      Function0 factoryProducer) {
    return FragmentViewModelLazyKt.createViewModelLazy(
        fragment, viewModelClass, storeProducer, extrasProducer, factoryProducer);
  }
}
