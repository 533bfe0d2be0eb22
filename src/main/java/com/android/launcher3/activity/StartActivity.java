/*
 * Shows the first onboarding screen: a ViewPager2 of start pages with a dot indicator, a next
 * button and two native ad frames, one visible only on the first page and one only on the last.
 * onCreate binds the layout and wires the pager, indicator and listeners. It then picks an ad
 * style from remote config and shows each ad placement that config does not disable. The page list
 * is built once and shared by the adapter, the indicator count and the ad visibility check, and
 * the page callback added in onCreate is removed in onDestroy.
 */
package com.android.launcher3.activity;

import ads.NativeAdPlacement;
import ads.NativeAdStyle;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import click.ActivityClickListener;

import com.android.launcher3.R;
import com.bumptech.glide.d_2;
import com.qualalin.base.startpage.startpage.StartPageIndicator;
import com.qualalin.eventlog.lib.data.ImpressionEvent;

import compat.CompatActivity;

import databinding.StartActivityBinding;

import insets.SystemBarInsetsListener;

import kotlin.Lazy;
import kotlin.LazyKt;

import monetization.AdManager;
import monetization.RemoteConfig;

import pager.PageChangeCallback;

import startpage.StartPageAdapter;

import util.ValueProvider;

import viewcompat.InsetsHelper;

