// View binding of res/layout/input_dialog.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of one inflated input dialog, each found once by id, so callers read fields
 * instead of searching the view tree again.
 */
public final class InputDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;
  @NonNull
  public final TextView message;
  @NonNull
  public final EditText dialogInput;
  @NonNull
  public final View dividerStart;
  @NonNull
  public final View dividerEnd;
  @NonNull
  public final TextView confirm;
  @NonNull
  public final TextView cancel;

  /**
   * Only bind creates instances, after looking up each view in the root.
   */
  private InputDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView message, @NonNull EditText dialogInput, @NonNull View dividerStart, @NonNull View dividerEnd, @NonNull TextView confirm, @NonNull TextView cancel) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.dialogInput = dialogInput;
    this.dividerStart = dividerStart;
    this.dividerEnd = dividerEnd;
    this.confirm = confirm;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is asked for: a given parent still supplies
    // the layout params, but the next line adds the view, so bind runs on the same root either
    // way.
    View root = inflater.inflate(com.android.launcher3.R.layout.input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputDialogBinding bind(@NonNull View rootView) {
    // Casts the root to LinearLayout and each found view to its field type, so the layout must use
    // these view classes for these ids or a cast fails.
    return new InputDialogBinding((LinearLayout) rootView, (TextView) rootView.findViewById(com.android.launcher3.R.id.title), (TextView) rootView.findViewById(com.android.launcher3.R.id.message), (EditText) rootView.findViewById(com.android.launcher3.R.id.dialogInput), (View) rootView.findViewById(com.android.launcher3.R.id.dividerStart), (View) rootView.findViewById(com.android.launcher3.R.id.dividerEnd), (TextView) rootView.findViewById(com.android.launcher3.R.id.confirm), (TextView) rootView.findViewById(com.android.launcher3.R.id.cancel));
  }
}
