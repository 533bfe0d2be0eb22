/*
 * Wraps an already inflated view as a ViewBinding with no child lookups: bind stores whatever view
 * it is given without checking it, and getRoot returns that same view.
 */
package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

/** Binding of the gallery's included tabs view: its root. */
public final class EditorController implements ViewBinding {
  @NonNull
  private final View rootView;

  private EditorController(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditorController bind(@NonNull View rootView) {
    return new EditorController(rootView);
  }
}
