package com.android.launcher3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.android.launcher3.ads.SplashAdsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the splash screens in front of a feature (clock, gallery, weather, theme pack): shows the
 * splash; once the remote config is ready and ads are allowed (SplashAdsKt.setupLauncher) it lets
 * the screen show its ad, then opens the feature screen, whether an ad was shown or not.
 */
public abstract class SplashBaseActivity extends AppCompatActivity {

    public abstract void initAds(Function1<? super Boolean, Unit> nextAction);

    public abstract void startTargetActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        SplashAdsKt.setupLauncher(this);
    }
}
