/*
 * Binds the gallery_select_sheet layout to typed fields through the usual inflate-then-bind path.
 * bind looks up the four child views in a fixed order and returns a binding only when all are
 * present; otherwise it throws a NullPointerException naming the first ID it could not find.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

/**
 * This binding covers the photo picker sheet (gallery_select_sheet). Its root is a ConstraintLayout
 * with two texts, a RecyclerView and a footer text.
 */
public final class ListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextViewCustomFont titleText;

  /**
   * Found under the header_text ID, the same ID that RecyclerBinding uses for its titleText.
   */
  @NonNull
  public final TextViewCustomFont subtitleText;

  @NonNull
  public final RecyclerView itemList;

  /**
   * Found under the empty_text ID, which RecyclerBinding also uses.
   */
  @NonNull
  public final TextViewCustomFont footerText;

  private ListBinding(@NonNull ConstraintLayout rootView, @NonNull TextViewCustomFont titleText,
      @NonNull TextViewCustomFont subtitleText, @NonNull RecyclerView itemList,
      @NonNull TextViewCustomFont footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemList = itemList;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unlike the other bindings here, the layout ID comes from the launcher3 R class rather than
    // LayoutIds; attaching is still deferred to the addView below.
    View root = inflater.inflate(com.android.launcher3.R.layout.gallery_select_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Lookups run in field order; e.g. if list_title and header_text resolve but item_list does
    // not, the error names item_list and empty_text is never searched.
    missingId: {
      id = LayoutRes.list_title;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LayoutRes.header_text;
      TextViewCustomFont subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = LayoutRes.item_list;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = LayoutRes.empty_text;
      TextViewCustomFont footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException after all children were found.
      return new ListBinding((ConstraintLayout) rootView, titleText, subtitleText, itemList,
          footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
