/*
 * Binds the player layout, a FrameLayout root holding a thumbnail ImageView and a PlayerView, to
 * typed fields. Callers either call inflate, which inflates the layout and passes it to bind, or
 * call bind on an existing root. bind requires both children and throws a NullPointerException
 * naming the first missing one.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;

import app.res.LayoutIds;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final PlayerView playerView;

  private PlayerBinding(@NonNull FrameLayout rootView, @NonNull ImageView thumbnailView,
      @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.thumbnailView = thumbnailView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attach; with a null parent the inflater has no parent
    // to build layout params from, so the root's own layout_ attributes are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here, and the addView below runs only when attachToParent is true, which
    // requires a non-null parent.
    View root = inflater.inflate(LayoutIds.player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // If thumbnail_view is present but player_view is not, id still holds player_view when the
    // break leaves the block, and that name goes into the message.
    missingId: {
      id = LayoutRes.thumbnail_view;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = LayoutRes.player_view;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new PlayerBinding((FrameLayout) rootView, thumbnailView, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
