/*
 * Wallpaper step of the start flow. Its next action closes this screen and opens
 * LauncherStartPaymentActivity, passing the selected position as KEY_START_TYPE.
 */
package com.android.launcher3.ads;

import app.onboarding.WallpaperStartActivity;

import android.content.Intent;

import com.android.launcher3.LauncherConstants;

public final class StartWallpaperActivity extends WallpaperStartActivity {
    @Override
    public void handleNextAction(int pos) {
        finish();
        Intent intent = new Intent(this, LauncherStartPaymentActivity.class);
        intent.putExtra(LauncherConstants.KEY_START_TYPE, pos);
        intent.addFlags(268468224);
        startActivity(intent);
    }

    @Override
    public String getScreen() {
        // Fixed screen name for this page.
        return "start_page_wallpaper";
    }
}
