package com.android.launcher3;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Base of the splash screens in front of a feature (clock, gallery, weather, theme pack): shows the
 * splash, lets the screen show its ad, then opens the feature screen. The ad step hands on whether
 * an ad was shown; the feature opens either way, unless the splash has been closed meanwhile.
 */
public abstract class SplashBaseActivity extends AppCompatActivity {

    public abstract void initAds(Function1<? super Boolean, Unit> nextAction);

    public abstract void startTargetActivity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initAds(this::onAdStepOver);
    }

    private Unit onAdStepOver(Boolean adShown) {
        if (!isFinishing() && !isDestroyed()) {
            startTargetActivity();
        }
        return Unit.INSTANCE;
    }
}
