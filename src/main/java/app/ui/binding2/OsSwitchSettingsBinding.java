/*
 * Binds a settings row whose LinearLayout root holds a nested header layout, a ConstraintLayout
 * container, four text views and an OsSwitchView toggle. inflate builds
 * R.layout.os_switch_settings and calls bind. bind checks seven ids in a fixed order, binding the
 * header subtree through IconTextItemBinding as soon as it is found. It returns the binding only
 * when every id resolves; otherwise it throws a NullPointerException naming the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.settings.custom.TextCustomFont;
import com.qualalin.settingview.view.OsSwitchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

public final class OsSwitchSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextItemBinding header;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextCustomFont titleText;

  @NonNull
  public final TextCustomFont summaryText;

  @NonNull
  public final TextCustomFont valueText;

  @NonNull
  public final OsSwitchView toggle;

  @NonNull
  public final TextCustomFont hint;

  private OsSwitchSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextItemBinding header, @NonNull ConstraintLayout container,
      @NonNull TextCustomFont titleText, @NonNull TextCustomFont summaryText,
      @NonNull TextCustomFont valueText, @NonNull OsSwitchView toggle, @NonNull TextCustomFont hint) {
    this.rootView = rootView;
    this.header = header;
    this.container = container;
    this.titleText = titleText;
    this.summaryText = summaryText;
    this.valueText = valueText;
    this.toggle = toggle;
    this.hint = hint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsSwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsSwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.os_switch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsSwitchSettingsBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The header is looked up and bound first, so its nested bind runs even when a later id
      // turns out to be missing and the call ends in an exception.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IconTextItemBinding binditem = IconTextItemBinding.bind(header);

      id = R.id.container;
      // Every lookup searches from rootView rather than from container, so the text views and
      // toggle are found wherever they sit under the root.
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextCustomFont titleText = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.summary_text;
      TextCustomFont summaryText = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextCustomFont valueText = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.toggle;
      OsSwitchView toggle = (OsSwitchView) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      // The hint field is filled from the view with id subtitle; when that view is absent, the
      // error names subtitle, not hint.
      id = R.id.subtitle;
      TextCustomFont hint = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      // Constructor arguments follow the field order: header, container, the three texts, toggle,
      // then hint; the root cast throws ClassCastException if the root is not a LinearLayout.
      return new OsSwitchSettingsBinding((LinearLayout) rootView, binditem, container, titleText,
          summaryText, valueText, toggle, hint);
    }
    // getResourceName gives the id in "package:type/name" form. For example, if title_text is
    // missing after header and container resolve, the message names title_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
