/*
 * Gives typed access to the views of the blur recycler layout: a container, two icons, two titles
 * and a RecyclerView. inflate creates the layout from LayoutIds.blurRecycler and passes the root
 * to bind. bind looks up the six children in a fixed order, casts the root to
 * OneShotBlurConstraintLayout, and builds the binding. If any child is missing, it throws a
 * NullPointerException naming the first missing id instead.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.settings.launcherprefs.LayoutIds;
import app.settings.launcherprefs.ViewIds;
import com.qualalin.common.blur.OneShotBlurConstraintLayout;
import com.qualalin.settings.custom.TextCustomFont;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BlurRecyclerBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to its layout type; getRoot returns it.
   */
  @NonNull
  private final OneShotBlurConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextCustomFont titleFirst;

  @NonNull
  public final TextCustomFont titleSecond;

  private BlurRecyclerBinding(@NonNull OneShotBlurConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
      @NonNull RecyclerView list, @NonNull TextCustomFont titleFirst,
      @NonNull TextCustomFont titleSecond) {
    this.rootView = rootView;
    this.container = container;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.list = list;
    this.titleFirst = titleFirst;
    this.titleSecond = titleSecond;
  }

  @Override
  @NonNull
  public OneShotBlurConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlurRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it. The
    // inflater gets parent either way, so it can build fitting layout params.
    View root = inflater.inflate(LayoutIds.blurRecycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlurRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break reports the id that failed. If the container is
    // absent, bind stops at once with ViewIds.recyclerContainer and searches nothing else.
    missingId: {
      id = ViewIds.recyclerContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, ViewIds.recyclerContainer);
      if (container == null) {
        break missingId;
      }

      // ViewIds.firstIcon is the same id BlurGridBinding reads for imageFirst; here it is bound as
      // iconFirst.
      id = ViewIds.firstIcon;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, ViewIds.firstIcon);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.secondIcon;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, ViewIds.secondIcon);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.recyclerTitleFirst;
      TextCustomFont titleFirst = ViewBindings.findChildViewById(rootView, ViewIds.recyclerTitleFirst);
      if (titleFirst == null) {
        break missingId;
      }

      id = ViewIds.recyclerList;
      RecyclerView list = ViewBindings.findChildViewById(rootView, ViewIds.recyclerList);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.recyclerTitleSecond;
      TextCustomFont titleSecond = ViewBindings.findChildViewById(rootView, ViewIds.recyclerTitleSecond);
      if (titleSecond == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a root of another type throws
      // ClassCastException here.
      return new BlurRecyclerBinding((OneShotBlurConstraintLayout) rootView, container, iconFirst,
          iconSecond, list, titleFirst, titleSecond);
    }
    // Builds the error text from the resource name of the last id written before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