import viewutil.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class StartActivity extends CompatActivity {
    
    /**
     * Assigned once in onCreate after every required view is found; updateAdVisibility and
     * onDestroy read it, so neither may run before onCreate has set it.
     */
    public StartActivityBinding binding;
    
    public static final int INITIAL_PAGE = 0;
    
    /**
     * Built by the provider on the first getValue call and then cached by the Lazy, so every
     * getItems call returns the same list and the adapter, indicator and ad checks all see one
     * page count.
     */
    public final Lazy pageList = LazyKt.lazy(new ValueProvider(6, this));
    
    public final List getItems() {
        return (List) pageList.getValue();
    }
    
    // Page change listener to handle logic when page changes
    public final PageChangeCallback pageChangeListener = new PageChangeCallback(this, 2);

    /**
     * Shows adFrame only at position 0 and adFrame2 only at the last index, hiding each otherwise.
     * With three pages, position 0 shows adFrame only, 1 hides both and 2 shows adFrame2 only.
     * With a single page both show, and with an empty list the last index is -1, so adFrame2 stays
     * hidden.
     */
    public final void updateAdVisibility(int position) {
        // Update visibility of first ad frame based on position (only show on first page)
        FrameLayout adFrame = (FrameLayout) binding.adFrame;
        adFrame.setVisibility(position == INITIAL_PAGE ? View.VISIBLE : View.GONE);
        
        // Update visibility of second ad frame based on position (only show on last page)
        FrameLayout adFrame2 = (FrameLayout) binding.adFrame2;
        adFrame2.setVisibility(position == getItems().size() - 1 ? View.VISIBLE : View.GONE);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        androidx.activity.EdgeToEdge.enable(this);
        d_2.I(this);

        // Bind the inflated layout, failing on the first missing view
        View rootView = getLayoutInflater().inflate(2131558436, null, false);
        StartActivityBinding inflated = null;
        // missingId always holds the id about to be looked up, so when a lookup fails the
        // exception names the first absent view; the view found at the first id only gates the
        // chain and is not passed to the binding.
        int missingId = 2131361878;
        if ((LinearLayout) ViewFinder.findChildViewById(rootView, 2131361878) != null) {
            missingId = 2131361880;
            FrameLayout adFrame = (FrameLayout) ViewFinder.findChildViewById(rootView, 2131361880);
            if (adFrame != null) {
                missingId = 2131361881;
                FrameLayout adFrame2 = (FrameLayout) ViewFinder.findChildViewById(rootView, 2131361881);
                if (adFrame2 != null) {
                    missingId = 2131361938;
                    ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(rootView, 2131361938);
                    if (container != null) {
                        missingId = 2131362176;
                        StartPageIndicator indicator = (StartPageIndicator) ViewFinder.findChildViewById(rootView, 2131362176);
                        if (indicator != null) {
                            missingId = 2131362218;
                            FrameLayout loadingView = (FrameLayout) ViewFinder.findChildViewById(rootView, 2131362218);
                            if (loadingView != null) {
                                missingId = 2131362334;
                                ImageView nextButton = (ImageView) ViewFinder.findChildViewById(rootView, 2131362334);
                                if (nextButton != null) {
                                    missingId = 2131362610;
                                    ViewPager2 viewPager = (ViewPager2) ViewFinder.findChildViewById(rootView, 2131362610);
                                    if (viewPager != null) {
                                        inflated = new StartActivityBinding((ConstraintLayout) rootView, adFrame, adFrame2,
                                                container, indicator, loadingView, nextButton, viewPager);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(rootView);


        InsetsHelper.setOnApplyWindowInsetsListener((ConstraintLayout) binding.rootView, new SystemBarInsetsListener(15));

        // The impression is pushed on every onCreate, so a recreated activity logs it again.
        ImpressionEvent impressionEvent = new ImpressionEvent();
        impressionEvent.setImpressionName("start_page_scr");
        impressionEvent.push(this);

        StartPageAdapter adapter = new StartPageAdapter(getItems());

        ((ViewPager2) binding.viewPager).setAdapter(adapter);

        int dotSize = getResources().getDimensionPixelSize(2131165395);
        int dotSpacing = getResources().getDimensionPixelSize(2131165394);
        int activeColor = getColor(R.color.dot_indicator_active);
        int inactiveColor = getColor(R.color.dot_indicator_inactive);
        
        // Dot size, spacing and colours are written into the indicator before the item count and
        // focused item are set, with page 0 focused to match the pager's start; the callback added
        // next is the same instance onDestroy removes.
        StartPageIndicator indicator = (StartPageIndicator) binding.indicator;
        indicator.dotSize = dotSize;
        indicator.dotSpacing = dotSpacing;
        indicator.activeColor = activeColor;
        indicator.inactiveColor = inactiveColor;
        
        int totalItems = getItems().size();
        ((StartPageIndicator) binding.indicator).setItemCount(totalItems);
        ((StartPageIndicator) binding.indicator).setFocusedItem(INITIAL_PAGE);
        ((ArrayList) ((ViewPager2) binding.viewPager).A.b).add(pageChangeListener);

        // Handle navigation button click
        ((ImageView) binding.nextButton).setOnClickListener(new ActivityClickListener(this, 7));

        // The style defaults to d_2.r. A start_page_ads_type of 5 switches to d_2.p and 2 keeps
        // d_2.r; any other value, and a missing key through the default 2, leaves the default in
        // place.
        NativeAdStyle adLoaderType = d_2.r(this);

        int adsType = (int) RemoteConfig.getInstance().getLong("start_page_ads_type", 2L);
        switch (adsType) {
            case 5:
                adLoaderType = d_2.p(this);
                break;
            case 2:
                adLoaderType = d_2.r(this);
                break;
        }

        // Each placement is shown only when its disable flag is false;
        // StartLanguageActivity.onContinue reads the same two flags and placement names when it
        // gathers placements for its preloader.
        if (!RemoteConfig.getInstance().getBoolean("disable_start_page_native1")) {
            NativeAdPlacement first = AdManager.getInstance().getNativeAd("start-page-first");
            first.show((FrameLayout) binding.adFrame, adLoaderType);
        }
        if (!RemoteConfig.getInstance().getBoolean("disable_start_page_native_2")) {
            NativeAdPlacement secondary = AdManager.getInstance().getNativeAd("start-page-second");
            secondary.show((FrameLayout) binding.adFrame2, adLoaderType);
        }

        ((FrameLayout) binding.loadingView).setVisibility(View.GONE);
        ((FrameLayout) binding.loadingView).setOnClickListener(view -> {
        });

        // Set initial ad visibility for the current page
        updateAdVisibility(((ViewPager2) binding.viewPager).getCurrentItem());

        
        // By this point the loading view is hidden, its empty click listener makes it consume
        // clicks whenever it is shown, and the ad frames match the pager's current item.
        AdManager.getInstance().getAdLoader("start-language").preload();
    }

    @Override
    public final void onDestroy() {
        // Removes the same listener instance added in onCreate, so the pager's callback list no
        // longer refers to this activity.
        super.onDestroy();
        ((ArrayList) ((ViewPager2) binding.viewPager).A.b).remove(pageChangeListener);
    }
}
