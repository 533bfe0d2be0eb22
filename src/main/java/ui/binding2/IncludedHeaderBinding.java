/*
 * Binds a layout rooted in a LinearLayout that embeds a separately bound sub-layout plus a footer
 * text view. bind finds the embedded view, wraps it with IconGridBinding.bind, then finds the
 * footer, so the nested binding is built before the footer is known to exist. A missing embedded
 * view or footer ends in a NullPointerException carrying that ID's resource name.
 */
package ui.binding2;

import app.binding.IconGridBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IncludedHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconGridBinding includedHeader;

  @NonNull
  public final TextViewCustomFont footerText;

  private IncludedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull IconGridBinding includedHeader, @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.includedHeader = includedHeader;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131624527, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131428694;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      // The nested binding is given only the found child view, and it is built before footerText
      // is checked, so a missing footer still throws after this call has run.
      IconGridBinding binding_includedHeader = IconGridBinding.bind(includedHeader);

      id = 2131429140;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Callers reach the embedded views through the nested binding held in includedHeader rather
      // than through a View field.
      return new IncludedHeaderBinding((LinearLayout) rootView, binding_includedHeader, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
