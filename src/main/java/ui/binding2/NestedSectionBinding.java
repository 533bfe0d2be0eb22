/*
 * Binds a layout rooted in a LinearLayout that holds an icon, a title, an embedded section, a
 * container and a badge. bind resolves them in order, wrapping the embedded section with
 * SectionBinding.bind, and the root itself supplies footerLayout, so getRoot and footerLayout
 * return the same view. Only the three-argument inflate exists, and its parent is marked non-null.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NestedSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final SectionBinding section;

  @NonNull
  public final TextViewCustomFont title;

  private NestedSectionBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextViewCustomFont title, @NonNull SectionBinding section,
      @NonNull FrameLayout container, @NonNull ImageView badge,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.footerLayout = footerLayout;
    this.badge = badge;
    this.section = section;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent is annotated non-null here, yet attaching still goes through addView after an
    // unattached inflate, so bind receives the new root rather than the parent.
    View root = inflater.inflate(2131624545, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131427388;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131427394;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131428318;
      // The section child is fetched as a plain View; its own children are resolved by
      // SectionBinding.bind.
      View section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }
      // SectionBinding.bind throws its own NullPointerException for any of its four required
      // children, so the error may name a view inside the section rather than one checked here.
      SectionBinding binding_section = SectionBinding.bind(section);

      id = 2131428416;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // After this last check bind makes no lookup for footerLayout, so footerLayout can never
      // trigger the missing-view error.
      id = 2131428694;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // the root view also fills the footerLayout field
      return new NestedSectionBinding((LinearLayout) rootView, icon, title, binding_section,
          container, badge, (LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
