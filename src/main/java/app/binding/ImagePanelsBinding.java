/*
 * Gives typed access to the image_panels layout: an ImageView, two TextViews and two LinearLayouts
 * under a ConstraintLayout root. inflate builds it from LayoutIds.image_panels and passes the root
 * to bind. bind looks up the five children in field order and throws for the first one missing, so
 * a binding exists only with all five present.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImagePanelsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView image;

  public final TextView title;

  public final LinearLayout firstPanel;

  public final TextView label;

  public final LinearLayout secondPanel;

  private ImagePanelsBinding(ConstraintLayout rootView, ImageView image, TextView title,
      LinearLayout firstPanel, TextView label, LinearLayout secondPanel) {
    this.rootView = rootView;
    this.image = image;
    this.title = title;
    this.firstPanel = firstPanel;
    this.label = label;
    this.secondPanel = secondPanel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ImagePanelsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.image_panels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImagePanelsBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // With image, title and firstPanel present but label missing, id holds
    // IdRes.image_panels_label at the break, and the message names that id.
    missingId: {
      id = IdRes.image_panels_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdRes.image_panels_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // firstPanel is found under the shared IdRes.panel id, the same one FramePanelBinding uses
      // for its panel, while secondPanel has its own IdRes.second_panel.
      id = IdRes.panel;
      LinearLayout firstPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = IdRes.image_panels_label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = IdRes.second_panel;
      LinearLayout secondPanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      // Reached only after all five views are non-null; the root cast requires a ConstraintLayout.
      return new ImagePanelsBinding((ConstraintLayout) rootView, image, title, firstPanel, label,
          secondPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
