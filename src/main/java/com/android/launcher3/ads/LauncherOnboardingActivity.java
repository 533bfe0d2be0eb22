/*
 * Supplies the four onboarding pages and starts the next step of the start flow. Each page's
 * native ad flag comes from AdUnitIds.isNativeOnboardingEnabled with its own page suffix.
 * Completing onboarding opens StartWallpaperActivity, which leads on to the payment screen and
 * then the launcher.
 */
package com.android.launcher3.ads;

import app.onboarding.OnBoardingActivity;
import app.onboarding.OnBoardingItem;

import android.content.Intent;

import com.android.launcher3.R;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class LauncherOnboardingActivity extends OnBoardingActivity {

    @Override
    protected List getItems() {
        // Each call reads the four disable_native_onboarding_page_N flags again. A page shows its
        // ad unless its own flag is true.
        return CollectionsKt.listOf(
                new OnBoardingItem(R.drawable.onboarding_0, R.string.onboarding_0_title, R.string.onboarding_0_desc, AdUnitIds.isNativeOnboardingEnabled("page_0"), 0, 16, null),
                new OnBoardingItem(R.drawable.onboarding_1, R.string.onboarding_1_title, R.string.onboarding_1_desc, AdUnitIds.isNativeOnboardingEnabled("page_1"), 0, 16, null),
                new OnBoardingItem(R.drawable.onboarding_2, R.string.onboarding_2_title, R.string.onboarding_2_desc, AdUnitIds.isNativeOnboardingEnabled("page_2"), 0, 16, null),
                new OnBoardingItem(R.drawable.onboarding_3, R.string.onboarding_3_title, R.string.onboarding_3_desc, AdUnitIds.isNativeOnboardingEnabled("page_3"), 0, 16, null)
        );
    }

    @Override
    protected void onOnboardingComplete() {
        Intent intent = new Intent(this, StartWallpaperActivity.class);
        intent.putExtra("custom_type_extra", 1);
        startActivity(intent);
    }
}
