package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;

/** Binding of the album list screen (album_list): the list under a header with its title and create button. */
public final class AlbumListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Header header;

  /** The header bar: the screen's title, the line under it and the button that creates an album. */
  public static final class Header {
    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;

    @NonNull
    public final View createButton;

    Header(@NonNull View rootView) {
      this.title = AlbumGridBinding.find(rootView, R.id.album_list_title);
      this.divider = AlbumGridBinding.find(rootView, R.id.album_list_divider);
      this.createButton = AlbumGridBinding.find(rootView, R.id.album_list_create);
    }
  }

  private AlbumListBinding(@NonNull View rootView) {
    this.rootView = (FrameLayout) rootView;
    this.recyclerView = AlbumGridBinding.find(rootView, R.id.album_list);
    this.header = new Header(rootView);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlbumListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.album_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AlbumListBinding(root);
  }
}
