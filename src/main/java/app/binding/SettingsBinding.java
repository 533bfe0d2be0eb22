/*
 * Gives typed access to a settings screen layout whose root is a NestedScrollView rather than a
 * ConstraintLayout. inflate builds the layout from LayoutIds.settings, and bind resolves fourteen
 * required ids in a fixed order. Along the way, bind wraps the header view in an ItemHeaderBinding
 * and the bannerList view in a CardIndicatorBinding. The first id that finds no view stops the
 * process and is named in a NullPointerException. A nested binding can also throw while checking
 * its own children. The resulting holder keeps every reference in a final field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.qualalin.common.TextViewCustomFont;
import widget.OsSettingItemView;

import app.res2.IdRes;
import app.res2.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextViewCustomFont title;

  @NonNull
  public final OsSettingItemView firstItem;

  /**
   * Holds a nested ItemHeaderBinding, so the header's title, icon, subtitle and action views are
   * reached as header.<field>.
   */
  @NonNull
  public final ItemHeaderBinding header;

  @NonNull
  public final OsSettingItemView secondItem;

  /**
   * The two Guideline fields are looked up like the other views and must be present, even though
   * they only position other views.
   */
  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final OsSettingItemView toggleItem;

  @NonNull
  public final OsSettingItemView switchItem;

  @NonNull
  public final FrameLayout adContainer;

  /**
   * Holds a nested binding over the view found by the bannerList id, built only after every other
   * id here has been resolved.
   */
  @NonNull
  public final CardIndicatorBinding bannerList;

  private SettingsBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout container,
      @NonNull TextViewCustomFont title, @NonNull OsSettingItemView firstItem,
      @NonNull ItemHeaderBinding header, @NonNull OsSettingItemView secondItem,
      @NonNull Guideline startGuide, @NonNull Guideline endGuide,
      @NonNull LinearLayout section1, @NonNull LinearLayout section2,
      @NonNull LinearLayout section3, @NonNull OsSettingItemView toggleItem,
      @NonNull OsSettingItemView switchItem, @NonNull FrameLayout adContainer,
      @NonNull CardIndicatorBinding bannerList) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.firstItem = firstItem;
    this.header = header;
    this.secondItem = secondItem;
    this.startGuide = startGuide;
    this.endGuide = endGuide;
    this.section1 = section1;
    this.section2 = section2;
    this.section3 = section3;
    this.toggleItem = toggleItem;
    this.switchItem = switchItem;
    this.adContainer = adContainer;
    this.bannerList = bannerList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the NestedScrollView root, so callers that expect a ConstraintLayout root, as the
    // other bindings in this package have, cannot rely on that type here.
    return rootView;
  }

  @NonNull
  public static SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root, which bind requires, rather than
    // parent.
    var root = inflater.inflate(LayoutIds.settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id still in "id".
    int id;
    missingId: {
      id = IdRes.container;
      // Lookup order decides which id the message names. For example, if the container and title
      // are both missing, only IdRes.container is reported.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = IdRes.title;
      TextViewCustomFont title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = IdRes.firstItem;
      OsSettingItemView firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = IdRes.header;
      // The header is kept as a plain View, because ItemHeaderBinding.bind, not this method,
      // checks its type and its children.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // ItemHeaderBinding.bind checks its own children and may throw for one of them before
      // the later ids here are checked.
      ItemHeaderBinding headerBinding = ItemHeaderBinding.bind(header);

      id = IdRes.secondItem;
      OsSettingItemView secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      // A Guideline is a View, so findChildViewById finds it like any other child; a missing
      // guideline fails the bind just as a missing item does.
      id = IdRes.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = IdRes.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = IdRes.section1;
      LinearLayout section1 = ViewBindings.findChildViewById(rootView, id);
      if (section1 == null) {
        break missingId;
      }

      id = IdRes.section2;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = IdRes.section3;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = IdRes.toggleItem;
      OsSettingItemView toggleItem = ViewBindings.findChildViewById(rootView, id);
      if (toggleItem == null) {
        break missingId;
      }

      id = IdRes.switchItem;
      OsSettingItemView switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = IdRes.adContainer;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // This id is taken from a different R class than IdRes, so its resource name in any message
      // reflects that class's package.
      id = com.android.launcher3.R.id.bannerList;
      View bannerList = ViewBindings.findChildViewById(rootView, id);
      if (bannerList == null) {
        break missingId;
      }

      // CardIndicatorBinding.bind runs inside the constructor arguments. Any exception it throws
      // therefore propagates directly instead of passing through the missingId path, after all
      // fourteen ids have been found; the NestedScrollView cast is evaluated first.
      return new SettingsBinding((NestedScrollView) rootView, container, title, firstItem,
          headerBinding, secondItem, startGuide, endGuide, section1, section2, section3, toggleItem,
          switchItem, adContainer, CardIndicatorBinding.bind(bannerList));
    }
    // id still holds the value from the failed step. For example, if adContainer is missing, the
    // message names IdRes.adContainer, and bannerList is never looked up.
    String missingId =
      rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
