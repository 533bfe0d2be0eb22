/*
 * Binds a LinearLayout root that holds two nested layouts: a header bound through
 * IconTextItemBinding and a content subtree bound through SettingsScreenBinding2. inflate builds
 * R.layout.list_section and calls bind. bind resolves header first and then content, binding each
 * subtree through its own class before it builds this object. A miss on either id throws a
 * NullPointerException naming that id.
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

public final class ListSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconTextItemBinding header;

  @NonNull
  public final SettingsScreenBinding2 content;

  private ListSectionBinding(@NonNull LinearLayout rootView, @NonNull IconTextItemBinding header,
      @NonNull SettingsScreenBinding2 content) {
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
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null for the manual addView, because the
    // inflater itself never attaches.
    View root = inflater.inflate(R.layout.list_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListSectionBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      // The header is found and bound before content is looked up, so if both are absent the error
      // names header.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IconTextItemBinding binditem = IconTextItemBinding.bind(header);

      // The content field comes from the id settings_content, so the error for a missing content
      // view names settings_content.
      id = R.id.settings_content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      SettingsScreenBinding2 binditem2 = SettingsScreenBinding2.bind(content);

      // The constructor takes the header binding and then the content binding; the root cast
      // throws ClassCastException if the root is not a LinearLayout.
      return new ListSectionBinding((LinearLayout) rootView, binditem, binditem2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
