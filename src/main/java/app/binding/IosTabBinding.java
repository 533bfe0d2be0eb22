/*
 * Binds the iosTab layout: three labels, an icon, a badge frame, an IOSTabView and a
 * ConstraintLayout container, all under a ConstraintLayout root. inflate builds the tree from
 * LayoutIds.iosTab and passes its root to bind. bind looks up the seven children in a fixed order
 * and throws a NullPointerException naming the first missing id, or returns a binding with every
 * field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.themes.view.IOSTabView;

import app.res2.IdRes;
import app.res2.LayoutIds;

public final class IosTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label2;

  @NonNull
  public final FrameLayout badgeFrame;

  /**
   * Requires the tabView id to hold an IOSTabView; a different type fails the cast in bind.
   */
  @NonNull
  public final IOSTabView tabView;

  @NonNull
  public final ConstraintLayout tabContainer;

  @NonNull
  public final TextView label3;

  private IosTabBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label1,
      @NonNull ImageView icon, @NonNull TextView label2, @NonNull FrameLayout badgeFrame,
      @NonNull IOSTabView tabView, @NonNull ConstraintLayout tabContainer,
      @NonNull TextView label3) {
    this.rootView = rootView;
    this.label1 = label1;
    this.icon = icon;
    this.label2 = label2;
    this.badgeFrame = badgeFrame;
    this.tabView = tabView;
    this.tabContainer = tabContainer;
    this.label3 = label3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only while attachToParent is false, since the attach step calls
   * parent.addView without a check.
   */
  @NonNull
  public static IosTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the iosTab root itself; passing parent still gives
    // it parent-derived layout params.
    View root = inflater.inflate(LayoutIds.iosTab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IosTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = IdRes.firstLabel;
      TextView label1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      // The icon is read from the id leadingView, which ContentPanelBinding casts to FrameLayout;
      // each layout decides the view type at that id.
      id = IdRes.leadingView;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdRes.secondLabel;
      TextView label2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = IdRes.badgeFrame;
      FrameLayout badgeFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeFrame == null) {
        break missingId;
      }

      id = IdRes.tabView;
      IOSTabView tabView = (IOSTabView) ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      // panelContainer is cast to ConstraintLayout here. IconEditorBinding and DetailPanelBinding
      // instead pass the view under this id to ItemHeaderBinding.bind.
      id = IdRes.panelContainer;
      ConstraintLayout tabContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // label3 is the last lookup, so it is reported missing only if the six earlier children were
      // all found.
      id = IdRes.thirdLabel;
      TextView label3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      return new IosTabBinding((ConstraintLayout) rootView, label1, icon, label2, badgeFrame,
          tabView, tabContainer, label3);
    }
    // id holds whichever lookup failed: for example badgeFrame, when the three lookups before it
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
