/*
 * Language-selection step of the start flow: it names its screen, tracks it on create and
 * overrides onContinue. onContinue gathers the start-page native ad placements whose disable flags
 * are off and shows the loading overlay. It also tints both system bars with a blend of two theme
 * colours, then starts an AdsPreloader over those placements with an AdsLoadedCallback for this
 * activity.
 */
package com.android.launcher3.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import colors.ColorBlender;

import com.android.launcher3.R;

import core.AdsLoadedCallback;

import java.util.ArrayList;

import language.BaseLanguageActivity;

import monetization.AdManager;
import monetization.RemoteConfig;

import preload.AdsPreloader;

import utils.AppUtils;

public final class StartLanguageActivity extends BaseLanguageActivity {
    
    public static final int DEFAULT_VALUE = 0;

    

    @Override
    public final String getScreenName() {
        return "start_language"; 
    }
    

    @Override
    public final void onContinue() { 
        ArrayList adPlacements = new ArrayList();
        

        if (!RemoteConfig.getInstance().getBoolean("disable_start_page_native1")) {
            adPlacements.add(AdManager.getInstance().getNativeAd("start-page-first"));
        }
        if (!RemoteConfig.getInstance().getBoolean("disable_start_page_native_2")) {
            adPlacements.add(AdManager.getInstance().getNativeAd("start-page-second"));
        }
        
        // Either flag can drop its placement, so the list handed to the preloader may hold zero,
        // one or two entries; 10000L is passed as its second argument.
        AdsPreloader consentHelper = new AdsPreloader(adPlacements, (long) 10000L);

        FrameLayout loadingView = (FrameLayout) getBinding().loadingView;
        loadingView.setVisibility(View.VISIBLE);
        

        Window window = getWindow();
        if (window != null) {
            int primaryColor = getColor(R.color.md_theme_primary);
            int backgroundColor = getColor(R.color.md_theme_background);
            int statusBarColor = ColorBlender.blend(primaryColor, backgroundColor);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(statusBarColor); 
        }
        
        // The preloader starts only after the overlay and bar colours are applied, so the loading
        // state is already on screen when any callback runs.
        consentHelper.start(new AdsLoadedCallback(this)); 
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.trackScreen(this, "start_language");
    }

}
