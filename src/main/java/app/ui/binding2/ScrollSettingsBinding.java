/*
 * Binds a scrolling settings screen: a LinearLayout root with a nested header bound through
 * IconTextItemBinding, left and right FrameLayout panels, a LinearLayout panel container, a
 * SafeScrollView and five text labels. inflate builds R.layout.scroll_settings and calls bind.
 * bind resolves the ten ids in a fixed order, binding the header subtree first. It returns the
 * binding once all ten resolve, or throws a NullPointerException naming the first id that failed.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualalin.settings.custom.SafeScrollView;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

public final class ScrollSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextItemBinding header;

  @NonNull
  public final FrameLayout leftPanel;

  @NonNull
  public final FrameLayout rightPanel;

  @NonNull
  public final LinearLayout panelContainer;

  @NonNull
  public final SafeScrollView scrollView;

  @NonNull
  public final TextCustomFont labelOne;

  @NonNull
  public final TextCustomFont labelTwo;

  @NonNull
  public final TextCustomFont labelThree;

  @NonNull
  public final TextCustomFont labelFour;

  @NonNull
  public final TextCustomFont labelFive;

  private ScrollSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull IconTextItemBinding header, @NonNull FrameLayout leftPanel,
      @NonNull FrameLayout rightPanel, @NonNull LinearLayout panelContainer,
      @NonNull SafeScrollView scrollView, @NonNull TextCustomFont labelOne,
      @NonNull TextCustomFont labelTwo, @NonNull TextCustomFont labelThree,
      @NonNull TextCustomFont labelFour, @NonNull TextCustomFont labelFive) {
    this.rootView = rootView;
    this.header = header;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.panelContainer = panelContainer;
    this.scrollView = scrollView;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; with attachToParent true, a null parent makes the
    // addView below throw.
    View root = inflater.inflate(R.layout.scroll_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollSettingsBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // The header is bound immediately after it is found, so its nested binding is built before
      // any later id is checked.
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IconTextItemBinding binditem = IconTextItemBinding.bind(header);

      // The two panels and the panel container are separate lookups from rootView, so each must
      // exist under the root no matter how they are nested.
      id = R.id.left_panel;
      FrameLayout leftPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      FrameLayout rightPanel = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.panel_container;
      LinearLayout panelContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // Throws ClassCastException if the view with id scroll_view is not a SafeScrollView.
      SafeScrollView scrollView = (SafeScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The five labels are checked in order from label_one to label_five. For example, if
      // label_three is missing, the first two are found and the error names label_three, so the
      // last two are never looked up.
      id = R.id.label_one;
      TextCustomFont labelOne = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextCustomFont labelTwo = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextCustomFont labelThree = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextCustomFont labelFour = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_five;
      TextCustomFont labelFive = (TextCustomFont) ViewBindings.findChildViewById(rootView, id);
      if (labelFive == null) {
        break missingId;
      }

      // Argument order must match the constructor: header, leftPanel, rightPanel, panelContainer,
      // scrollView, then labels one to five; the root cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new ScrollSettingsBinding((LinearLayout) rootView, binditem, leftPanel, rightPanel,
          panelContainer, scrollView, labelOne, labelTwo, labelThree, labelFour, labelFive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, for example the full name of
    // label_three in the case above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
