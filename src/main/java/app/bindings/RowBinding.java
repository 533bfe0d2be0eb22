/*
 * Inflates an album_row and resolves its icon, title, count and divider in the constructor through
 * the local find, which throws naming the first id the layout lacks; only inflate creates a
 * binding.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding of an album row of the album list (album_row): icon, name, item count and divider. */
public final class RowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView photosCount;

  @NonNull
  public final View divider;

  private RowBinding(@NonNull View rootView) {
    // The LinearLayout cast runs before the lookups, and the finds run in field order, so with
    // both title and count missing the error names album_row_title.
    this.rootView = (LinearLayout) rootView;
    this.icon = find(rootView, R.id.album_row_icon);
    this.title = find(rootView, R.id.album_row_title);
    this.photosCount = find(rootView, R.id.album_row_count);
    this.divider = find(rootView, R.id.album_row_divider);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached so root is the row view itself even when the caller asks to attach;
    // addView then attaches it to the parent.
    View root = inflater.inflate(R.layout.album_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new RowBinding(root);
  }

  @NonNull
  static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
