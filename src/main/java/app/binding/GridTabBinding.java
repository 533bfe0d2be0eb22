/*
 * Binds the grid_tab layout, a ConstraintLayout root holding a GridLayout and an IOSTabView.
 * inflate creates it from LayoutIds.grid_tab and passes the root to bind, which builds the binding
 * only when both children exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.themes.view.IOSTabView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GridTabBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final GridLayout grid;

  public final IOSTabView tabView;

  private GridTabBinding(ConstraintLayout rootView, GridLayout grid, IOSTabView tabView) {
    this.rootView = rootView;
    this.grid = grid;
    this.tabView = tabView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static GridTabBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and then added if asked, so a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(LayoutIds.grid_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridTabBinding bind(View rootView) {
    // Each lookup stores its id first so the error message can name the missing view.
    int id;
    // The grid is looked up first; if it is present but the tab view is not, id holds
    // IdRes.grid_tab_tabs at the break and the message names that id.
    missingId: {
      id = IdRes.grid_tab_grid;
      GridLayout grid = (GridLayout) ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = IdRes.grid_tab_tabs;
      IOSTabView tabView = (IOSTabView) ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // Reached only with both children non-null; the cast requires the root to be a
      // ConstraintLayout.
      return new GridTabBinding((ConstraintLayout) rootView, grid, tabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
