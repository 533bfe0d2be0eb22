/*
 * Wraps a layout whose root is a single TextView, so bind does no child lookups and getRoot
 * returns that TextView.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import androidx.viewbinding.ViewBinding;

public final class TextBinding implements ViewBinding {
  @NonNull
  private final TextView textView;

  private TextBinding(@NonNull TextView textView) {
    this.textView = textView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return textView;
  }

  @NonNull
  public static TextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException with the message rootView on null input, despite the non-null
    // annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView fails here with a ClassCastException.
    return new TextBinding((TextView) rootView);
  }
}
