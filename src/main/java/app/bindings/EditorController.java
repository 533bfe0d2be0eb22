package app.bindings;

import android.view.View;

import androidx.annotation.NonNull;

import d2.a_2;

/** Binding of the gallery's included tabs view: its root. */
public final class EditorController implements a_2 {
  @NonNull
  private final View rootView;

  private EditorController(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View b() {
    return rootView;
  }

  @NonNull
  public static EditorController bind(@NonNull View rootView) {
    return new EditorController(rootView);
  }
}
