/*
 * Abstract onboarding screen that shows the pages from getItems in a ViewPager2, with a TabLayout
 * of dot indicators and a toolbar area that holds a native ad. The adapter's continue button calls
 * advanceToNextPage, which either scrolls forward or, on the last page, runs the start
 * interstitial path and then calls onOnboardingComplete and finish. A page change callback updates
 * the dots at once but delays the ad-visibility update until the pager is idle, with pendingPage
 * carrying the position between callbacks. Nearly every method reads binding, so all of them
 * depend on onCreate having inflated it first.
 */
package app.onboarding;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.core.view.WindowCompat;

import app.interstitial.InterstitialAd;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics3.ScreenTracker;
import app.core.AdManager;
import app.core.RemoteConfig;
import app.renvito.RenviToHelper;
import app.ui.binding3.TabbedPagerBinding;

import banner.BannerController;

import language.LanguageManager;

import app.ui.BaseActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;
import java.util.Optional;

import kotlin.Unit;

import res.Drawables;
import res.Ids;
import res.Layouts;

import kotlin.jvm.internal.Intrinsics;

public abstract class OnBoardingActivity extends BaseActivity implements ScreenTracker {
   /**
    * Companion declares only constructors, so this instance carries no data or behaviour.
    */
   public static final OnBoardingActivity.Companion companion = new OnBoardingActivity.Companion(null);
   /**
    * Set once in onCreate; every read goes through a check that throws
    * UninitializedPropertyAccessException, so code running before onCreate fails there rather than
    * with a NullPointerException.
    */
   private TabbedPagerBinding binding;
   /**
    * Becomes true once the first page that allows native ads has been shown, and stays true.
    */
   private boolean isAdShown;
   /**
    * Only cancelled and cleared in onDestroy.
    */
   private ObjectAnimator animator;
   /**
    * Set when the last page's button is handled, so repeated taps cannot start the interstitial
    * path or finish the activity a second time.
    */
   private boolean finished;
   /**
    * Position whose ad update waits for the pager to stop scrolling; -1 means none is waiting.
    */
   private int pendingPage = -1;

