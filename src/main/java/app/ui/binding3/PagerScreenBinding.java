/*
 * Gives typed access to the text label and ViewPager2 in the pager screen layout, whose root is a
 * ConstraintLayout. inflate inflates LayoutIds.pagerScreen, adds the root to parent only when
 * asked and then calls bind, which returns a binding only when both children are present.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.SuggestionConfig;

public final class PagerScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont textLabel;

  @NonNull
  public final ViewPager2 viewPager;

  private PagerScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewCustomFont textLabel, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.textLabel = textLabel;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.pagerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      id = SuggestionConfig.textLabel;
      TextViewCustomFont textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      // The viewPager field comes from the screenPager ID, so the two names differ.
      id = SuggestionConfig.screenPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new PagerScreenBinding((ConstraintLayout) rootView, textLabel, viewPager);
    }
    // id holds whichever lookup broke out last: the textLabel ID if the label is absent, or the
    // screenPager ID if only the pager is. getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
