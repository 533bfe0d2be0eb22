/*
 * Shows the profile screen: it inflates the settings layout, fills in a banner carousel and a
 * native ad, then labels the setting rows and wires their clicks. The binding is created in
 * onCreateView and read by onViewCreated and setupClickListeners, so those must run after
 * inflation. Each click handler first logs a "click" event with its own action name, then opens
 * the matching screen, or opens the privacy policy URL in another app.
 */
package app.themes.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.analytics3.ScreenTracker;
import app.binding.CardIndicatorBinding;
import app.binding.SettingsBinding;
import app.core.AdManager;
import app.res2.ColorRes;
import app.res2.StringRes;

import banner.BannerConfig;
import banner.BannerSize;
import banner.LifecycleBannerListener;

import app.icon.AppLaunchState;

import com.qualalin.common.activity.AppearanceActivity;
import com.qualalin.themes.icon_studio.activity.IconPackActivity;
import com.qualalin.themes.theme_pack.MyFavoriteNewActivity;
import com.qualalin.themes.theme_pack.activity.MyThemeNewActivity;
import com.qualalin.themes.view.ThemeViewKt;
import com.qualalin.themes.wallpaper_pack.view.activity.MyWallpaperNewActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ThemeProfileFragment extends Fragment implements ScreenTracker {
  private SettingsBinding binding;
  /**
   * Needs the binding to be set, so it is only called at the end of onViewCreated.
   */
  private void setupClickListeners() {
    // The setting rows take their labels from code.
    binding.secondItem.setLabel(getString(com.android.launcher3.R.string.profile_favourites));
    binding.firstItem.setLabel(getString(com.android.launcher3.R.string.profile_appearance));
    binding.switchItem.setLabel(getString(com.android.launcher3.R.string.profile_privacy));
    binding.firstItem.setOnClickListener(view -> {  logEvent("click", "appearance");
      // When the fragment is detached, getContext returns null and the click does nothing.
      Context context = getContext();
      if(context !=null) context.startActivity(new Intent(context, AppearanceActivity.class)); }); binding.switchItem.setOnClickListener(view -> {  logEvent("click", "privacy");
      // skipNextResumeAd is reached only after startActivity returns; if no app can open the URL,
      // the exception is caught and printed and no ad skip is requested.
      try { startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(StringRes.privacyPolicyUrl))));
        AdManager.getInstance().getResumeAdsManager().skipNextResumeAd();
      } catch(Exception e) { e.printStackTrace(); } }); binding.section3.setOnClickListener(view -> {  logEvent("click", "my_wallpaper");
      Context context = getContext();
      if(context !=null)  context.startActivity(new Intent(context, MyWallpaperNewActivity.class)); }); binding.section2.setOnClickListener(view -> {  logEvent("click", "my_theme");
      Context context = getContext();
      if(context !=null) context.startActivity(new Intent(context, MyThemeNewActivity.class)); }); binding.secondItem.setOnClickListener(view -> {  logEvent("click", "my_favorite");
      Context context = getContext();
      if(context !=null)  context.startActivity(new Intent(context, MyFavoriteNewActivity.class)); }); binding.section1.setOnClickListener(view ->  {  logEvent("click", "my_icon");
      // This handler launches through the fragment itself rather than through a looked-up context.
      startActivity(new Intent(getContext(), IconPackActivity.class)); }); 
  }
  /**
   * onFirstCreate runs only on a fresh creation, not when the fragment is restored from saved
   * state.
   */
  @Override public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); if(savedInstanceState ==null) onFirstCreate(); }  @Override @NonNull public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {  binding = SettingsBinding.inflate(inflater, container, false);
    NestedScrollView scrollView = binding.getRoot(); Intrinsics.checkNotNullExpressionValue(scrollView, "getRoot(...)");
    return scrollView; } 
  /**
   * The screen name also tags the ad container below.
   */
  @Override public String getScreen() { return "theme_profile"; } 
@Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) { Intrinsics.checkNotNullParameter(view, "view"); super.onViewCreated(view, savedInstanceState);
      {  Context context = getContext();
          if(context !=null) { CardIndicatorBinding bannerList = binding.bannerList;
              // The carousel is set up only while a context is available, under the placement name
              // "theme_list_banner_mine".
              Intrinsics.checkNotNullExpressionValue(bannerList, "bannerList"); ThemeViewKt.setupBannerCarousel(context, bannerList, this, "theme_list_banner_mine"); } }
{  FragmentActivity activity = getActivity();
    if(activity !=null) {
      // The ad is shown only when a host activity exists, and the view lifecycle owner, not the
      // fragment, is passed along with the container.
      binding.adContainer.setTag(getScreen());
      LifecycleBannerListener lifecycleBannerListener = AdManager.getInstance().getNativeAds();
      lifecycleBannerListener.showWithLifecycle(activity, getViewLifecycleOwner(), binding.adContainer, new BannerConfig.BannerConfigBuilder()
          .withLabel(AppLaunchState.INSTANCE.getLabel()).withShowShimmer(true).withSize(BannerSize.MEDIUM).withBackgroundColor(activity.getColor(ColorRes.adBackground)).withBorderColor(activity.getColor(ColorRes.adBorder))
          .withStrokeWidth(activity.getColor(ColorRes.adStroke)).build());
    }
  }
  // Listeners are attached last, after the banner and ad setup.
  setupClickListeners();  }
}
