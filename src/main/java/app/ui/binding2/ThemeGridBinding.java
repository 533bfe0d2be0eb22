/*
 * Binds a theme grid screen: a ConstraintLayout root with a nested header bound through
 * IconTextItemBinding, a GridPreviewView, a LinearLayout tabs container, a ScrollBarView and an
 * IOSTabView. inflate builds R.layout.theme_grid and calls bind. bind resolves the five ids in
 * order, binding the header subtree first. It returns the binding, or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.grid.GridPreviewView;
import com.qualalin.settingview.view.ScrollBarView;
import com.qualalin.themes.view.IOSTabView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

public final class ThemeGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextItemBinding header;

  @NonNull
  public final GridPreviewView preview;

  @NonNull
  public final LinearLayout tabsContainer;

  @NonNull
  public final ScrollBarView scrollBar;

  @NonNull
  public final IOSTabView tabs;

  private ThemeGridBinding(@NonNull ConstraintLayout rootView, @NonNull IconTextItemBinding header,
      @NonNull GridPreviewView preview, @NonNull LinearLayout tabsContainer,
      @NonNull ScrollBarView scrollBar, @NonNull IOSTabView tabs) {
    this.rootView = rootView;
    this.header = header;
    this.preview = preview;
    this.tabsContainer = tabsContainer;
    this.scrollBar = scrollBar;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThemeGridBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThemeGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only; with attachToParent true, a null parent makes the
    // addView below throw.
    View root = inflater.inflate(R.layout.theme_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThemeGridBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The header field comes from the id grid_header, so a missing header is reported under that
      // name; it is bound before any other lookup.
      id = R.id.grid_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IconTextItemBinding binditem = IconTextItemBinding.bind(header);

      id = R.id.preview;
      // Throws ClassCastException if the view with id preview is not a GridPreviewView; the later
      // casts fail the same way on a type mismatch.
      GridPreviewView preview = (GridPreviewView) ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.tabs_container;
      LinearLayout tabsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsContainer == null) {
        break missingId;
      }

      id = R.id.scroll_bar;
      ScrollBarView scrollBar = (ScrollBarView) ViewBindings.findChildViewById(rootView, id);
      if (scrollBar == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return means all five ids resolved.
      id = R.id.tabs;
      IOSTabView tabs = (IOSTabView) ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // Argument order follows the constructor: header, preview, tabsContainer, scrollBar, tabs;
      // the root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ThemeGridBinding((ConstraintLayout) rootView, binditem, preview, tabsContainer,
          scrollBar, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
