/*
 * Binds the tabbed pager layout, rooted in a FrameLayout, to eight typed child views, including a
 * TabLayout and a ViewPager2. Both inflate overloads inflate LayoutIds.tabbedPager and end in
 * bind. bind checks the eight IDs in a fixed order and either returns a binding with every field
 * set or throws for the first absent one.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.LayoutIds;
import res.SuggestionConfig;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final View line;

  @NonNull
  public final FrameLayout mainMenuButton;

  @NonNull
  public final FrameLayout premiumButton;

  @NonNull
  public final ImageView pushImageView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Parameter names differ from the fields they fill: adBanner sets toolbar, ictrlayout sets panel
   * and viewPager sets pager. Arguments are positional, and several parameters accept the same
   * types, so reordering them would still compile.
   */
  private TabbedPagerBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adBanner,
      @NonNull ConstraintLayout ictrlayout, @NonNull View line,
      @NonNull FrameLayout mainMenuButton, @NonNull FrameLayout premiumButton,
      @NonNull ImageView pushImageView, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = adBanner;
    this.panel = ictrlayout;
    this.line = line;
    this.mainMenuButton = mainMenuButton;
    this.premiumButton = premiumButton;
    this.pushImageView = pushImageView;
    this.tabs = tabs;
    this.pager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is returned unattached and without
    // parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachment turned on would return the parent instead of the new root, so
    // attachment is done separately and bind always receives the inflated layout. A null parent
    // with attachToParent true makes addView throw.
    View root = inflater.inflate(LayoutIds.tabbedPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // toolbar (the ad frame) is bound from the adContainer ID, the same ID RecyclerScreenBinding uses for its
      // adContainer field.
      id = SuggestionConfig.adContainer;
      FrameLayout adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      // The same ID names map to different fields across this package. Here panel uses
      // contentLayout, premiumButton uses contentFrame and pushImageView uses iconImage.
      id = SuggestionConfig.contentLayout;
      ConstraintLayout ictrlayout = ViewBindings.findChildViewById(rootView, id);
      if (ictrlayout == null) {
        break missingId;
      }

      id = SuggestionConfig.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = SuggestionConfig.mainMenuButton;
      FrameLayout mainMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (mainMenuButton == null) {
        break missingId;
      }

      id = SuggestionConfig.contentFrame;
      FrameLayout premiumButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumButton == null) {
        break missingId;
      }

      id = SuggestionConfig.iconImage;
      ImageView pushImageView = ViewBindings.findChildViewById(rootView, id);
      if (pushImageView == null) {
        break missingId;
      }

      id = SuggestionConfig.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The ViewPager2 is looked up last; its field is named pager, while the ID and parameter are
      // named viewPager.
      id = SuggestionConfig.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException, even after all eight lookups succeed.
      return new TabbedPagerBinding((FrameLayout) rootView, adBanner, ictrlayout, line,
          mainMenuButton, premiumButton, pushImageView, tabs, viewPager);
    }
    // Control arrives here only through a break, with id set to the failing lookup. For example,
    // if tabs is absent, id equals SuggestionConfig.tabs and its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
