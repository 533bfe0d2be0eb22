/*
 * Gives typed access to a list screen made of a toolbar, a frame, a RecyclerView and a
 * LoadingView. inflate creates the layout from LayoutIds.loadingList and passes the root to bind.
 * bind wraps the toolbar in an IconTextItemBinding, finds the other children, and reuses the root
 * as contentLayout. A missing child ends bind with a NullPointerException naming its id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.settings.common.LoadingView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LoadingListBinding implements ViewBinding {
  /**
   * Same object as contentLayout, because bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingView loadingView;

  @NonNull
  public final IconTextItemBinding toolbar;

  private LoadingListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frame,
      @NonNull RecyclerView list, @NonNull LoadingView loadingView,
      @NonNull IconTextItemBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frame = frame;
    this.list = list;
    this.loadingView = loadingView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(LayoutIds.loadingList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, ViewIds.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built before the remaining lookups, so it exists even if a later
      // view is missing and bind then throws.
      IconTextItemBinding binding_toolbar = IconTextItemBinding.bind(toolbar);

      id = ViewIds.loadingFrame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, ViewIds.loadingFrame);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.loadingList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, ViewIds.loadingList);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.loadingView;
      LoadingView loadingView = ViewBindings.findChildViewById(rootView, ViewIds.loadingView);
      if (loadingView == null) {
        break missingId;
      }

      // contentLayout is the root itself, not a child; the cast runs only after all lookups
      // succeed.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LoadingListBinding((ConstraintLayout) rootView, contentLayout, frame, list,
          loadingView, binding_toolbar);
    }
    // The message names the id written last before the break. With the toolbar found but
    // loadingFrame missing, it names ViewIds.loadingFrame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
