/*
 * Binds a LinearLayout root with four TextViewCustomFont labels to typed fields. inflate inflates
 * the layout without attaching, adds it to parent when asked, and passes the root to bind. bind
 * looks up the four labels in order and throws a NullPointerException naming the first missing ID.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

public final class TabTextsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final TextViewCustomFont secondLabel;

  @NonNull
  public final TextViewCustomFont thirdLabel;

  @NonNull
  public final TextViewCustomFont fourthLabel;

  private TabTextsBinding(@NonNull LinearLayout rootView, @NonNull TextViewCustomFont firstLabel,
      @NonNull TextViewCustomFont secondLabel, @NonNull TextViewCustomFont thirdLabel,
      @NonNull TextViewCustomFont fourthLabel) {
    this.rootView = rootView;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabTextsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it supply layout params only; when
    // attachToParent is true, the addView below requires parent to be non-null.
    View root = inflater.inflate(LayoutIds.tab_texts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabTextsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookups go from tab_first to tab_fourth; e.g. with tab_third absent, id holds tab_third
    // at the break, tab_fourth is never searched, and the message names tab_third.
    missingId: {
      id = LayoutRes.tab_first;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = LayoutRes.tab_second;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = LayoutRes.tab_third;
      TextViewCustomFont thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = LayoutRes.tab_fourth;
      TextViewCustomFont fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      // Reached only with all four labels non-null; the cast requires the root to be a
      // LinearLayout.
      return new TabTextsBinding((LinearLayout) rootView, firstLabel, secondLabel, thirdLabel,
          fourthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
