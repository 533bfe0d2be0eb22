/*
 * Turns a gallery_item page into typed references. inflate creates the view and passes it to bind,
 * which looks up the image and then the play button. bind throws, naming the first view that is
 * missing.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of one page of the photo pager (gallery_item): the full image and the play button shown
 * over videos.
 */
public final class GalleryItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView playButton;

  private GalleryItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image,
      @NonNull ImageView playButton) {
    this.rootView = rootView;
    this.image = image;
    this.playButton = playButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the page root itself rather than the parent, which
    // bind needs; the parent only lends layout params, and attaching happens afterwards.
    View root = inflater.inflate(R.layout.gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryItemBinding bind(@NonNull View rootView) {
    // id tracks the last lookup so the error names the missing view: image found but no play
    // button gives gallery_item_play.
    int id = R.id.gallery_item_image;
    ImageView image = ViewBindings.findChildViewById(rootView, id);
    if (image != null) {
      id = R.id.gallery_item_play;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton != null) {
        // The root must be a FrameLayout, otherwise this cast throws.
        return new GalleryItemBinding((FrameLayout) rootView, image, playButton);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
