// View binding of res/layout/frame_ad_state.xml, as the view-binding generator writes it: one field per
// view with an id that the code binds.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.qualalin.common.ExtendedEditText;

/**
 * Holds the eight views of frame_ad_state, root included: two FrameLayouts, two TextViews, an
 * ExtendedEditText, an ImageView and a RecyclerView. Each is found once in bind and then reached
 * through its final field.
 */
public final class FrameAdState implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFrame;
  @NonNull
  public final FrameLayout adFrameRight;
  @NonNull
  public final TextView sectionHeader;
  /**
   * Typed as ExtendedEditText rather than a platform class, so code using this field can call that
   * class's own methods without a cast.
   */
  @NonNull
  public final ExtendedEditText edtSearch;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final ImageView searchIcon;
  @NonNull
  public final TextView emptyView;

  private FrameAdState(@NonNull LinearLayout rootView, @NonNull FrameLayout adFrame, @NonNull FrameLayout adFrameRight, @NonNull TextView sectionHeader, @NonNull ExtendedEditText edtSearch, @NonNull RecyclerView recyclerView, @NonNull ImageView searchIcon, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.adFrame = adFrame;
    this.adFrameRight = adFrameRight;
    this.sectionHeader = sectionHeader;
    this.edtSearch = edtSearch;
    this.recyclerView = recyclerView;
    this.searchIcon = searchIcon;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameAdState inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameAdState inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root the parent's layout params
    // while still returning the LinearLayout itself. The manual addView that follows needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(com.android.launcher3.R.layout.frame_ad_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameAdState bind(@NonNull View rootView) {
    // Each of the seven ids is looked up under rootView and cast to its field's type. The casts
    // are checked only at run time, so changing a view's class in the layout needs the matching
    // field type changed here too.
    return new FrameAdState((LinearLayout) rootView, (FrameLayout) rootView.findViewById(com.android.launcher3.R.id.adFrame), (FrameLayout) rootView.findViewById(com.android.launcher3.R.id.adFrameRight), (TextView) rootView.findViewById(com.android.launcher3.R.id.sectionHeader), (ExtendedEditText) rootView.findViewById(com.android.launcher3.R.id.edtSearch), (RecyclerView) rootView.findViewById(com.android.launcher3.R.id.recyclerView), (ImageView) rootView.findViewById(com.android.launcher3.R.id.searchIcon), (TextView) rootView.findViewById(com.android.launcher3.R.id.emptyView));
  }
}
