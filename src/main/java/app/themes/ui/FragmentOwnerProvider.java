/*
 * Returns the same fragment it was built with on every call, so a fragment can act as its own
 * view-model store owner.
 */
package app.themes.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda implements Function0 {
  final Fragment fragment;
  public FragmentOwnerProvider(Fragment fragment) { super(0); this.fragment = fragment; }
  @NonNull public final Fragment invoke() { return fragment; }
}
