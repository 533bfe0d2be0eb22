/*
 * Binds a section rooted in a ConstraintLayout with two dividers, a header text and a container
 * that are required, plus four optional value texts. It has no inflate method;
 * NestedSectionBinding calls bind on a child view it has already found. bind throws a
 * NullPointerException naming the first required view that is missing and stores the optional
 * texts as found, null included.
 */
package ui.binding2;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View headerDivider;

  @NonNull
  public final TextViewCustomFont headerText;

  @NonNull
  public final FrameLayout sectionContainer;

  @NonNull
  public final View sectionDivider;

  /**
   * Null when the section has no view with this ID; the same holds for the other three value
   * fields.
   */
  @Nullable
  public final TextViewCustomFont valueFirst;

  @Nullable
  public final TextViewCustomFont valueSecond;

  @Nullable
  public final TextViewCustomFont valueThird;

  @Nullable
  public final TextViewCustomFont valueFourth;

  /**
   * Parameters follow lookup order; the two dividers are plain View and the value texts share one
   * type, so their positions must match the call in bind.
   */
  private SectionBinding(@NonNull ConstraintLayout rootView, @NonNull View headerDivider,
      @NonNull TextViewCustomFont headerText, @NonNull View sectionDivider,
      @NonNull FrameLayout sectionContainer, @Nullable TextViewCustomFont valueFirst,
      @Nullable TextViewCustomFont valueSecond, @Nullable TextViewCustomFont valueThird,
      @Nullable TextViewCustomFont valueFourth) {
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.headerText = headerText;
    this.sectionDivider = sectionDivider;
    this.sectionContainer = sectionContainer;
    this.valueFirst = valueFirst;
    this.valueSecond = valueSecond;
    this.valueThird = valueThird;
    this.valueFourth = valueFourth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionBinding bind(@NonNull View rootView) {
    int id;
    // Required lookups set id first so the failure path can name the missing view; the optional
    // ones below use their IDs inline and never reach it.
    missingId: {
      id = 2131427818;
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = 2131427896;
      TextViewCustomFont headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = 2131428152;
      View sectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (sectionDivider == null) {
        break missingId;
      }

      id = 2131428531;
      FrameLayout sectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (sectionContainer == null) {
        break missingId;
      }

      // the value texts are optional and may be null
      TextViewCustomFont valueFirst = ViewBindings.findChildViewById(rootView, 2131429078);
      TextViewCustomFont valueSecond = ViewBindings.findChildViewById(rootView, 2131429276);
      TextViewCustomFont valueThird = ViewBindings.findChildViewById(rootView, 2131429277);
      TextViewCustomFont valueFourth = ViewBindings.findChildViewById(rootView, 2131429278);

      // The root cast requires a ConstraintLayout; when called from NestedSectionBinding this root
      // is the embedded section view, not that layout's own root.
      return new SectionBinding((ConstraintLayout) rootView, headerDivider, headerText,
          sectionDivider, sectionContainer, valueFirst, valueSecond, valueThird, valueFourth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
