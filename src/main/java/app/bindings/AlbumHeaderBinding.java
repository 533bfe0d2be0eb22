/*
 * Inflates the album_header layout and looks up its title and see-all text views, failing at
 * construction if either is missing. It keeps its own package-visible copy of the find helper.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding of a section header of the album list (album_header): its title and "See all" link. */
public final class AlbumHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView seeAll;

  private AlbumHeaderBinding(@NonNull View rootView) {
    // The root is cast to LinearLayout, so a layout with any other root type throws
    // ClassCastException here.
    this.rootView = (LinearLayout) rootView;
    this.title = find(rootView, R.id.album_header_title);
    this.seeAll = find(rootView, R.id.album_header_see_all);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AlbumHeaderBinding(root);
  }

  @NonNull
  static <T extends View> T find(@NonNull View rootView, int id) {
    // Returns the typed child view, or throws NullPointerException naming the resource of the
    // missing id.
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
