/*
 * Inflates a gallery_image_item cell and resolves its five child views in the constructor, each
 * through find, which throws with the missing view's resource name. There is no public bind, so a
 * binding comes only from inflate.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** Binding of a photo grid cell (gallery_image_item): the picture, its selection marks and a video's duration. */
public final class ImageItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View checkbox;

  @NonNull
  public final View selectionOverlay;

  @NonNull
  public final View selectableIcon;

  @NonNull
  public final TextView videoDuration;

  private ImageItemBinding(@NonNull View rootView) {
    // The root cast comes first, so a root that is not a FrameLayout fails before any child
    // lookup; the finds then run top to bottom and the first missing id aborts the constructor.
    this.rootView = (FrameLayout) rootView;
    this.image = find(rootView, R.id.gallery_item_image);
    this.checkbox = find(rootView, R.id.gallery_item_checkbox);
    this.selectionOverlay = find(rootView, R.id.gallery_item_overlay);
    this.selectableIcon = find(rootView, R.id.gallery_item_selectable);
    this.videoDuration = find(rootView, R.id.gallery_item_duration);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gallery_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ImageItemBinding(root);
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
