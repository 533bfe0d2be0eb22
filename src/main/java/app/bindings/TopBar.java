/*
 * Binds an included top bar in two stages. bind checks only the action text view and casts the
 * root. The constructor then resolves the back button, back icon, title and more button through
 * AlbumGridBinding.find.
 */
package app.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.launcher3.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding of a gallery screen's top bar (included as gallery_top_bar): the back button, a title,
 * the action button and the more button.
 */
public final class TopBar implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView topAction;

  @NonNull
  public final View backButton;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView moreButton;

  /**
   * The four constructor lookups run only after topAction has been checked, so a bar missing both
   * the action and the title reports gallery_top_action.
   */
  private TopBar(@NonNull LinearLayout rootView, @NonNull TextView topAction) {
    this.rootView = rootView;
    this.topAction = topAction;
    this.backButton = AlbumGridBinding.find(rootView, R.id.gallery_back_button);
    this.backIcon = AlbumGridBinding.find(rootView, R.id.gallery_back_icon);
    this.titleView = AlbumGridBinding.find(rootView, R.id.gallery_top_title);
    this.moreButton = AlbumGridBinding.find(rootView, R.id.gallery_more_button);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBar bind(@NonNull View rootView) {
    // The root must be a LinearLayout; the cast below runs only once the action view is found, so
    // a missing action is reported ahead of a wrong root type.
    int id = R.id.gallery_top_action;
    TextView topAction = ViewBindings.findChildViewById(rootView, id);
    if (topAction == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TopBar((LinearLayout) rootView, topAction);
  }
}
