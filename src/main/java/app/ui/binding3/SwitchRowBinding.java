/*
 * Wraps the switch row layout with typed fields for its two text views, arrow image and toggle.
 * Either inflate overload inflates LayoutIds.switchRow and passes the new root to bind. bind finds
 * all four children, casts the root and builds the binding, or throws a NullPointerException
 * naming the first absent ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.common.view.IOSSwitchView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.SuggestionConfig;

/**
 * View binding for the switch row layout. Its root is a LinearLayout, so getRoot() returns that type,
 * not a FrameLayout.
 */
public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextViewCustomFont primaryText;

  @NonNull
  public final TextViewCustomFont secondaryText;

  @NonNull
  public final IOSSwitchView toggle;

  /**
   * Parameters come in lookup order (texts, arrow, toggle) rather than field order. Because both
   * text views share a type, swapping them would compile but mix up the two texts.
   */
  private SwitchRowBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont primaryText,
      @NonNull TextViewCustomFont secondaryText, @NonNull ImageView arrow,
      @NonNull IOSSwitchView toggle) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.toggle = toggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the inflater creates no parent layout params
    // for the root; the caller adds the view to a parent later if needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.switchRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = SuggestionConfig.primaryText;
      TextViewCustomFont primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = SuggestionConfig.secondaryText;
      TextViewCustomFont secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = SuggestionConfig.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = SuggestionConfig.toggle;
      IOSSwitchView toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new SwitchRowBinding((LinearLayout) rootView, primaryText, secondaryText, arrow,
          toggle);
    }
    // id is the last ID assigned before the break. If only toggle is absent, it equals
    // SuggestionConfig.toggle, and that resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
