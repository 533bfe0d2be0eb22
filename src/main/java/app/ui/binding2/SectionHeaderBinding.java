/*
 * Binds a LinearLayout root holding a nested header bound through IconTextItemBinding and a nested
 * content subtree bound through ScreenListBinding. inflate builds R.layout.section_header and
 * calls bind. bind resolves header first and then content, binding each through its own class
 * before it constructs this object. A missing id throws a NullPointerException naming that id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.R;

public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextItemBinding header;

  @NonNull
  public final ScreenListBinding content;

  private SectionHeaderBinding(@NonNull LinearLayout rootView, @NonNull IconTextItemBinding header,
      @NonNull ScreenListBinding content) {
    this.rootView = rootView;
    this.header = header;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      // Looked up first, so if both header and content are missing, the error names header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IconTextItemBinding binditem = IconTextItemBinding.bind(header);

      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // An exception from the nested ScreenListBinding.bind propagates directly, bypassing the
      // missing-id message.
      ScreenListBinding binditem2 = ScreenListBinding.bind(content);

      // Throws ClassCastException if the root is not a LinearLayout.
      return new SectionHeaderBinding((LinearLayout) rootView, binditem, binditem2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
