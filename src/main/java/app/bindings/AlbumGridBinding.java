/*
 * Inflates the album_grid layout, checks that its list view exists, and exposes the root and that
 * list. The package-visible find helper also serves other bindings in this package.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding of the albums row of the album list (album_grid): a horizontal grid of albums. */
public final class AlbumGridBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private AlbumGridBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.recyclerView = find(rootView, R.id.album_grid_list);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated detached and then added by hand, so its layout params come from
    // parent while attaching stays optional.
    View root = inflater.inflate(R.layout.album_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AlbumGridBinding(root);
  }

  @NonNull
  static <T extends View> T find(@NonNull View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      // A missing view fails at once with a NullPointerException whose message ends in the id's
      // resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return view;
  }
}
