/*
 * Decides whether the splash flow shows its start page, by comparing a stored start_page_count
 * with the remote limit max_start_page_count.
 */
package com.android.launcher3.activity;

import com.bumptech.glide.d_2;

import config.RemoteConfigHelper;

import splash.BaseSplashActivity;

public final class SplashActivity extends BaseSplashActivity {
    public static final int DEFAULT_VALUE = 0;
    public RemoteConfigHelper remoteConfig;

    @Override
    public final boolean shouldShowStartPage() {
        boolean showStartPage = true;
        if (d_2.q(this).getInt("start_page_count", DEFAULT_VALUE) != DEFAULT_VALUE) {
            int count = d_2.q(this).getInt("start_page_count", DEFAULT_VALUE);
            // The remote limit is raised to at least 1. A stored count of 0 always shows the page;
            // a count of 3 against a limit of 2 skips it.
            long maxCount = Math.max(RemoteConfigHelper.getInstance().getLong("max_start_page_count", 1L), 1L);
            if (count >= maxCount) {
                showStartPage = false;
            }
        }

        return showStartPage;
    }
}
