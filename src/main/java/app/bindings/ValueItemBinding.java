/*
 * Wraps an adjust_item layout whose root is itself the value view, so binding needs no child
 * lookups: bind only casts, and rootView and valueView hold the same object.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.launcher3.R;
import com.qualalin.common.view.ValueProgressView;
import androidx.viewbinding.ViewBinding;

/** View binding of R.layout.adjust_item. */
public final class ValueItemBinding implements ViewBinding {
  @NonNull
  private final ValueProgressView rootView;

  /** The item itself: the layout is one value view. */
  @NonNull
  public final ValueProgressView valueView;

  private ValueItemBinding(@NonNull ValueProgressView rootView) {
    this.rootView = rootView;
    this.valueView = rootView;
  }

  @Override
  @NonNull
  public ValueProgressView getRoot() {
    return rootView;
  }

  @NonNull
  public static ValueItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps root as the value view itself, which the cast in bind requires;
    // with true, inflate would return the parent.
    View root = inflater.inflate(R.layout.adjust_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValueItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the view is not a ValueProgressView.
    return new ValueItemBinding((ValueProgressView) rootView);
  }
}
