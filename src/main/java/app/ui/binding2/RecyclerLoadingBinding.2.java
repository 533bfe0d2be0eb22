package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.qualalin.settings.common.LoadingView;
import d2.a_2;
import d2.b_2;
import res.R;

/**
 * Holds R.layout.recycler_loading. Unlike the other bindings here, it has no single-argument
 * inflate, so callers always pass a parent argument and an attach flag.
 */
public final class RecyclerLoadingBinding implements a_2 {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconTextItemBinding header;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final LoadingView loading;

  private RecyclerLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconTextItemBinding header, @NonNull FrameLayout frame, @NonNull RecyclerView list,
      @NonNull LoadingView loading) {
    this.rootView = rootView;
    this.header = header;
    this.frame = frame;
    this.list = list;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout b() {
    return rootView;
  }

  @NonNull
  public static RecyclerLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerLoadingBinding bind(@NonNull View rootView) {
    // Records the id of each lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.header;
      View header = b_2.a(rootView, id);
      if (header == null) {
        break missingId;
      }
      IconTextItemBinding binditem = IconTextItemBinding.bind(header);

      // The frame field is bound from left_panel, so a missing frame is reported under that id.
      id = R.id.left_panel;
      FrameLayout frame = (FrameLayout) b_2.a(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) b_2.a(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loading;
      // Loading is looked up last, so when list and loading are both absent, list is the one
      // named.
      LoadingView loading = (LoadingView) b_2.a(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. This cast runs only after all four views are found.
      return new RecyclerLoadingBinding((ConstraintLayout) rootView, binditem, frame, list,
          loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
