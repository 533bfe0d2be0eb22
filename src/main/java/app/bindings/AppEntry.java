/*
 * Inflates or binds the gallery_entry layout by finding each of its seven child views and wrapping
 * the top bar in its own TopBar binding. inflate inflates detached, optionally adds the root to
 * parent, then delegates to bind. Every view is resolved in bind before the constructor runs, so a
 * built AppEntry has every field set.
 */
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
import androidx.viewbinding.ViewBindings;

/**
 * Binding of a gallery list screen (gallery_entry): the media grid and the empty and permission
 * messages shown over it, under a header with its title and top bar.
 */
public final class AppEntry implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView grid;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final TextView noPermission;

  @NonNull
  public final TextView accessButton;

  @NonNull
  public final View header;

  @NonNull
  public final TextView title;

  @NonNull
  public final TopBar topBar;

  private AppEntry(@NonNull FrameLayout rootView, @NonNull RecyclerView grid,
      @NonNull TextView emptyText, @NonNull TextView noPermission, @NonNull TextView accessButton,
      @NonNull View header, @NonNull TextView title, @NonNull TopBar topBar) {
    this.rootView = rootView;
    this.grid = grid;
    this.emptyText = emptyText;
    this.noPermission = noPermission;
    this.accessButton = accessButton;
    this.header = header;
    this.title = title;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppEntry inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppEntry bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup fails the nested checks fall
    // through with the first missing id still in it. For example, if the grid is found but
    // gallery_empty_text is not, the error names gallery_empty_text.
    int id = R.id.gallery_grid;
    RecyclerView grid = ViewBindings.findChildViewById(rootView, id);
    if (grid != null) {
      id = R.id.gallery_empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText != null) {
        id = R.id.gallery_no_permission;
        TextView noPermission = ViewBindings.findChildViewById(rootView, id);
        if (noPermission != null) {
          id = R.id.gallery_access_button;
          TextView accessButton = ViewBindings.findChildViewById(rootView, id);
          if (accessButton != null) {
            id = R.id.gallery_header;
            View header = ViewBindings.findChildViewById(rootView, id);
            if (header != null) {
              id = R.id.gallery_header_title;
              TextView title = ViewBindings.findChildViewById(rootView, id);
              if (title != null) {
                id = R.id.gallery_top_bar;
                // The top bar is found as a plain View and handed to TopBar.bind for its nested
                // binding.
                View topBar = ViewBindings.findChildViewById(rootView, id);
                if (topBar != null) {
                  // The root is cast to FrameLayout only after every child view has been found.
                  return new AppEntry((FrameLayout) rootView, grid, emptyText, noPermission,
                      accessButton, header, title, TopBar.bind(topBar));
                }
              }
            }
          }
        }
      }
    }
    // This is reached only when a lookup returned null, and the message carries the resource name
    // of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
