/*
 * Binds an existing details_header view; there is no inflate, so the header view must come from
 * elsewhere. bind looks up six child views one after another, in the order back, edit, more, more
 * icon, date, time. It stops at the first one that is absent and throws a NullPointerException
 * whose message carries that view's resource name.
 */
package app.bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of the photo details header (details_header), included in the main pager layout: back,
 * edit and more buttons and the item's date and time.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView editButton;

  /**
   * Typed as plain View, so the details_more id may sit on any view class, unlike moreIcon.
   */
  @NonNull
  public final View moreButton;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  private HeaderBinding(@NonNull FrameLayout root, @NonNull ImageView backButton,
      @NonNull ImageView editButton, @NonNull View moreButton, @NonNull ImageView moreIcon,
      @NonNull TextView dateText, @NonNull TextView timeText) {
    this.root = root;
    this.backButton = backButton;
    this.editButton = editButton;
    this.moreButton = moreButton;
    this.moreIcon = moreIcon;
    this.dateText = dateText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Each step reassigns id before its lookup, so when a step finds nothing the fall-through
    // below reads the id that failed; with back and edit present but no more button, it reports
    // details_more.
    int id = R.id.details_back;
    ImageView backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton != null) {
      id = R.id.details_edit;
      ImageView editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton != null) {
        id = R.id.details_more;
        View moreButton = ViewBindings.findChildViewById(rootView, id);
        if (moreButton != null) {
          id = R.id.details_more_icon;
          ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
          if (moreIcon != null) {
            id = R.id.details_date;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText != null) {
              id = R.id.details_time;
              TextView timeText = ViewBindings.findChildViewById(rootView, id);
              if (timeText != null) {
                // Reached only when all six lookups succeed; the root itself must be a FrameLayout
                // or this cast throws.
                return new HeaderBinding((FrameLayout) rootView, backButton, editButton,
                    moreButton, moreIcon, dateText, timeText);
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
