/*
 * Binds the frame_tab layout, a ConstraintLayout root holding a FrameLayout and an IOSTabView.
 * inflate builds it from LayoutIds.frame_tab and hands the root to bind, which returns a binding
 * only when both children are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.themes.view.IOSTabView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameTabBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final FrameLayout frame;

  public final IOSTabView tabView;

  private FrameTabBinding(ConstraintLayout rootView, FrameLayout frame, IOSTabView tabView) {
    this.rootView = rootView;
    this.frame = frame;
    this.tabView = tabView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FrameTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated detached and added by hand, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.frame_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameTabBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // The frame is checked first, so when both views are absent the exception names
    // IdRes.frame_tab_frame, not the tab view's id.
    missingId: {
      id = IdRes.frame_tab_frame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = IdRes.frame_tab_tabs;
      // The cast expects an IOSTabView under IdRes.frame_tab_tabs; a view of another class throws
      // ClassCastException instead of the missing-view error.
      IOSTabView tabView = (IOSTabView) ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      return new FrameTabBinding((ConstraintLayout) rootView, frame, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
