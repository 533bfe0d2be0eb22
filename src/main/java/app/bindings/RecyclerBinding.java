/*
 * Gives typed access to the recycler layout: a ConstraintLayout root with a RecyclerView, a
 * heading text, a divider, a footer row, an icon and an empty_text label. inflate inflates the
 * layout without attaching, optionally adds it to parent, and then calls bind. bind finds each
 * child by ID in a fixed order and builds the binding only when all of them exist; otherwise it
 * throws a NullPointerException with the name of the first missing ID.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.res.LayoutIds;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;

public final class RecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Found by the header_text ID, which ListBinding also uses for its subtitleText.
   */
  @NonNull
  public final TextViewCustomFont titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final ImageView iconView;

  /**
   * Found by the empty_text ID, shared with ListBinding's footerText.
   */
  @NonNull
  public final TextViewCustomFont emptyText;

  private RecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextViewCustomFont titleText,
      @NonNull View dividerView, @NonNull LinearLayout footerRow, @NonNull ImageView iconView,
      @NonNull TextViewCustomFont emptyText) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.footerRow = footerRow;
    this.iconView = iconView;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens in the addView below and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Order matters for the report: e.g. if recycler_view resolves and header_text does not, id
    // still holds header_text at the break, and the other four lookups are skipped.
    missingId: {
      id = LayoutRes.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = LayoutRes.header_text;
      TextViewCustomFont titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LayoutRes.list_divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = LayoutRes.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      id = LayoutRes.footer_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = LayoutRes.empty_text;
      TextViewCustomFont emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout throws a
      // ClassCastException here after all children were found.
      return new RecyclerBinding((ConstraintLayout) rootView, recyclerView, titleText, dividerView,
          footerRow, iconView, emptyText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
