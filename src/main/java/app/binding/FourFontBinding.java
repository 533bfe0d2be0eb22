/*
 * Wraps the four_font layout, a FrameLayout holding four TextViewCustomFont views, in a binding
 * whose fields bind fills after finding font_text_1 through font_text_4 in that order. inflate
 * builds the tree detached, optionally attaches it, and hands its root to bind. A missing id ends
 * in a NullPointerException naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res2.LayoutIds;
import app.res2.IdRes;

import com.qualalin.common.TextViewCustomFont;

public final class FourFontBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextViewCustomFont fontText1;

  @NonNull
  public final TextViewCustomFont fontText2;

  @NonNull
  public final TextViewCustomFont fontText3;

  @NonNull
  public final TextViewCustomFont fontText4;

  private FourFontBinding(@NonNull FrameLayout rootView, @NonNull TextViewCustomFont fontText1,
      @NonNull TextViewCustomFont fontText2, @NonNull TextViewCustomFont fontText3,
      @NonNull TextViewCustomFont fontText4) {
    this.rootView = rootView;
    this.fontText1 = fontText1;
    this.fontText2 = fontText2;
    this.fontText3 = fontText3;
    this.fontText4 = fontText4;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourFontBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the inflated FrameLayout root itself; the parent only supplies layout
    // params.
    View root = inflater.inflate(LayoutIds.four_font, parent, false);
    // A true flag with a null parent would fail at addView, so a parent is required whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourFontBinding bind(@NonNull View rootView) {
    // Holds whichever font_text id is being resolved, so the throw after the block names the one
    // that was absent.
    int id;
    missingId: {
      id = IdRes.font_text_1;
      TextViewCustomFont fontText1 = ViewBindings.findChildViewById(rootView, id);
      if (fontText1 == null) {
        break missingId;
      }

      id = IdRes.font_text_2;
      TextViewCustomFont fontText2 = ViewBindings.findChildViewById(rootView, id);
      if (fontText2 == null) {
        break missingId;
      }

      id = IdRes.font_text_3;
      TextViewCustomFont fontText3 = ViewBindings.findChildViewById(rootView, id);
      if (fontText3 == null) {
        break missingId;
      }

      id = IdRes.font_text_4;
      TextViewCustomFont fontText4 = ViewBindings.findChildViewById(rootView, id);
      if (fontText4 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout.
      return new FourFontBinding((FrameLayout) rootView, fontText1, fontText2, fontText3,
          fontText4);
    }
    // For example, if font_text_1 and font_text_2 exist but font_text_3 does not, id stays
    // IdRes.font_text_3 and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
