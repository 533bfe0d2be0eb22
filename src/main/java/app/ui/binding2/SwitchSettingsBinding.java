/*
 * Binds a settings section whose LinearLayout root holds a nested header bound through
 * IconTextItemBinding, a CardView, a title, two SwitchViews, a subtitle and a footer. inflate
 * builds R.layout.switch_settings and calls bind. bind checks the seven ids in the order the
 * fields are declared, binding the header subtree first. It returns the binding once all resolve,
 * or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.qualalin.settings.custom.SwitchView;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextItemBinding header;

  @NonNull
  public final CardView card;

  @NonNull
  public final TextCustomFont title;

  @NonNull
  public final SwitchView switchOne;

  @NonNull
  public final SwitchView switchTwo;

  @NonNull
  public final TextCustomFont subtitle;

  @NonNull
  public final TextCustomFont footer;

  private SwitchSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextItemBinding header, @NonNull CardView card,
      @NonNull TextCustomFont title, @NonNull SwitchView switchOne, @NonNull SwitchView switchTwo,
      @NonNull TextCustomFont subtitle, @NonNull TextCustomFont footer) {
    this.rootView = rootView;
    this.header = header;
    this.card = card;
    this.title = title;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.subtitle = subtitle;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; when attachToParent is true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.switch_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Binding the header right after lookup means its nested binding is built even when a later
      // lookup fails.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IconTextItemBinding binditem = IconTextItemBinding.bind(header);

      id = R.id.card;
      // Every lookup starts at rootView, so the title, switches and texts are found whether or not
      // they sit inside the card.
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.title;
      TextCustomFont title = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The switches come from the ids switch_one and switch_two; each cast throws
      // ClassCastException if that view is not a SwitchView.
      id = R.id.switch_one;
      SwitchView switchOne = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchOne == null) {
        break missingId;
      }

      id = R.id.switch_two;
      SwitchView switchTwo = (SwitchView) ViewBindings.findChildViewById(rootView, id);
      if (switchTwo == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextCustomFont subtitle = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // This is the last check; reaching the return means all seven ids resolved.
      id = R.id.footer;
      TextCustomFont footer = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Argument order follows the constructor: header, card, title, switchOne, switchTwo,
      // subtitle, footer; the root cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new SwitchSettingsBinding((LinearLayout) rootView, binditem, card, title,
          switchOne, switchTwo, subtitle, footer);
    }
    // For example, if switch_two is missing after header, card, title and switch_one resolve, the
    // message carries the full resource name of switch_two.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
