/*
 * Gives typed access to the frame_panel layout. inflate creates it from LayoutIds.frame_panel,
 * attaches it if asked, and passes the root to bind. bind looks up a FrameLayout, a TextView and a
 * LinearLayout under a ConstraintLayout root, and builds the binding only when all three are
 * found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FramePanelBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frame;

  public final TextView text;

  public final LinearLayout panel;

  private FramePanelBinding(ConstraintLayout rootView, FrameLayout frame, TextView text,
      LinearLayout panel) {
    this.rootView = rootView;
    this.frame = frame;
    this.text = text;
    this.panel = panel;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FramePanelBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and added by hand, so attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(LayoutIds.frame_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FramePanelBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // A failed lookup breaks out with id still naming it. If frame and text are found but the
    // panel is absent, the message names IdRes.panel, the same id ImagePanelsBinding uses for its
    // firstPanel.
    missingId: {
      id = IdRes.frame_panel_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.frame_panel_text;
      TextView text = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = IdRes.panel;
      LinearLayout panel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      return new FramePanelBinding((ConstraintLayout) rootView, frame, text, panel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
