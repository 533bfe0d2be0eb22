/*
 * Builds the ordered list of onboarding start pages and opens the wallpaper screen for the shared
 * start-page activity base class. createPages reads two remote-config flags and the ad setting.
 * Four content pages are always returned in the same order, each pairing a numbered drawable with
 * its own description string. An extra native-ad entry is inserted before the fourth page only
 * when the first-and-last-ads flag is on and native ads are allowed.
 */
package com.android.launcher3.ads;

import adconfig.AdConfigUtils;

import startpage.BaseStartPageActivity;
import startpage.StartPageItem;

import android.content.Intent;

import appservices.RemoteConfigManager;

import com.android.launcher3.R;

import java.util.ArrayList;
import java.util.List;

public final class LauncherStartPage extends BaseStartPageActivity {

    /**
     * Finishes this activity and then starts StartWallpaperActivity; finish() does not stop the
     * method, so the launch still runs from the same context.
     */
    @Override
    protected void openWallpaper() {
        finish();
        startActivity(new Intent(this, StartWallpaperActivity.class));
    }

    @Override
    protected List createPages() {
        // This flag alone chooses the branch; when it is false the native-ad setting below is
        // never consulted.
        boolean startPageShowFirstAndLastAdsOnly = RemoteConfigManager.getInstance().getBoolean("start_page_show_first_and_last_ads_only");
        // Native ads need both the global ad switch from AdConfigUtils and the page-specific
        // disable flag being false, so either one can turn the ad entry off.
        boolean showNativeAds = AdConfigUtils.isAdsEnabled(RemoteConfigManager.getInstance()) && !RemoteConfigManager.getInstance().getBoolean("disable_start_page_native");
        if (startPageShowFirstAndLastAdsOnly) {
            ArrayList<StartPageItem> arrayList = new ArrayList<>();
            // Every page, in both branches, reuses start_page_1_title as its title and
            // start_page_background as its background; only the drawables, description and tag
            // string change per page.
            StartPageItem page = new StartPageItem(
                    R.drawable.start_page_1,
                    R.drawable.start_page_1,
                    R.string.start_page_1_title,
                    R.string.start_page_1_desc,
                    R.drawable.start_page_background,
                    1,
                    "start-page-1",
                    -1);
            arrayList.add(page);
            page = new StartPageItem(
                    R.drawable.start_page_2,
                    R.drawable.start_page_2,
                    R.string.start_page_1_title,
                    R.string.start_page_2_desc,
                    R.drawable.start_page_background,
                    1,
                    "start-page-2",
                    -1);
            arrayList.add(page);
            page = new StartPageItem(
                    R.drawable.start_page_3,
                    R.drawable.start_page_3,
                    R.string.start_page_1_title,
                    R.string.start_page_3_desc,
                    R.drawable.start_page_background,
                    1,
                    "start-page-3",
                    -1);
            arrayList.add(page);
            // Native ad page placed before the last page
            if (showNativeAds) {
                // With the flag on and ads allowed, the list has five entries and this ad item
                // sits at index 3, just before page four; with ads disallowed it has the plain
                // four pages.
                arrayList.add(new StartPageItem(true));
            }
            page = new StartPageItem(
                    R.drawable.start_page_4,
                    R.drawable.start_page_4,
                    R.string.start_page_1_title,
                    R.string.start_page_4_desc,
                    R.drawable.start_page_background,
                    1,
                    "start-page-4",
                    -1);
            arrayList.add(page);
            return arrayList;
        }

        // Default branch: the same four pages in the same order, with no ad entry even when
        // showNativeAds is true.
        ArrayList<StartPageItem> arrayList = new ArrayList<>();
        StartPageItem page = new StartPageItem(
                R.drawable.start_page_1,
                R.drawable.start_page_1,
                R.string.start_page_1_title,
                R.string.start_page_1_desc,
                R.drawable.start_page_background,
                1,
                "start-page-1",
                -1);
        arrayList.add(page);
        page = new StartPageItem(
                R.drawable.start_page_2,
                R.drawable.start_page_2,
                R.string.start_page_1_title,
                R.string.start_page_2_desc,
                R.drawable.start_page_background,
                1,
                "start-page-2",
                -1);
        arrayList.add(page);
        page = new StartPageItem(
                R.drawable.start_page_3,
                R.drawable.start_page_3,
                R.string.start_page_1_title,
                R.string.start_page_3_desc,
                R.drawable.start_page_background,
                1,
                "start-page-3",
                -1);
        arrayList.add(page);
        page = new StartPageItem(
                R.drawable.start_page_4,
                R.drawable.start_page_4,
                R.string.start_page_1_title,
                R.string.start_page_4_desc,
                R.drawable.start_page_background,
                1,
                "start-page-4",
                -1);
        arrayList.add(page);
        return arrayList;
    }
}
