/*
 * Binds a settings layout rooted in a ConstraintLayout where six views are required and ten are
 * optional: a subtitle, a banner, a second label, the first icon, five radio buttons and their
 * group. bind checks the required views in ID order and throws on the first missing one, while
 * optional lookups just keep whatever they return, null included. Callers must null-check every
 * @Nullable field before using it.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.cross.views.CustomBanner;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RadioSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with this ID; nothing in this class checks it again
   * later.
   */
  @Nullable
  public final CustomBanner banner;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @Nullable
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final TextViewCustomFont labelFirst;

  @Nullable
  public final TextViewCustomFont labelSecond;

  @Nullable
  public final RadioButton optionFive;

  @Nullable
  public final RadioButton optionFour;

  @NonNull
  public final FrameLayout optionContainer;

  @Nullable
  public final RadioGroup optionGroup;

  @Nullable
  public final RadioButton optionOne;

  @Nullable
  public final RadioButton optionThree;

  @Nullable
  public final RadioButton optionTwo;

  @Nullable
  public final TextView subtitleText;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Seventeen parameters in lookup order mix required and optional views of the same types; the
   * five RadioButton arguments in particular must stay in the order bind passes them.
   */
  private RadioSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextViewCustomFont titleText, @Nullable TextView subtitleText,
      @NonNull FrameLayout container, @Nullable CustomBanner banner,
      @NonNull TextViewCustomFont labelFirst, @Nullable TextViewCustomFont labelSecond,
      @NonNull FrameLayout optionContainer, @Nullable ImageView iconFirst,
      @NonNull ImageView iconSecond, @Nullable RadioButton optionOne,
      @Nullable RadioButton optionTwo, @Nullable RadioButton optionThree,
      @Nullable RadioButton optionFour, @Nullable RadioButton optionFive,
      @Nullable RadioGroup optionGroup) {
    this.rootView = rootView;
    this.banner = banner;
    this.container = container;
    this.divider = divider;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.labelFirst = labelFirst;
    this.labelSecond = labelSecond;
    this.optionFive = optionFive;
    this.optionFour = optionFour;
    this.optionContainer = optionContainer;
    this.optionGroup = optionGroup;
    this.optionOne = optionOne;
    this.optionThree = optionThree;
    this.optionTwo = optionTwo;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is the settings root; when attachToParent is true,
    // parent must be non-null for addView. No overload without a parent exists here.
    View root = inflater.inflate(2131624542, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Only required views pass through id and the break; optional lookups below use their IDs
    // inline, so id keeps the last required one and an absent optional view can never reach the
    // throw.
    missingId: {
      id = 2131427388;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131427394;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // optional view, may be null
      TextView subtitleText = ViewBindings.findChildViewById(rootView, 2131427432);

      id = 2131427447;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // optional view, may be null
      CustomBanner banner = ViewBindings.findChildViewById(rootView, 2131427840);

      id = 2131428083;
      TextViewCustomFont labelFirst = ViewBindings.findChildViewById(rootView, id);
      if (labelFirst == null) {
        break missingId;
      }

      // optional view, may be null
      TextViewCustomFont labelSecond = ViewBindings.findChildViewById(rootView, 2131428084);

      id = 2131428416;
      FrameLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      // optional view, may be null
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, 2131428553);

      // iconSecond is required while iconFirst above is optional, so a layout without iconFirst
      // still binds but one without iconSecond throws.
      id = 2131428694;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      // the radio options and their group are optional and may be null
      RadioButton optionOne = ViewBindings.findChildViewById(rootView, 2131428716);
      // The five buttons are looked up independently, so any subset may be present; nothing here
      // ties them to optionGroup or checks that the group contains them.
      RadioButton optionTwo = ViewBindings.findChildViewById(rootView, 2131428717);
      RadioButton optionThree = ViewBindings.findChildViewById(rootView, 2131428718);
      RadioButton optionFour = ViewBindings.findChildViewById(rootView, 2131428719);
      RadioButton optionFive = ViewBindings.findChildViewById(rootView, 2131428720);
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, 2131428749);

      // The cast requires a ConstraintLayout root; a null optional field stays null for the
      // binding's lifetime because all fields are final.
      return new RadioSettingsBinding((ConstraintLayout) rootView, divider, titleText, subtitleText,
          container, banner, labelFirst, labelSecond, optionContainer, iconFirst, iconSecond,
          optionOne, optionTwo, optionThree, optionFour, optionFive, optionGroup);
    }
    // An ID unknown to the resources makes getResourceName throw Resources.NotFoundException,
    // which then replaces this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