   private final void setupViewPager() {
      List items = this.getItems();
      List pageItems;
      if (items != null) {
         // Null entries are dropped before the adapter sees them, so a list of four items with one
         // null gives three pages.
         pageItems = kotlin.collections.CollectionsKt.filterNotNull(items);
         if (pageItems == null) {
            pageItems = kotlin.collections.CollectionsKt.emptyList();
         }
      } else {
         pageItems = kotlin.collections.CollectionsKt.emptyList();
      }

      // The adapter's continue button calls back into this activity through this function.
      kotlin.jvm.functions.Function0 onContinue = () -> handleContinue(this);
      OnBoardingAdapter adapter = new OnBoardingAdapter(pageItems, onContinue);
      TabbedPagerBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.pager.setAdapter(adapter);
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      TabLayout tabs = current.tabs;
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      ViewPager2 pager = current.pager;
      // configureTab ignores position and gives every tab the same freshly inflated indicator
      // view; onPageSelected later sets its image.
      TabLayoutMediator.TabConfigurationStrategy strategy = (tab, position) -> configureTab(this, tab, position);
      new TabLayoutMediator(tabs, pager, strategy).attach();
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current
         .pager
         .registerOnPageChangeCallback(
            new ViewPager2.OnPageChangeCallback() {
               // Shows the native ad container only on pages that allow native ads.
               private final void updatePage(int position) {
                  // getOrNull gives null for a position outside the list, which counts as a page
                  // without a native ad.
                  List pageList = OnBoardingActivity.this.getItems();
                  boolean showAd;
                  if (pageList != null) {
                     OnBoardingItem item = (OnBoardingItem)kotlin.collections.CollectionsKt.getOrNull(pageList, position);
                     if (item != null) {
                        showAd = item.isEnableNativeAds();
                     } else {
                        showAd = false;
                     }
                  } else {
                     showAd = false;
                  }

                  TabbedPagerBinding binding = OnBoardingActivity.getBinding(OnBoardingActivity.this);
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     binding = null;
                  }

                  // 8 and 0 are View.GONE and View.VISIBLE, so pages without native ads take the
                  // toolbar area out of the layout rather than leaving a blank gap.
                  int visibility = 8;
                  if (showAd) {
                     visibility = 0;
                  }

                  binding.toolbar.setVisibility(visibility);
                  if (showAd) {
                     // Passes the value from before this call and only then marks the ad as shown,
                     // so the first ad page passes false and every later one passes true.
                     OnBoardingActivity.refreshNativeAd(OnBoardingActivity.this, OnBoardingActivity.isAdShown(OnBoardingActivity.this));
                     OnBoardingActivity.setAdShown(OnBoardingActivity.this, true);
                  }
               }

               @Override
               public void onPageScrollStateChanged(int state) {
                  super.onPageScrollStateChanged(state);
                  // State 0 is ViewPager2.SCROLL_STATE_IDLE; once scrolling settles, the position
                  // stored by onPageSelected gets its ad update and the slot is cleared.
                  if (state == 0 && OnBoardingActivity.getPendingPage(OnBoardingActivity.this) >= 0) {
                     this.updatePage(OnBoardingActivity.getPendingPage(OnBoardingActivity.this));
                     OnBoardingActivity.setPendingPage(OnBoardingActivity.this, -1);
                  }
               }

               @Override
               public void onPageSelected(int position) {
                  super.onPageSelected(position);
                  TabbedPagerBinding binding = OnBoardingActivity.getBinding(OnBoardingActivity.this);
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     binding = null;
                  }

                  int numTabs = binding.tabs.getTabCount();

                  // Every tab's dot is reset, not just the old and new ones, so after selecting
                  // page 2 of 4 only tab 2 shows the selected drawable.
                  for (int i = 0; i < numTabs; i++) {
                     TabbedPagerBinding tabBinding = OnBoardingActivity.getBinding(OnBoardingActivity.this);
                     if (tabBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        tabBinding = null;
                     }

                     TabLayout.Tab tab = tabBinding.tabs.getTabAt(i);
                     View customView = tab != null ? tab.getCustomView() : null;
                     ImageView dotView = customView != null ? (ImageView)customView.findViewById(Ids.tabIndicator) : null;
                     if (dotView != null) {
                        dotView.setImageResource(i == position ? Drawables.indicatorSelected : Drawables.indicatorUnselected);
                     }
                  }

                  binding = OnBoardingActivity.getBinding(OnBoardingActivity.this);
                  if (binding == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("binding");
                     binding = null;
                  }

                  // During a swipe or smooth scroll the pager is not idle yet, so the position is
                  // stored in pendingPage and handled by onPageScrollStateChanged.
                  if (binding.pager.getScrollState() == 0) {
                     this.updatePage(position);
                  } else {
                     OnBoardingActivity.setPendingPage(OnBoardingActivity.this, position);
                  }
               }
            }
         );
      current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Keeps two pages on each side of the current one created and laid out.
      current.pager.setOffscreenPageLimit(2);
   }

   /**
    * Returns Unit because it backs the Kotlin Function0 handed to the adapter.
    */
   private static final Unit handleContinue(OnBoardingActivity activity) {
      activity.advanceToNextPage();
      return Unit.INSTANCE;
   }

   private static final void configureTab(OnBoardingActivity activity, TabLayout.Tab tab, int position) {
      Intrinsics.checkNotNullParameter(tab, "tab");
      // Inflated without a parent; the tab takes it over as its custom view.
      View customView = LayoutInflater.from(activity).inflate(Layouts.tabIndicator, null);
      tab.setCustomView(customView);
   }

   private final void advanceToNextPage() {
      // Taps are ignored after the last page has been handled and while the pager is still moving,
      // so a double tap during a page animation advances only one page.
      if (!this.finished) {
         TabbedPagerBinding current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         if (current.pager.getScrollState() == 0) {
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            int nextItem = current.pager.getCurrentItem() + 1;
            current = this.binding;
            if (current == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               current = null;
            }

            RecyclerView.Adapter adapter = current.pager.getAdapter();
            int size;
            if (adapter != null) {
               size = adapter.getItemCount();
            } else {
               size = 0;
            }

            // Example: with three pages, a tap on page 1 logs "next" and scrolls to page 2; a tap
            // on page 2 gives nextItem 3, which is not below 3, so "start" is logged and
            // onboarding ends.
            if (nextItem < size) {
               this.logEvent("click", "next");
               current = this.binding;
               if (current == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  current = null;
               }

               current.pager.setCurrentItem(nextItem, true);
            } else {
               this.finished = true;
               this.logEvent("click", "start");
               this.showInterstitialThenFinish();
            }
         }
      }
   }

   private static final Unit cancelAnimator(ObjectAnimator obj) {
      Intrinsics.checkNotNullParameter(obj, "obj");
      obj.cancel();
      return Unit.INSTANCE;
   }

   private static final void invokeAction(kotlin.jvm.functions.Function1 action, Object o) {
      action.invoke(o);
   }

   private final void showInterstitialThenFinish() {
      // The flag defaults to true, so the interstitial path is taken unless remote config turns it
      // off.
      if (RemoteConfig.getInstance().getBoolean("enable_start_page_inter_after", true)) {
         List loaders = kotlin.collections.CollectionsKt.createListBuilder();
         InterstitialAd startInterstitial = AdManager.getInstance().getStartInterstitial();
         Intrinsics.checkNotNullExpressionValue(startInterstitial, "getStartInterLoadManager(...)");
         loaders.add(startInterstitial);
         loaders = kotlin.collections.CollectionsKt.build(loaders);
         // The start interstitial goes in as a one-element read-only list together with 10000L;
         // onboarding completes only from the callback handed to renviTo.
         RenviToHelper helper = new RenviToHelper(loaders, 10000L);
         helper.renviTo(() -> finishOnboarding(this));
      } else {
         this.onOnboardingComplete();
         this.finish();
      }
   }

   /**
    * Same order as the direct path: onOnboardingComplete always runs before finish.
    */
   private static final void finishOnboarding(OnBoardingActivity activity) {
      activity.onOnboardingComplete();
      activity.finish();
   }

   public static Unit cancelAnimatorAction(ObjectAnimator animator) {
      return cancelAnimator(animator);
   }

   // Accessors used by the page change callback.
   public static final TabbedPagerBinding getBinding(OnBoardingActivity activity) {
      return activity.binding;
   }

   public static final int getPendingPage(OnBoardingActivity activity) {
      return activity.pendingPage;
   }

   public static final void refreshNativeAd(OnBoardingActivity activity, boolean show) {
      activity.bindNativeAd(show);
   }

   public static final boolean isAdShown(OnBoardingActivity activity) {
      return activity.isAdShown;
   }

   public static final void setAdShown(OnBoardingActivity activity, boolean shown) {
      activity.isAdShown = shown;
   }

   public static final void setPendingPage(OnBoardingActivity activity, int page) {
      activity.pendingPage = page;
   }

   private static final WindowInsetsCompat applySystemBarPadding(OnBoardingActivity activity, View view, WindowInsetsCompat insets) {
      Intrinsics.checkNotNullParameter(view, "<unused var>");
      Intrinsics.checkNotNullParameter(insets, "insets");
      // Padding covers both the system bars and the display cutout.
      Insets sys = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
      Intrinsics.checkNotNullExpressionValue(sys, "getInsets(...)");
      TabbedPagerBinding current = activity.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      current.panel.setPadding(sys.left, sys.top, sys.right, sys.bottom);
      // Returning CONSUMED stops the insets from reaching the root's children, so only the panel
      // is padded.
      return WindowInsetsCompat.CONSUMED;
   }

   private final void bindNativeAd(boolean show) {
      AdManager adManager = AdManager.getInstance();
      Intrinsics.checkNotNullExpressionValue(adManager, "getInstance(...)");
      BannerController bannerController = AdHelper.createBanner(adManager);
      // Any deferred page update is dropped whenever the ad is bound.
      this.pendingPage = -1;
      // updatePage passes true only after an ad page was already shown, so the first ad page takes
      // the renderEmpty branch and later ones the detach branch.
      if (show) {
         TabbedPagerBinding current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         bannerController.detach(current.toolbar);
      } else {
         TabbedPagerBinding current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         bannerController.renderEmpty(current.toolbar, AdHelper.frameState(this).getAdState());
      }
   }

   @Override
   public void applyInsets(View view) {
      Intrinsics.checkNotNullParameter(view, "view");
      WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(this.getWindow(), this.getWindow().getDecorView());
      Intrinsics.checkNotNullExpressionValue(controller, "getInsetsController(...)");
      controller.setSystemBarsBehavior(2);
      controller.hide(WindowInsetsCompat.Type.statusBars());
      TabbedPagerBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      // Insets reach the panel only through this listener on the root view.
      ViewCompat.setOnApplyWindowInsetsListener(current.getRoot(), (root, insets) -> applySystemBarPadding(this, root, insets));
   }

   @Override
   public Context getContext() {
      // ScreenTracker gets the activity itself as its Context.
      return this;
   }

   @Override
   public String getScreen() {
      // Screen name reported through ScreenTracker.
      return "on_boarding";
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AdHelper.init(this);
      LanguageManager.applyLanguage(this);
      // binding must be set before setContentView (which hands the root to applyInsets) and
      // setupViewPager, which read it.
      this.binding = TabbedPagerBinding.inflate(this.getLayoutInflater());
      this.setupWindow();
      TabbedPagerBinding current = this.binding;
      if (current == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         current = null;
      }

      this.setContentView(current.getRoot());
      this.setupViewPager();
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // The animator may be null, in which case Optional skips the cancel; the field is cleared
      // either way.
      Optional optional = Optional.ofNullable(this.animator);
      kotlin.jvm.functions.Function1 cancel = target -> cancelAnimatorAction((ObjectAnimator)target);
      optional.ifPresent(value -> invokeAction(cancel, value));
      this.animator = null;

      try {
         AdManager adManager = AdManager.getInstance();
         Intrinsics.checkNotNullExpressionValue(adManager, "getInstance(...)");
         BannerController bannerController = AdHelper.createBanner(adManager);
         TabbedPagerBinding current = this.binding;
         if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            current = null;
         }

         // Inside try, so a failure here, including the binding check when onCreate never set it,
         // is logged instead of breaking destruction.
         bannerController.attach(current.toolbar);
      } catch (Exception e) {
         Log.e("OnBoardingActivity", "onDestroy clear queue native: ", e);
      }
   }

   /**
    * May return null or a list with null entries; setupViewPager turns null into zero pages and
    * drops null entries.
    */
   protected abstract List getItems();

   /**
    * Called right before finish once the last page's button has been handled, on both the
    * interstitial and the direct path.
    */
   protected abstract void onOnboardingComplete();

   /**
    * Holds no state; the public constructor takes a marker argument and only forwards to the
    * private one.
    */
   public static final class Companion {
      public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
         this();
      }

      private Companion() {
      }
   }
}
