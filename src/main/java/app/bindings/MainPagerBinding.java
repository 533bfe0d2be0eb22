/*
 * Gives typed access to the main pager layout: a ConstraintLayout root holding frames, a select
 * list, a ViewPager2, two labels, an included header and a row of detail action icons. inflate
 * inflates the layout without attaching, optionally adds it to parent, and then calls bind. bind
 * searches for each child by ID in a fixed order, taking most IDs from LayoutRes and the detail
 * icon IDs from the launcher3 R class. It builds the binding only if every search succeeds; the
 * first missing ID aborts the chain and is reported in a NullPointerException.
 */
package app.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.android.launcher3.R;

import app.res.LayoutIds;
import app.res.LayoutRes;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qualalin.common.TextViewCustomFont;
import com.qualalin.common.view.SelectListView;

public final class MainPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by the content_frame ID, not an ID named after the field.
   */
  @NonNull
  public final FrameLayout headerFrame;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final SelectListView selectList;

  @NonNull
  public final FrameLayout listFrame;

  @NonNull
  public final View emptyView;

  @NonNull
  public final FrameLayout pagerFrame;

  /**
   * Looked up by the icon_view ID.
   */
  @NonNull
  public final ImageView successView;

  /**
   * Looked up by the bottom_frame ID.
   */
  @NonNull
  public final FrameLayout bottomBackground;

  /**
   * Looked up by the side_frame ID.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * Looked up by the action_row ID.
   */
  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Binding for the subtree found under overlay_container, produced by HeaderBinding.bind rather
   * than held as a raw view.
   */
  @NonNull
  public final HeaderBinding includedHeader;

  @NonNull
  public final TextViewCustomFont firstLabel;

  @NonNull
  public final TextViewCustomFont secondLabel;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView restoreButton;

  @NonNull
  public final ImageView deleteForeverButton;

  private MainPagerBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout headerFrame,
      @NonNull View dividerView, @NonNull SelectListView selectList,
      @NonNull FrameLayout listFrame, @NonNull View emptyView, @NonNull FrameLayout pagerFrame,
      @NonNull ImageView successView, @NonNull FrameLayout bottomBackground,
      @NonNull FrameLayout adContainer, @NonNull LinearLayout bottomBar,
      @NonNull HeaderBinding includedHeader, @NonNull TextViewCustomFont firstLabel,
      @NonNull TextViewCustomFont secondLabel, @NonNull ViewPager2 viewPager,
      @NonNull ImageView favoriteButton, @NonNull ImageView shareButton, @NonNull ImageView deleteButton,
      @NonNull ImageView infoButton, @NonNull ImageView restoreButton, @NonNull ImageView deleteForeverButton) {
    this.rootView = rootView;
    this.headerFrame = headerFrame;
    this.dividerView = dividerView;
    this.selectList = selectList;
    this.listFrame = listFrame;
    this.emptyView = emptyView;
    this.pagerFrame = pagerFrame;
    this.successView = successView;
    this.bottomBackground = bottomBackground;
    this.adContainer = adContainer;
    this.bottomBar = bottomBar;
    this.includedHeader = includedHeader;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.viewPager = viewPager;
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.deleteButton = deleteButton;
    this.infoButton = infoButton;
    this.restoreButton = restoreButton;
    this.deleteForeverButton = deleteForeverButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only supplies layout params; when attachToParent
    // is true the root is added here, which requires a non-null parent.
    View root = inflater.inflate(LayoutIds.main_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainPagerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is updated before each lookup, so on break it is the ID that returned null; e.g. with
    // every view present except view_pager, the exception names view_pager and the six detail
    // icons are never searched.
    missingId: {
      id = LayoutRes.content_frame;
      FrameLayout headerFrame = ViewBindings.findChildViewById(rootView, id);
      if (headerFrame == null) {
        break missingId;
      }

      id = LayoutRes.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = LayoutRes.select_list;
      SelectListView selectList = ViewBindings.findChildViewById(rootView, id);
      if (selectList == null) {
        break missingId;
      }

      id = LayoutRes.list_frame;
      FrameLayout listFrame = ViewBindings.findChildViewById(rootView, id);
      if (listFrame == null) {
        break missingId;
      }

      id = LayoutRes.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = LayoutRes.pager_frame;
      FrameLayout pagerFrame = ViewBindings.findChildViewById(rootView, id);
      if (pagerFrame == null) {
        break missingId;
      }

      id = LayoutRes.icon_view;
      ImageView successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = LayoutRes.bottom_frame;
      FrameLayout bottomBackground = ViewBindings.findChildViewById(rootView, id);
      if (bottomBackground == null) {
        break missingId;
      }

      id = LayoutRes.side_frame;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = LayoutRes.action_row;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = LayoutRes.overlay_container;
      View includedHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (includedHeaderView == null) {
        break missingId;
      }
      // HeaderBinding.bind gets the included view as its own root, so lookups inside the header
      // happen in that call, and any exception it throws propagates directly rather than through
      // the missingId message below.
      HeaderBinding includedHeader = HeaderBinding.bind(includedHeaderView);

      id = LayoutRes.first_label;
      TextViewCustomFont firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = LayoutRes.second_label;
      TextViewCustomFont secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = LayoutRes.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // From here the IDs come from the launcher3 R class instead of LayoutRes; both are searched
      // under the same rootView and named through the same getResources() call below.
      id = R.id.details_favorite;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.details_share;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.details_delete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.details_info;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.details_restore;
      ImageView restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      id = R.id.details_delete_forever;
      ImageView deleteForeverButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteForeverButton == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of any type other than ConstraintLayout fails
      // here with a ClassCastException even when all children exist.
      return new MainPagerBinding((ConstraintLayout) rootView, headerFrame, dividerView, selectList,
          listFrame, emptyView, pagerFrame, successView, bottomBackground, adContainer, bottomBar,
          includedHeader, firstLabel, secondLabel, viewPager, favoriteButton, shareButton, deleteButton,
          infoButton, restoreButton, deleteForeverButton);
    }
    // Converts the failed integer ID into its full resource name for the message; an ID absent
    // from these resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
