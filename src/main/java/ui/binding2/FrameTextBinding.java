/*
 * Turns a freshly inflated or existing view tree into a binding whose fields point at seven child
 * views. inflate creates the tree without attaching it and passes the root to bind, which looks
 * the children up one by one in a fixed order and stops at the first one not found. That view's
 * resource name goes into a NullPointerException, and views after it are never searched.
 */
package ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualalin.common.TextViewCustomFont;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binds a FrameLayout root with four required text views (two of them the buttons) and three
 * required dividers.
 */
public final class FrameTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View dividerFirst;

  @NonNull
  public final View dividerSecond;

  @NonNull
  public final View dividerThird;

  @NonNull
  public final TextViewCustomFont btnCancel;

  @NonNull
  public final TextViewCustomFont btnRepair;

  @NonNull
  public final TextViewCustomFont titleThird;

  @NonNull
  public final TextViewCustomFont titleFourth;

  /**
   * The parameters follow lookup order: the two buttons and a title, three dividers, then the
   * fourth title. The call in bind must keep this order.
   */
  private FrameTextBinding(@NonNull FrameLayout rootView, @NonNull TextViewCustomFont btnCancel,
      @NonNull TextViewCustomFont btnRepair, @NonNull TextViewCustomFont titleThird,
      @NonNull View dividerFirst, @NonNull View dividerSecond, @NonNull View dividerThird,
      @NonNull TextViewCustomFont titleFourth) {
    this.rootView = rootView;
    this.dividerFirst = dividerFirst;
    this.dividerSecond = dividerSecond;
    this.dividerThird = dividerThird;
    this.btnCancel = btnCancel;
    this.btnRepair = btnRepair;
    this.titleThird = titleThird;
    this.titleFourth = titleFourth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container; use the
    // three-argument overload to keep its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the new root, since the inflater would otherwise
    // return parent; attaching is then done with addView, which fails if parent is null.
    View root = inflater.inflate(2131623982, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so after a break the code below names exactly the
    // view that was absent.
    missingId: {
      id = 2131427633;
      TextViewCustomFont btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = 2131427658;
      TextViewCustomFont btnRepair = ViewBindings.findChildViewById(rootView, id);
      if (btnRepair == null) {
        break missingId;
      }

      id = 2131427896;
      TextViewCustomFont titleThird = ViewBindings.findChildViewById(rootView, id);
      if (titleThird == null) {
        break missingId;
      }

      id = 2131427933;
      // The dividers are typed as plain View, so any view class with these IDs is accepted, while
      // the text views must be TextViewCustomFont or the generic lookup's implicit cast throws
      // ClassCastException.
      View dividerFirst = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirst == null) {
        break missingId;
      }

      id = 2131427934;
      View dividerSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerSecond == null) {
        break missingId;
      }

      id = 2131427943;
      View dividerThird = ViewBindings.findChildViewById(rootView, id);
      if (dividerThird == null) {
        break missingId;
      }

      id = 2131429078;
      TextViewCustomFont titleFourth = ViewBindings.findChildViewById(rootView, id);
      if (titleFourth == null) {
        break missingId;
      }

      return new FrameTextBinding((FrameLayout) rootView, btnCancel, btnRepair, titleThird,
          dividerFirst, dividerSecond, dividerThird, titleFourth);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; for an
    // ID the resources do not know it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
